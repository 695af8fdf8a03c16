/*
 * Builds Retrofit proxies of RetrofitApiInterface for a given base URL, with RxJava2 Observables
 * as return types and Gson for JSON. Every call to createApi builds a new OkHttpClient that runs
 * HeaderInterceptor and then basic logging.
 */
package com.brivera.fashion.util.network.retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.brivera.fashion.util.AppLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    /**
     * Exists only to reach the instance method buildHttpClient from the static factory.
     */
    public static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    /**
     * Each call creates a fresh Retrofit instance and a fresh client, so the proxies it returns
     * share no connection pool.
     */
    public static final RetrofitApiInterface createApi(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(INSTANCE.buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AppLog.debug("retrofit", "the url is " + baseUrl);
        return retrofit.create(RetrofitApiInterface.class);
    }

    private final OkHttpClient buildHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Timeouts are 100 s to connect, 100 s to write and 300 s to read.
        httpClient.addInterceptor(HeaderInterceptor.INSTANCE).connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS);
        // Added after HeaderInterceptor, so it runs second; the BASIC level logs the method, URL
        // and status but no headers.
        return httpClient.addInterceptor(loggingInterceptor).build();
    }
}
