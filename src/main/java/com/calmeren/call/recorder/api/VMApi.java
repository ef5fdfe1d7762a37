/*
 * Entry points for the two server calls. Each builds a request through VMService, fills in the
 * fixed app code and version, and subscribes the caller's observer through addObservable.
 */
package com.calmeren.call.recorder.api;

import com.calmeren.call.recorder.api.response.AdsResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class VMApi {

    /**
     * The subscribeOn nearest the source decides where the request runs, so the HTTP call executes
     * on the io scheduler. observeOn delivers the observer's callbacks on the Android main thread,
     * where views can be touched.
     */
    protected static <M> void addObservable(Observable<M> observable, Observer<M> observer) {
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static VMService vmService() {
        return VMClient.createService(VMService.class);
    }

    public static void callApiAds(String deviceID, String osVersion, String phoneName, Observer<AdsResponse> observer) {
        addObservable(vmService().callApiAds("34221", deviceID, "1.2", osVersion, phoneName), observer);
    }

    public static void registerToken(String tokenId, String deviceID, String osVersion, String phoneName, Observer<ResponseBody> observer) {
        addObservable(vmService().registerToken("com.vm.call.recoder.callrecoder", tokenId, "34221", deviceID, "1.2", osVersion, phoneName), observer);
    }

}
