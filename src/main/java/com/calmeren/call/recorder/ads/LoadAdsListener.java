package com.calmeren.call.recorder.ads;

/**
 * Result of a native ad load: true when the ad loaded, false when it failed.
 */
public interface LoadAdsListener {
    void onAdLoaded(boolean loaded);
}
