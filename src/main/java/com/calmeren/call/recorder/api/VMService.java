/*
 * Retrofit interface that declares the ad-configuration query and the token registration; each
 * returns an Observable that performs its HTTP call when subscribed.
 */
package com.calmeren.call.recorder.api;

import com.calmeren.call.recorder.api.response.AdsResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VMService {

    /**
     * Every argument is sent as a query parameter, and the response body maps onto AdsResponse.
     */
    @GET("api/apps/control_apps.php")
    Observable<AdsResponse> callApiAds(@Query("code") String idApp, @Query("deviceID") String deviceID, @Query("version") String version, @Query("os_version") String osVersion, @Query("phone_name") String phoneName);

    /**
     * FormUrlEncoded turns each Field into a form parameter in the POST body, and the raw
     * ResponseBody is returned unparsed.
     */
    @FormUrlEncoded
    @POST("api/apps/register_token.php")
    Observable<ResponseBody> registerToken(@Field("package") String packageApp, @Field("token_id") String tokenId, @Field("code") String idApp, @Field("deviceID") String deviceID, @Field("version") String version, @Field("os_version") String osVersion, @Field("phone_name") String phoneName);

}
