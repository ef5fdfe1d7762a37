// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdView (the Audience Network SDK
// is not served).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Draws a loaded native ad into a view.
 */
public class NativeAdView {

    /**
     * No ad is ever loaded, so the view is empty.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
