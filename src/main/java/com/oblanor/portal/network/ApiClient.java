package com.oblanor.portal.network;

import android.os.Handler;
import android.os.Looper;

import com.oblanor.portal.R;
import com.oblanor.portal.app.PortalApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit that every screen uses with ApiInterface. The server's address is the string
 * resource api_base_url, or the system property portal.api.url where one is set; answers are
 * handed to the main thread, where the callbacks touch views.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("portal.api.url",
                            PortalApplication.getInstance().getString(R.string.api_base_url)))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                    .build();
        }
        return retrofit;
    }
}
