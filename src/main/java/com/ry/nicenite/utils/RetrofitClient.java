/*
 * Lazily builds one OkHttp client with 20 s connect, read and write timeouts, and one Retrofit on
 * top of it using Gson for bodies and RxJava 2 for return types. create makes service proxies from
 * that Retrofit. The base URL is read only once, when the instance is first built, so setting the
 * property later has no effect.
 */
package com.ry.nicenite.utils;

import android.text.TextUtils;

import com.nicenite.app.R;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseApplication;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single Retrofit instance for the server API (unnamed.ApiService). The base URL is a setting:
 * the system property "nicenite.server" when set, else the string resource server_url.
 */
public class RetrofitClient {

    private static final int TIMEOUT_SECONDS = 20;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitClient instance;

    private final Retrofit retrofit;

    public static RetrofitClient getInstance() {
        // The outer check avoids taking the lock on every call. The inner check stops two threads
        // that both saw null from building two instances.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static String baseUrl() {
        String url = System.getProperty("nicenite.server");
        if (TextUtils.isEmpty(url)) {
            url = BaseApplication.getInstance().getString(R.string.server_url);
        }
        // Retrofit resolves the relative paths of ApiService against a base URL ending in '/'.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Every service made here shares the one OkHttp client, its timeouts and the base URL.
     */
    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
