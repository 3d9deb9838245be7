package com.oblanor.portal.app;

import android.app.Application;

/**
 * The app's Application: the context that MyReceiver.isConnected() and ApiClient.getClient() use,
 * as neither is handed one by its callers.
 */
public class PortalApplication extends Application {
    private static PortalApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static PortalApplication getInstance() {
        return instance;
    }
}
