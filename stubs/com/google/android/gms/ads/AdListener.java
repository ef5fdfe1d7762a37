// Stand-in for Google AdMob's com.google.android.gms.ads.AdListener (the AdMob SDK is not served).
package com.google.android.gms.ads;

/**
 * Ad events; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
