// Stand-in for Facebook Audience Network's com.facebook.ads.AdError (the Audience Network SDK is
// not served).
package com.facebook.ads;

/**
 * Why a load failed.
 */
public class AdError {
    /**
     * The error every load of the stand-in reports: no ad to show.
     */
    public static final AdError NO_FILL = new AdError();

    /**
     * Delay before a load reports its failure, like a network round trip.
     */
    static final long FAIL_DELAY_MS = 1000;

    private AdError() {
    }
}
