package com.torvatec.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the default time zone.
     */
    public static String formatWithYMDHm(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
