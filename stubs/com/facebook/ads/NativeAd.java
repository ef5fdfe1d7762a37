// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (the Audience Network SDK is
// not served).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A native ad. No ad ever loads: each loadAd reports onError on the main looper.
 */
public class NativeAd implements Ad {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final NativeAdListener listener = adListener;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        }, AdError.FAIL_DELAY_MS);
    }
}
