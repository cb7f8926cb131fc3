/*
 * Keeps one Retrofit built on an OkHttp client with 15 s connect and 30 s read and write timeouts,
 * converting JSON with Gson. getInstance returns the cached client while the base URL matches. A
 * different URL replaces it, so callers alternating between two URLs rebuild the client on every
 * switch.
 */
package com.ralsadex.mig.commonframework.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit (Gson converter) for the last base URL asked for; a new URL builds a new one.
 */
public class RetrofitClient {
    private static RetrofitClient instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance(Context context, String baseUrl) {
        // Compares with equals, so the same URL text passed as a new string still reuses the
        // cached client.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new RetrofitClient(baseUrl);
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
