package com.calmeren.call.recorder.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * Formats a length given in milliseconds as mm:ss, or H:mm:ss from one hour on; e.g. 65000
     * gives "01:05".
     */
    public static String convertMillisToHMmSs(int millis) {
        int seconds = millis / 1000;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
