package com.calmeren.call.recorder.api;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.AppRecorder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the backend. The base URL is the api_base_url string resource,
 * read on each call; all services share one HTTP client.
 */
public class VMClient {
    private static final OkHttpClient httpClient = new OkHttpClient();

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppRecorder.getInstance().getString(R.string.api_base_url))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    private VMClient() {
    }
}
