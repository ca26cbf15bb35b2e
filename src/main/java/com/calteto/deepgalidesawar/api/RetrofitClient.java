package com.calteto.deepgalidesawar.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * The backend's address: the system property api.url, else the server on this machine. A
     * changed value takes effect on the next getRetrofit(). Callbacks run on the main thread, since
     * they update views.
     */
    public static String BASE_URL = System.getProperty("api.url", "http://localhost:8080/");
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
