/*
 * Loads Facebook Audience Network native ads and turns them into Android views. The first loader
 * keeps the rendered view in a field, which getNativeAdView returns. The second loader adds the
 * rendered view straight into a RelativeLayout found by ID. showAdsNative only makes an existing
 * container visible. Loads are asynchronous, so results arrive only through the listener callbacks
 * after loadAd.
 */
package com.calmeren.call.recorder.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class AdsNativeFace {
    /**
     * Null until the first loader succeeds, and replaced on each later success.
     */
    private View nativeAdView;

    public View getNativeAdView() {
        return nativeAdView;
    }

    public void loadAdsNative(Activity activity, String facebookPlacementID, final LoadAdsListener loadAdsListener) {
        final NativeAd nativeAd = new NativeAd(activity, facebookPlacementID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Failures report false through the caller's listener; with a null listener they
                // pass silently.
                if (loadAdsListener != null) {
                    loadAdsListener.onAdLoaded(false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAdView != null) {
                    nativeAdView = null;
                }
                // Rendering happens in this callback, so getNativeAdView returns null until the ad
                // has loaded.
                nativeAdView = NativeAdView.render(activity, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Starts the request; the listener is attached before this so no callback is missed.
        nativeAd.loadAd();
    }

    public void showAdsNative(Activity activity, View view, int layoutID) {
        // The given view is searched first; the activity is searched only when view is null or
        // lacks the ID.
        if (view != null && view.findViewById(layoutID) != null) {
            view.findViewById(layoutID).setVisibility(View.VISIBLE);
        } else {
            if (activity.findViewById(layoutID) != null) {
                activity.findViewById(layoutID).setVisibility(View.VISIBLE);
            }
        }
    }

    public void showAdsNative(Activity activity, int layoutID) {
        showAdsNative(activity, null, layoutID);
    }

    public void loadAdsNative(Activity activity, View view, int layoutID, String facebookPlacementID,
                              final LoadAdsListener loadAdsListener) {
        final NativeAd nativeAd = new NativeAd(activity, facebookPlacementID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (loadAdsListener != null) {
                    loadAdsListener.onAdLoaded(false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View nativeAdView = NativeAdView.render(activity, nativeAd);
                RelativeLayout fbAdLayout;
                // A non-null view is always used here, even if it lacks the ID, unlike
                // showAdsNative.
                if (view != null) {
                    fbAdLayout = view.findViewById(layoutID);
                } else {
                    fbAdLayout = activity.findViewById(layoutID);
                }
                // LayoutParams sizes are pixels, so this is full width by 800 px; each successful
                // load adds another child.
                fbAdLayout.addView(nativeAdView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 800));
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }
}
