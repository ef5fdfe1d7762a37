// Stand-in for Google AdMob's com.google.android.gms.ads.AdSize (the AdMob SDK is not served).
package com.google.android.gms.ads;

/**
 * Banner size in dp.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
