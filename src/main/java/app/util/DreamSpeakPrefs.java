/*
 * Wraps the private "dreamspeak_pref" SharedPreferences file for reading and writing strings.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DreamSpeakPrefs {
    public SharedPreferences prefs;

    public DreamSpeakPrefs(Context context, String fileName, int mode) {
        prefs = context.getSharedPreferences(fileName, mode);
    }

    /**
     * Builds a new wrapper on every call. If construction throws, the trace is printed and null is
     * returned, so callers must check for null.
     */
    public static DreamSpeakPrefs getInstance(Context context) {
        DreamSpeakPrefs instance = null;
        try {
            instance = new DreamSpeakPrefs(context, "dreamspeak_pref", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public String getString(String field, String defaultValue) {
        return prefs.getString(field, defaultValue);
    }

    public void putString(String field, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(field, value);
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

}
