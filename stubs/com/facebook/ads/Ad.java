// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (the Audience Network SDK is not
// served).
package com.facebook.ads;

/**
 * Any ad; listeners get the ad their event is about.
 */
public interface Ad {
}
