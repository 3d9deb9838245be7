package com.oblanor.portal.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Tells a screen which of four states a runtime permission is in. The caller asks for the
 * permission itself. Whether it was asked for before is remembered per permission, so that a
 * first request can be told from a denial with "never ask again".
 */
public class PermissionManager {
    private static final String PREFS_FILE_NAME = "PortalPermissions";

    private final SharedPreferences preferences;

    public PermissionManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void checkPermission(Activity activity, String permission, PermissionAskListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            listener.onPermissionPreviouslyDenied();
        } else if (!preferences.getBoolean(permission, false)) {
            preferences.edit().putBoolean(permission, true).apply();
            listener.onNeedPermission();
        } else {
            listener.onPermissionPreviouslyDeniedWithNeverAskAgain();
        }
    }

    public interface PermissionAskListener {
        void onNeedPermission();

        void onPermissionPreviouslyDenied();

        void onPermissionPreviouslyDeniedWithNeverAskAgain();

        void onPermissionGranted();
    }
}
