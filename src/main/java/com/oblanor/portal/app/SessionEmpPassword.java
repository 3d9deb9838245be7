/*
 * Keeps one employee id and password pair in private shared preferences. saveEmpPassword
 * overwrites the pair, getEmpPassword reads it back into a map, and logoutUser empties the store.
 */
package com.oblanor.portal.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The employee id and password of the last login; the splash screen sends them to loginApp again at each start.
 */
public class SessionEmpPassword {
    private static final String PREF_NAME = "PortalEmpPassword";
    private static final String KEY_EMPID = "empid";
    private static final String KEY_PASSWORD = "password";

    private final SharedPreferences pref;

    public SessionEmpPassword(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveEmpPassword(String empId, String password) {
        pref.edit().putString(KEY_EMPID, empId).putString(KEY_PASSWORD, password).apply();
    }

    public HashMap<String, String> getEmpPassword() {
        HashMap<String, String> map = new HashMap<>();
        // The map keys are empid and password; before any save, or after logoutUser, both values
        // are null.
        map.put(KEY_EMPID, pref.getString(KEY_EMPID, null));
        map.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        return map;
    }

    public void logoutUser() {
        // clear removes every entry in this preferences file; apply writes the change in the
        // background.
        pref.edit().clear().apply();
    }
}
