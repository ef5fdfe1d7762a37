package com.calmeren.call.recorder.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.calmeren.call.recorder.api.response.AdsResponse;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.calmeren.call.recorder.utils.SPUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts an AdMob banner into a layout, using the ads configuration AdsUtils saved.
 */
public class BannerUtils {
    private static final String TYPE_ADMOB = "admob";

    private static BannerUtils bannerUtils;

    public static BannerUtils getInstance() {
        synchronized (BannerUtils.class) {
            if (bannerUtils == null) {
                bannerUtils = new BannerUtils();
            }
            return bannerUtils;
        }
    }

    /**
     * Replaces the content of the ViewGroup with layoutId by a banner of the first AdMob entry that
     * has a banner key, and loads it. Nothing happens without a saved configuration, when
     * show_banner_ads is 0, or when no AdMob entry has a banner key.
     */
    public void initBanner(Activity activity, int layoutId) {
        AdsResponse adsResponse = SPUtils.get(activity, AdsResponse.class.getName(), AdsResponse.class);
        ViewGroup layout = activity.findViewById(layoutId);
        if (adsResponse == null || layout == null || adsResponse.config == null
                || adsResponse.config.showBannerAds == null || adsResponse.config.showBannerAds == 0) {
            return;
        }
        for (int i = 0; i < adsResponse.sizeAds(); i++) {
            String keyBanner = adsResponse.getKeyBanner(i);
            if (TYPE_ADMOB.equals(adsResponse.getTypeAds(i)) && EmptyUtils.isNotEmpty(keyBanner)) {
                AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(keyBanner);
                layout.removeAllViews();
                layout.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
                return;
            }
        }
    }
}
