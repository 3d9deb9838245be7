package com.oblanor.portal.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date comparison for the day-month-year texts the screens build (d-M-yyyy, unpadded).
 */
public class DateUtils {

    /**
     * Negative when first is before second, 0 when they are the same day, positive when after.
     */
    public static int compareDateFormate(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(first).compareTo(format.parse(second));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
