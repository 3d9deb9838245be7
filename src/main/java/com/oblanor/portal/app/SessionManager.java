/*
 * Keeps the login session in one private SharedPreferences file and the device token in a second
 * one. createLoginSession writes the flag and the three fields in one edit, getUserDetails and
 * isLoggedIn read them back, and logoutUser empties the session file. Saving a device token never
 * marks anyone as logged in.
 */
package com.oblanor.portal.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The login session (name, e-mail, token). The Firebase device token is kept in a store of its own,
 * so that a login or a sign-out leaves it alone.
 */
public class SessionManager {
    private static final String PREF_NAME = "PortalLoginSession";
    private static final String DEVICE_PREF_NAME = "PortalDevice";
    /**
     * isLoggedIn reads this flag with a default of false, so a fresh install and a session after
     * logoutUser both count as logged out.
     */
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * These keys are public because they are also the keys of the map that getUserDetails returns.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_TOKEN = "token";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private final SharedPreferences pref;
    private final SharedPreferences devicePref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        devicePref = context.getSharedPreferences(DEVICE_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The four values go into one editor, so they are committed together. apply updates the
     * in-memory preferences at once, so an isLoggedIn call right after this returns true.
     */
    public void createLoginSession(String name, String email, String token) {
        pref.edit()
                .putBoolean(IS_LOGIN, true)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .putString(KEY_TOKEN, token)
                .apply();
    }

    /**
     * A new map is built on each call. Any field never saved maps to null; after logoutUser, all
     * three values are null.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_TOKEN, pref.getString(KEY_TOKEN, null));
        return user;
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public boolean checkLoginStatus() {
        return isLoggedIn();
    }

    /**
     * clear removes every key of the session file, IS_LOGIN included, so isLoggedIn turns false.
     * devicePref is a separate file and is not touched.
     */
    public void logoutUser() {
        pref.edit().clear().apply();
    }

    public void saveDeviceToken(String token) {
        devicePref.edit().putString(KEY_DEVICE_TOKEN, token).apply();
    }

    /**
     * Returns null until saveDeviceToken has stored a token.
     */
    public String getDeviceToken() {
        return devicePref.getString(KEY_DEVICE_TOKEN, null);
    }
}
