/*
 * Writes to Android's Log under the shared logTag only while debugEnabled is true, which starts
 * false; the "" prefix lets a null message print as "null".
 */
package app.util;

import android.util.Log;

public abstract class DebugLog {

    public static String logTag = "HopNUMR0>";
    public static boolean debugEnabled = false;

    public static void debug(String message) {
        if (debugEnabled)
            Log.d(logTag, "" + message);
    }

    public static void info(String message) {
        if (debugEnabled)
            Log.i(logTag, "" + message);
    }

    public static void error(String message) {
        if (debugEnabled)
            Log.e(logTag, "" + message);
    }
}
