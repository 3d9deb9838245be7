package com.oblanor.portal.app;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.oblanor.portal.internetconnectivity.MyReceiver;

/**
 * The app's Application: the context that MyReceiver.isConnected() and ApiClient.getClient() use,
 * as neither is handed one by its callers. While a screen that listens for connectivity is in
 * front, the connectivity receiver is registered for it and tells it of each change.
 */
public class PortalApplication extends Application {
    private static PortalApplication instance;
    private final MyReceiver myReceiver = new MyReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof MyReceiver.ConnectivityReceiverListener) {
                    MyReceiver.connectivityReceiverListener = (MyReceiver.ConnectivityReceiverListener) activity;
                    registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (MyReceiver.connectivityReceiverListener == activity) {
                    unregisterReceiver(myReceiver);
                    MyReceiver.connectivityReceiverListener = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static PortalApplication getInstance() {
        return instance;
    }
}
