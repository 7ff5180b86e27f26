/*
 * Lazily builds one Retrofit client on API.BASE_URL, with the app's JSON converter and the RxJava
 * call adapter, and creates service implementations from it.
 */
package com.brilalio.payxsj.network;

import com.brilalio.payxsj.retrofit.json.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * @Description Retrofit网络请求封装
 */

public class RRetrofit {
    private static volatile RRetrofit INSTANCE;
    private static Retrofit retrofit;

    /**
     * BASE_URL is read here, so the local server setting must already be in place. Retrofit
     * rejects a base URL that does not end in '/', and BASE_URL does end in one.
     */
    private RRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(API.BASE_URL)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Double-checked creation. The volatile INSTANCE makes the finished object visible to other
     * threads once it is published.
     */
    public static RRetrofit getInstance() {
        if (INSTANCE == null) {
            synchronized (Retrofit.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RRetrofit();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Call getInstance first, because the static retrofit field is assigned only by the
     * constructor.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
