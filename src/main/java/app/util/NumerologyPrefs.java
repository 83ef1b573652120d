/*
 * Wraps the private "numerology_pref" SharedPreferences file with boolean, int and string getters
 * and setters.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NumerologyPrefs {
    public SharedPreferences prefs;

    public NumerologyPrefs(Context context, String fileName, int mode) {
        prefs = context.getSharedPreferences(fileName, mode);
    }

    /**
     * Builds a new wrapper on every call. If construction throws, the trace is printed and null is
     * returned, so callers must check for null.
     */
    public static NumerologyPrefs getInstance(Context context) {
        NumerologyPrefs instance = null;
        try {
            instance = new NumerologyPrefs(context, "numerology_pref", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public boolean getBoolean(String field, boolean defaultValue) {
        return prefs.getBoolean(field, defaultValue);
    }

    public int getInt(String field, int defaultValue) {
        return prefs.getInt(field, defaultValue);
    }

    public String getString(String field, String defaultValue) {
        return prefs.getString(field, defaultValue);
    }

    /**
     * Every put method uses apply, which updates memory at once and writes to disk in the
     * background. The returned 0 is constant and does not report success.
     */
    public int putBoolean(String field, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(field, value);
        editor.apply();
        return 0;
    }

    public int putInt(String field, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(field, value);
        editor.apply();
        return 0;
    }

    public int putString(String field, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(field, value);
        editor.apply();
        return 0;
    }

}
