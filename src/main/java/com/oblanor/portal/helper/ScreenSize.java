package com.oblanor.portal.helper;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's diagonal in inches, from its size in pixels and its density.
 */
public class ScreenSize {

    public static double getScreenDimension(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        double wi = (double) dm.widthPixels / (double) dm.densityDpi;
        double hi = (double) dm.heightPixels / (double) dm.densityDpi;
        return Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));
    }
}
