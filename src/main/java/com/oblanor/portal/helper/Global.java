package com.oblanor.portal.helper;

import androidx.fragment.app.Fragment;

/**
 * The fragment shown now, for screens that swap fragments.
 */
public class Global {
    public static Fragment active;
}
