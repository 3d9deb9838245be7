package com.oblanor.portal.helper;

import android.os.Build;

/**
 * The device's name as the user knows it: maker and model.
 */
public class DeviceName {

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model == null || model.isEmpty()) {
            return manufacturer;
        }
        if (manufacturer == null || model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}
