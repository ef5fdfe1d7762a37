// Stand-in for Google AdMob's com.google.android.gms.ads.AdRequest (the AdMob SDK is not served).
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing in the stand-in.
 */
public class AdRequest {
    /**
     * The error code every load of the stand-in reports: no ad to show.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Delay before a load reports its failure, like a network round trip.
     */
    static final long FAIL_DELAY_MS = 1000;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
