/*
 * Forwards each connectivity broadcast to one static listener, passing the connection state read
 * at that moment. isConnected gets ConnectivityManager through the application instance, so
 * callers need no Context.
 */
package com.oblanor.portal.internetconnectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblanor.portal.app.PortalApplication;

/**
 * Connectivity: isConnected() tells whether the device has a network now; as a receiver of
 * connectivity changes it tells its listener.
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Static, so the process has a single listener. Whoever sets it last replaces the previous
     * one, and while it is null, broadcasts are ignored.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public MyReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            // The intent's extras are not read; the state comes from isConnected at the time of
            // the broadcast.
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) PortalApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected. With no active network, the
        // result is false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
