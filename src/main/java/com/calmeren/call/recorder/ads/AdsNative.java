package com.calmeren.call.recorder.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Wraps AdMob native ads: either inserts the rendered ad into a layout, or keeps it for the exit
 * dialog to fetch through getUnifiedNativeAdView().
 */
public class AdsNative {
    private UnifiedNativeAd nativeAd;
    private UnifiedNativeAd nativeAdExitApp;
    private UnifiedNativeAdView unifiedNativeAdView;

    /**
     * The ad loaded by loadAdsNativeExitApp, or null while none has loaded.
     */
    public UnifiedNativeAdView getUnifiedNativeAdView() {
        return unifiedNativeAdView;
    }

    /**
     * Searches the given view first and falls back to the activity when view is null or lacks
     * layoutID; if neither has it, nothing changes.
     */
    public void showAdsNative(Activity activity, View view, int layoutID) {
        if (view != null && view.findViewById(layoutID) != null) {
            view.findViewById(layoutID).setVisibility(View.VISIBLE);
        } else if (activity.findViewById(layoutID) != null) {
            activity.findViewById(layoutID).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads an ad and puts it, in place of anything there, into the ViewGroup with layoutID in
     * view (or in the activity when view is null). The listener hears true or false.
     */
    public void loadAdsNative(final Activity activity, final View view, final int layoutID, String key,
                              final LoadAdsListener loadAdsListener) {
        AdLoader adLoader = new AdLoader.Builder(activity, key)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        ViewGroup adLayout = view != null ? view.findViewById(layoutID)
                                : activity.findViewById(layoutID);
                        if (adLayout != null) {
                            adLayout.removeAllViews();
                            adLayout.addView(render(activity, unifiedNativeAd));
                        }
                        if (loadAdsListener != null) {
                            loadAdsListener.onAdLoaded(true);
                        }
                    }
                })
                .withAdListener(failureListener(loadAdsListener))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads an ad for the exit dialog and keeps its view. The listener hears true or false.
     */
    public void loadAdsNativeExitApp(final Activity activity, String key, final LoadAdsListener loadAdsListener) {
        AdLoader adLoader = new AdLoader.Builder(activity, key)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if (nativeAdExitApp != null) {
                            nativeAdExitApp.destroy();
                        }
                        nativeAdExitApp = unifiedNativeAd;
                        unifiedNativeAdView = render(activity, unifiedNativeAd);
                        if (loadAdsListener != null) {
                            loadAdsListener.onAdLoaded(true);
                        }
                    }
                })
                .withAdListener(failureListener(loadAdsListener))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (nativeAdExitApp != null) {
            nativeAdExitApp.destroy();
            nativeAdExitApp = null;
        }
        unifiedNativeAdView = null;
    }

    private AdListener failureListener(final LoadAdsListener loadAdsListener) {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (loadAdsListener != null) {
                    loadAdsListener.onAdLoaded(false);
                }
            }
        };
    }

    /**
     * Headline above body, registered with the ad view so clicks and impressions are counted.
     */
    private UnifiedNativeAdView render(Activity activity, UnifiedNativeAd unifiedNativeAd) {
        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(activity);
        headline.setText(unifiedNativeAd.getHeadline());
        TextView body = new TextView(activity);
        body.setText(unifiedNativeAd.getBody());
        content.addView(headline);
        content.addView(body);
        adView.addView(content);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setNativeAd(unifiedNativeAd);
        return adView;
    }
}
