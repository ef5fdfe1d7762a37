/*
 * Chooses, loads and shows interstitial and native ads from a server-supplied list in which each
 * entry names a network, AdMob or Facebook, and its unit keys. callApi fetches that list, caches
 * it with SPUtils and falls back to the cached copy when the request fails; initAdsWithResponse
 * then preloads the interstitial for the first entry, builds both native helpers and starts a
 * timer. Three cursors walk the list separately for interstitials, in-screen native ads and the
 * exit native ad, and most of them move on when a load fails. One shared instance holds the
 * current context, and getTypeAds and getKeyPoup return empty while that activity is finishing,
 * which stops most paths. The timer only sets a flag that lets the next showAdsFull call attempt
 * an interstitial.
 */
package com.calmeren.call.recorder.ads;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.calmeren.call.recorder.api.BaseObserver;
import com.calmeren.call.recorder.api.VMApi;
import com.calmeren.call.recorder.api.response.AdsResponse;
import com.calmeren.call.recorder.base.AppRecorder;
import com.calmeren.call.recorder.base.BaseActivity;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.calmeren.call.recorder.utils.NetworkUtil;
import com.calmeren.call.recorder.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdsUtils {
    /**
     * Values matched against the type string of each list entry; any other type makes the switches
     * below do nothing.
     */
    private static final String TYPE_ADMOB = "admob";
    private static final String TYPE_FACEBOOK = "facebook";

    /**
     * The timer and its task set isFinishTimeConfig on the timer's own thread; task being non-null
     * is what marks the timer as already running.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Set by each timer tick and cleared by showAdsFull(OnListenerAds) when it attempts a show, so
     * several ticks with no show call in between still allow only one attempt.
     */
    private boolean isFinishTimeConfig;

    private InterstitialAd interstitialAd;
    private OnCallApiAds onCallApiAds;
    private AdsResponse adsResponse;
    /**
     * The screen the ads serve; null or a finishing BaseActivity makes checkFinishActivity report
     * true, and most methods then give up.
     */
    private Context context;
    private static AdsUtils adsUtils;

    private AdsNative adsNative;

    private AdsNativeFace adsNativeFace;

    private OnListenerAds onListenerAds;
    /**
     * Independent cursors into the ads list for the interstitial, the in-screen native ad and the
     * exit native ad; initAdsWithResponse resets all three to zero.
     */
    private int posPopup;
    private int posNative;
    private int posNativeExit;
    private LoadingDialogFragment loadingDialog;
    private com.facebook.ads.InterstitialAd interstitialAdFacebook;

    /**
     * Returns the shared instance without changing its context; unlike the overload below, this
     * one is synchronized.
     */
    public static AdsUtils getInstance() {
        synchronized (AdsUtils.class) {
            if (adsUtils == null) {
                adsUtils = new AdsUtils();
            }
            return adsUtils;
        }
    }

    /**
     * Rebinds the shared instance to a new context. Any loading dialog of the previous screen is
     * dismissed first, because hideLoadingDialog finds dialogs through the context that is about
     * to be replaced.
     */
    public static AdsUtils getInstance(Context context) {
        if (adsUtils == null) {
            adsUtils = new AdsUtils();
        }
        if (adsUtils.context != null) {
            adsUtils.hideLoadingDialog();
        }
        adsUtils.context = context;
        return adsUtils;
    }

    /**
     * Requests the ad list, sending the device's ANDROID_ID, OS release and manufacturer plus
     * model. On failure the caller hears false at once, yet a cached list from an earlier success
     * can still start loading and later report true through the same callback.
     */
    public void callApi(OnCallApiAds onCallApiAds) {
        this.onCallApiAds = onCallApiAds;
        String android_id = Settings.Secure.getString(AppRecorder.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        String devive = Build.MANUFACTURER + " " + Build.MODEL;
        VMApi.callApiAds(android_id, Build.VERSION.RELEASE, devive, new BaseObserver<AdsResponse>() {
            @Override
            protected void onResponse(AdsResponse data) {
                adsResponse = data;
                if (adsResponse != null) {
                    if (context != null) {
                        // Stored under the class name so onFailure can read the same key on a
                        // later run.
                        SPUtils.put(context, AdsResponse.class.getName(), adsResponse);
                    }
                    initAdsWithResponse(adsResponse);
                } else if (onCallApiAds != null) {
                    onCallApiAds.onSuccess(false);
                }
            }

            @Override
            protected void onFailure() {
                if (onCallApiAds != null) {
                    onCallApiAds.onSuccess(false);
                }
                AdsResponse cachedResponse = SPUtils.get(context, AdsResponse.class.getName(), AdsResponse.class);
                if (cachedResponse != null) {
                    initAdsWithResponse(cachedResponse);
                }
            }

            @Override
            protected void addDisposableManager(Disposable disposable) {

            }
        });
    }

    /**
     * Restarts the whole setup from a list: cursors reset, the interstitial for entry 0 built,
     * fresh native helpers created and the timer started if it is not running yet. Any exception,
     * for example Timer rejecting a period that is not positive, is printed and swallowed, leaving
     * the fields set up to that point.
     */
    private void initAdsWithResponse(AdsResponse adsResponse) {
        try {
            this.adsResponse = adsResponse;
            posPopup = 0;
            posNative = 0;
            posNativeExit = 0;
            initFullPopup();
            adsNative = new AdsNative();
            adsNativeFace = new AdsNativeFace();
            initTimer();
            log("INIT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFullPopup() {
        // An empty type means no list, a finishing activity or an out-of-range cursor, so nothing
        // is built.
        if (EmptyUtils.isEmpty(getTypeAds(posPopup))) {
            return;
        }
        switch (getTypeAds(posPopup)) {
            case TYPE_ADMOB:
                if (EmptyUtils.isNotEmpty(adsResponse.getAppID(posPopup))) {
                    // The app ID is optional per entry; without one the SDK is not initialized
                    // here.
                    MobileAds.initialize(AppRecorder.getInstance(), adsResponse.getAppID(posPopup));
                }
                initAdsFull();
                break;
            case TYPE_FACEBOOK:
                initFaceBookFull();
                break;
            default:
                break;
        }
        log("INIT-FULL");
        log("INIT-FULL:pos" + posPopup);
        log("INIT-FULL:key" + getKeyPoup());
    }

    /**
     * Moves the interstitial cursor to the next entry, wrapping to zero, and builds that entry's
     * ad. With three entries and posPopup at 2, it becomes 3, which equals sizeAds(), so it wraps
     * to 0.
     */
    public void nextFullPopup() {
        if (adsResponse == null || checkFinishActivity()) {
            return;
        }
        posPopup++;
        log("nextFullPopup" + adsResponse.sizeAds() + ":" + posPopup);
        if (posPopup >= adsResponse.sizeAds()) {
            posPopup = 0;
        }
        initFullPopup();
    }

    /**
     * Replaces any previous AdMob interstitial with one for the current key and starts loading it;
     * the listener reports loads to onCallApiAds and rotates to the next entry on a load failure.
     */
    private void initAdsFull() {
        String keyPoup = getKeyPoup();
        log("initAdsFull" + keyPoup);
        log("initAdsFull" + checkFinishActivity());

        if (EmptyUtils.isEmpty(keyPoup)) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(AppRecorder.getInstance());
        interstitialAd.setAdUnitId(keyPoup);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (onCallApiAds != null) {
                    onCallApiAds.onSuccess(true);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A load failure rotates to the next list entry, which may be a Facebook one.
                nextFullPopup();
            }

            // Leaving the app through the ad is handled like closing it: the caller resumes and
            // the next ad is preloaded. The listener is dropped, so the onAdClosed that follows
            // when the user comes back does not resume the caller a second time.
            @Override
            public void onAdLeftApplication() {
                if (onListenerAds != null) {
                    onListenerAds.onCloseAds();
                    onListenerAds = null;
                }
                loadAdsFull();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            // Preloads again after closing so that the next showAdsFull call can find a loaded ad.
            @Override
            public void onAdClosed() {
                if (onListenerAds != null) {
                    onListenerAds.onCloseAds();
                }
                loadAdsFull();
            }
        });
        loadAdsFull();
    }

    /**
     * Skips the request when offline or when an ad is already waiting, so repeated calls do not
     * discard a loaded ad.
     */
    private void loadAdsFull() {
        log("initAdsFullloadAdsFull");
        if (NetworkUtil.isNetworkAvailable(AppRecorder.getInstance())) {
            if (!interstitialAd.isLoaded()) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Gate for in-app interstitials: a show is attempted only when the timer flag is set, and the
     * flag is cleared even if no ad is loaded. In the other cases onCloseAds runs at once so the
     * caller can continue. With timeStartShowPopup 30 and offsetTimeShowPopup 60, the flag is set
     * at 30 s, 90 s, 150 s and so on after init, and each setting allows one attempt.
     */
    public void showAdsFull(final OnListenerAds onListenerAds) {
        this.onListenerAds = onListenerAds;
        if (EmptyUtils.isEmpty(getTypeAds(posPopup))) {
            if (onListenerAds != null) {
                onListenerAds.onCloseAds();
            }
            return;
        }
        if (isFinishTimeConfig) {
            isFinishTimeConfig = false;
            showAdsFull();
        } else if (onListenerAds != null) {
            onListenerAds.onCloseAds();
        }
    }

    /**
     * Called when the app is opened: starts preloading the exit native ad and detaches the load
     * callback so later load events no longer reach it. If the config has openAppShowPopup set to
     * 1 and an interstitial is already loaded, it shows a loading dialog and, 1200 ms later,
     * removes it and shows the ad, without consulting the timer flag.
     */
    public void showAdsFullOpenApp() {
        loadAdsNativeExitApp(getActivity());
        onCallApiAds = null;
        if (EmptyUtils.isEmpty(getTypeAds(posPopup))) {
            return;
        }
        if (EmptyUtils.isNotEmpty(adsResponse)
                && EmptyUtils.isNotEmpty(adsResponse.config)
                && adsResponse.config.openAppShowPopup == 1
                && checkAdsLoaded()) {
            if (getActivity() == null || checkFinishActivity()) {
                return;
            }
            // The Handler is created inside this runnable, so it is bound to the UI thread's
            // looper and the delayed show also runs there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        hideLoadingDialog();
                        loadingDialog = new LoadingDialogFragment();
                        loadingDialog.show(getActivity().getSupportFragmentManager(), "");
                        System.out.println("LoadingDialogFragment111111" + getActivity().getClass().getName());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hideLoadingDialog();
                                    showAdsFull();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1200);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Dismisses every DialogFragment in the current activity, not only the loading dialog, then
     * the loading dialog itself; an IllegalStateException from a dismissal is printed and ignored.
     */
    public void hideLoadingDialog() {
        try {
            if (getActivity() != null) {
                dismissAllDialogs(getActivity().getSupportFragmentManager());
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the fragment list, dismissing each DialogFragment with state loss allowed so it also
     * works after onSaveInstanceState, and recurses into the child fragments of dialogs that are
     * still added. Fragments that are not dialogs are not searched.
     */
    public static void dismissAllDialogs(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
                if (fragment != null && fragment.isAdded()) {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        dismissAllDialogs(childFragmentManager);
                    }
                }
            }
        }
    }

    /**
     * Shows the interstitial for the current entry. An AdMob ad that has not loaded only produces
     * onShow(false), with no onCloseAds; Facebook calls onCloseAds when no ad object exists and
     * moves to the next entry when its ad has not loaded.
     */
    private void showAdsFull() {
        switch (getTypeAds(posPopup)) {
            case TYPE_ADMOB:
                if (interstitialAd != null) {
                    if (onListenerAds != null) {
                        onListenerAds.onShow(interstitialAd.isLoaded());
                    }
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                } else if (onListenerAds != null) {
                    onListenerAds.onCloseAds();
                }
                break;
            case TYPE_FACEBOOK:
                if (interstitialAdFacebook == null) {
                    if (onListenerAds != null) {
                        onListenerAds.onCloseAds();
                    }
                    break;
                }
                if (onListenerAds != null) {
                    onListenerAds.onShow(interstitialAdFacebook.isAdLoaded());
                }
                if (interstitialAdFacebook.isAdLoaded()) {
                    interstitialAdFacebook.show();
                } else {
                    nextFullPopup();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only when the current entry's network has a loaded interstitial; an empty or unknown
     * type gives false.
     */
    private boolean checkAdsLoaded() {
        if (EmptyUtils.isEmpty(getTypeAds(posPopup))) {
            return false;
        }
        switch (getTypeAds(posPopup)) {
            case TYPE_ADMOB:
                return interstitialAd != null && interstitialAd.isLoaded();
            case TYPE_FACEBOOK:
                return interstitialAdFacebook != null && interstitialAdFacebook.isAdLoaded();
            default:
                return false;
        }

    }

    /**
     * Destroys the previous Facebook interstitial before replacing it. Load errors are ignored
     * here, so unlike AdMob a failing Facebook entry does not move the cursor until showAdsFull
     * finds it unloaded.
     */
    private void initFaceBookFull() {
        String keyPoup = getKeyPoup();
        if (EmptyUtils.isEmpty(keyPoup)) {
            return;
        }
        if (interstitialAdFacebook != null) {
            interstitialAdFacebook.destroy();
        }
        interstitialAdFacebook = new com.facebook.ads.InterstitialAd(AppRecorder.getInstance(), keyPoup);
        interstitialAdFacebook.setAdListener(new InterstitialAdListener() {
            // Dismissal resumes the caller and loads the same Facebook ad object again for the
            // next show.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (onListenerAds != null) {
                    onListenerAds.onCloseAds();
                }
                loadFaceBookFull();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (onCallApiAds != null) {
                    onCallApiAds.onSuccess(true);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        loadFaceBookFull();

    }

    private void loadFaceBookFull() {
        if (NetworkUtil.isNetworkAvailable(AppRecorder.getInstance())) {
            if (interstitialAdFacebook != null && !interstitialAdFacebook.isAdLoaded()) {
                interstitialAdFacebook.loadAd();
            }
        }
    }

    /**
     * Starts a repeating timer once per instance; the config values are seconds, converted to
     * milliseconds. Later calls return early while task is set, so a newly received list does not
     * reschedule the running timer.
     */
    private void initTimer() {
        if (task != null) {
            return;
        }
        task = new TimerTask() {
            @Override
            public void run() {
                isFinishTimeConfig = true;
            }
        };
        timer = new Timer();
        timer.scheduleAtFixedRate(task, adsResponse.config.timeStartShowPopup * 1000, adsResponse.config.offsetTimeShowPopup * 1000);
    }

    /**
     * Cancels the timer and drops the shared instance, so the next getInstance call builds a new
     * one with no list, context or ads.
     */
    public void stopTimer() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        adsUtils = null;
        System.gc();
    }

    /**
     * Shows an already loaded native ad for the current native entry. Unlike loadAdsNative it does
     * not wrap the cursor, so past the last entry it shows nothing. A showBannerAds of 0 in the
     * config turns native ads off.
     */
    public void showAdsNative(BaseActivity activity, View layout, int keyId) {
        if (adsNative == null || adsResponse == null || checkFinishActivity()) {
            return;
        }
        if (posNative >= adsResponse.sizeAds()) {
            return;
        }
        if (adsResponse.config.showBannerAds == 0) {
            return;
        }
        switch (getTypeAds(posNative)) {
            case TYPE_ADMOB:
                adsNative.showAdsNative(activity, layout, keyId);
                break;
            case TYPE_FACEBOOK:
                adsNativeFace.showAdsNative(activity, layout, keyId);
                break;
            default:
                break;
        }

    }

    /**
     * Overload with no target view and no listener; the AdMob retry below goes through it.
     */
    public void loadAdsNative(BaseActivity activity, int keyId) {
        loadAdsNative(activity, null, keyId, null);
    }


    /**
     * Loads a native ad for the current entry. On an AdMob failure the cursor advances and the
     * load is retried through the short overload, so the retry has no view or listener; on a
     * Facebook failure the cursor only advances. Example: with two entries and posNative at 1, a
     * failure sets it to 2, and the retry wraps it to 0.
     */
    public void loadAdsNative(BaseActivity activity, View view, int keyId, LoadAdsListener loadAdsListener) {
        if (adsNative == null || adsResponse == null || checkFinishActivity()) {
            return;
        }
        if (posNative >= adsResponse.sizeAds()) {
            posNative = 0;
        }
        if (EmptyUtils.isEmpty(getTypeAds(posNative))) {
            return;
        }
        if (adsResponse.config.showBannerAds == 0) {
            return;
        }
        String keyNative = adsResponse.getKeyNative(posNative);
        switch (getTypeAds(posNative)) {
            case TYPE_ADMOB:
                adsNative.loadAdsNative(activity, view, keyId, keyNative, new LoadAdsListener() {
                    @Override
                    public void onAdLoaded(boolean loaded) {
                        if (loadAdsListener != null) {
                            loadAdsListener.onAdLoaded(loaded);
                        }
                        if (!loaded) {
                            posNative++;
                            loadAdsNative(activity, keyId);
                        }
                    }
                });
                break;
            case TYPE_FACEBOOK:
                adsNativeFace.loadAdsNative(activity, view, keyId, keyNative, new LoadAdsListener() {
                    @Override
                    public void onAdLoaded(boolean loaded) {
                        if (loadAdsListener != null) {
                            loadAdsListener.onAdLoaded(loaded);
                        }
                        if (!loaded) {
                            posNative++;
                        }

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Preloads the native ad used on exit with its own cursor. AdMob failures advance and retry;
     * the Facebook branch advances after every result, loaded or not, so the next exit load uses
     * the following entry.
     */
    private void loadAdsNativeExitApp(BaseActivity activity) {
        if (adsNative == null || adsNativeFace == null || adsResponse == null) {
            return;
        }
        if (posNativeExit >= adsResponse.sizeAds()) {
            posNativeExit = 0;
        }
        if (EmptyUtils.isEmpty(getTypeAds(posNativeExit))) {
            return;
        }
        String keyNative = adsResponse.getKeyNative(posNativeExit);
        switch (getTypeAds(posNativeExit)) {
            case TYPE_ADMOB:
                adsNative.loadAdsNativeExitApp(activity, keyNative, new LoadAdsListener() {
                    @Override
                    public void onAdLoaded(boolean loaded) {
                        if (!loaded) {
                            posNativeExit++;
                            loadAdsNativeExitApp(activity);
                        }
                    }
                });
                break;
            case TYPE_FACEBOOK:
                adsNativeFace.loadAdsNative(activity, keyNative, new LoadAdsListener() {
                    @Override
                    public void onAdLoaded(boolean loaded) {
                        posNativeExit++;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Destroys the AdMob native helper and the Facebook interstitial. The Facebook native helper
     * keeps no ad to destroy.
     */
    public void onDestroy() {
        if (adsNative != null) {
            adsNative.onDestroy();
        }
        if (interstitialAdFacebook != null) {
            interstitialAdFacebook.destroy();
        }
        stopTimer();
        adsUtils = null;
    }

    /**
     * Type of the entry at pos, or an empty string when the activity is finishing or there is no
     * list; positions above ads.size() also give an empty string.
     */
    public String getTypeAds(int pos) {
        if (checkFinishActivity()) {
            return "";
        }
        if (EmptyUtils.isEmpty(adsResponse)
                || EmptyUtils.isEmpty(adsResponse.ads) || adsResponse.ads.size() < pos) {
            return "";
        }
        return adsResponse.getTypeAds(pos);
    }

    /**
     * Interstitial key of the entry at posPopup, with the same empty-string guards as getTypeAds.
     */
    public String getKeyPoup() {
        if (checkFinishActivity()) {
            return "";
        }
        if (EmptyUtils.isEmpty(adsResponse)
                || EmptyUtils.isEmpty(adsResponse.ads) || adsResponse.ads.size() < posPopup) {
            return "";
        }
        return adsResponse.getKeyPopup(posPopup);
    }

    /**
     * A missing context counts as finished; a context that is not a BaseActivity never does.
     */
    private boolean checkFinishActivity() {
        if (context == null) {
            return true;
        }
        return context instanceof BaseActivity && ((BaseActivity) context).isFinishing();

    }

    /**
     * Null whenever the context is not a BaseActivity, which makes the dialog and exit-ad paths
     * skip their work.
     */
    private BaseActivity getActivity() {
        if (context instanceof BaseActivity) {
            return (BaseActivity) context;
        }
        return null;
    }

    /**
     * Discards its argument, so the log calls above produce no output.
     */
    private void log(Object text) {
    }

    /**
     * View of the AdMob native ad, or null before initAdsWithResponse has built the helper.
     */
    public UnifiedNativeAdView getViewNative() {
        return adsNative == null ? null : adsNative.getUnifiedNativeAdView();
    }

    public View getNativeFaceAdView() {
        return adsNativeFace == null ? null : adsNativeFace.getNativeAdView();
    }

    /**
     * Receives true when an interstitial finishes loading and false when the list is missing or
     * the request fails.
     */
    public interface OnCallApiAds {
        void onSuccess(boolean isSuccess);
    }

    /**
     * onCloseAds tells the caller to continue; onShow reports whether a loaded interstitial was
     * about to be shown.
     */
    public interface OnListenerAds {
        void onCloseAds();

        void onShow(boolean loadInterstitialAd);
    }
}
