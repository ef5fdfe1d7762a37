// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd (the Audience Network
// SDK is not served).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. No ad ever loads: each loadAd reports onError on the main looper.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final InterstitialAdListener listener = adListener;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        }, AdError.FAIL_DELAY_MS);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing, as no ad is ever loaded.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
        adListener = null;
    }
}
