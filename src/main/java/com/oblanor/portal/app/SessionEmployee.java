/*
 * Stores the logged-in employee's fourteen detail strings and a login flag in private shared
 * preferences. createLoginSession writes each value under the KEYS entry at the same index, and
 * getUserDetails reads every key back into a map. logoutUser clears everything, so isLoggedIn
 * turns false.
 */
package com.oblanor.portal.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The logged-in employee's details, under the keys the screens read. A key never stored reads as null.
 */
public class SessionEmployee {
    private static final String PREF_NAME = "PortalEmployeeSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * This order must match the values array in createLoginSession, because the value at index i
     * is stored under KEYS[i]; reordering only one of the two swaps fields.
     */
    private static final String[] KEYS = {"empid", "name", "email", "deptid", "deptname", "desid", "desname",
            "picture", "gender", "mobile", "add", "locid", "divid", "divname"};

    private final SharedPreferences pref;

    public SessionEmployee(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String empid, String name, String email, String deptid, String deptname,
                                   String desid, String desname, String picture, String gender, String mobile,
                                   String add, String locid, String divid, String divname) {
        String[] values = {empid, name, email, deptid, deptname, desid, desname, picture, gender, mobile, add,
                locid, divid, divname};
        // The flag is set in the same edit as the details, so all of them are saved together by
        // the single apply.
        SharedPreferences.Editor editor = pref.edit().putBoolean(IS_LOGIN, true);
        for (int i = 0; i < KEYS.length; i++) {
            editor.putString(KEYS[i], values[i]);
        }
        editor.apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : KEYS) {
            user.put(key, pref.getString(key, null));
        }
        return user;
    }

    public boolean isLoggedIn() {
        // False until createLoginSession has run, and false again after logoutUser.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void logoutUser() {
        pref.edit().clear().apply();
    }
}
