// Stand-in for Google AdMob's com.google.android.gms.ads.formats.UnifiedNativeAd (the AdMob SDK is
// not served).
package com.google.android.gms.ads.formats;

/**
 * A loaded native ad. The stand-in never loads one, so no instance is ever made.
 */
public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
