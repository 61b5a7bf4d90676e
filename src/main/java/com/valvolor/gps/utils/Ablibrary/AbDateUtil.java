/*
 * Formats a duration in milliseconds as a clock string.
 */
package com.valvolor.gps.utils.Ablibrary;

import java.util.Locale;

public class AbDateUtil {

    /** Milliseconds as mm:ss, or h:mm:ss from an hour on. */
    public static String getFormatterTime(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        // For example, 3,725,000 ms is 3725 s, which gives "1:02:05", and 65,000 ms gives "01:05".
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
