// Stand-in for Google AdMob's com.google.android.gms.ads.MobileAds (the AdMob SDK is not served).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * SDK start-up; the stand-in has nothing to start.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
