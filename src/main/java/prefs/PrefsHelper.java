/*
 * Wraps one SharedPreferences file in typed getters and setters and defines the key strings used
 * with it. Many constants are aliases that hold the same string, so reading or writing through any
 * alias touches one shared entry. Every factory method builds a new wrapper, but the platform
 * returns the same SharedPreferences object for the same file name, so all wrappers see the same
 * values. Each setter commits its own single edit.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store: the "numerology_pref" file that NumerologyPrefs also opens, so
 * that a value written on one screen is read on the next. Key constants that name the same value
 * hold the same string.
 */
public class PrefsHelper {
    /**
     * Version and rating-prompt keys; each alias below a key, such as currentVersionKey, reads and
     * writes that key's entry.
     */
    public static final String KEY_APP_VERSION = "app_current_version";
    public static final String currentVersionKey = KEY_APP_VERSION;
    public static final String KEY_APP_VERSION_OLD = "app_version_old";
    public static final String oldVersionKey = KEY_APP_VERSION_OLD;
    public static final String KEY_VERSION_CHANGE_COUNT = "pref_version_change_count";
    public static final String KEY_UPDATE_TIME = "pref_update_time";
    public static final String KEY_RATE_DIALOG_TIME = "pref_rate_dialog_time";
    public static final String lastRateDateKey = KEY_RATE_DIALOG_TIME;
    public static final String rateGivenKey = "pref_rate_given";
    public static final String promptCountKey = "pref_rate_prompt_count";
    public static final String shownCountKey = "pref_rate_shown_count";
    public static final String PREF_TOKEN = "pref_token";

    /**
     * Three names for one entry, "pref_last_calc_date", so a date written through one is read
     * through the others.
     */
    public static final String KEY_LAST_DATE = "pref_last_calc_date";
    public static final String KEY_LAST_CALC_DATE = KEY_LAST_DATE;
    public static final String lastCalcDateKey = KEY_LAST_DATE;
    public static final String KEY_DATE_CHECKED = "pref_date_checked";
    public static final String birthDefaultsKey = KEY_DATE_CHECKED;

    /**
     * yearPrefKey and dayCountKey both equal "pref_upcoming_year"; a value stored under either
     * replaces the value stored under the other.
     */
    public static final String KEY_UPCOMING_YEAR = "pref_upcoming_year";
    public static final String yearPrefKey = KEY_UPCOMING_YEAR;
    public static final String dayCountKey = KEY_UPCOMING_YEAR;
    public static final String KEY_CURRENT_YEAR = "pref_current_year";
    public static final String yearKey = KEY_CURRENT_YEAR;
    /**
     * KEY_YEAR is a separate entry from KEY_CURRENT_YEAR, since "pref_year" and
     * "pref_current_year" are different strings.
     */
    public static final String KEY_YEAR = "pref_year";
    public static final String KEY_CURRENT_YEAR_NUMBER = "pref_current_year_number";
    /**
     * KEY_SAVED_NUMBERS and yearStringKey share the "pref_current_year_number" entry with
     * KEY_CURRENT_YEAR_NUMBER.
     */
    public static final String KEY_SAVED_NUMBERS = KEY_CURRENT_YEAR_NUMBER;
    public static final String yearStringKey = KEY_CURRENT_YEAR_NUMBER;

    public static final String KEY_LUCKY_NUMBER = "pref_lucky_number";
    public static final String luckyNumberKey = KEY_LUCKY_NUMBER;
    public static final String KEY_WEEKLY_NUMBER = "pref_weekly_number";
    public static final String weeklyNumberKey = KEY_WEEKLY_NUMBER;
    /**
     * KEY_DRIVER_NUMBER, PREF_DRIVER_NUMBER and driverNumberKey all resolve to this
     * "pref_driver_number" entry.
     */
    public static final String KEY_REDUCED_NUMBER = "pref_driver_number";
    public static final String KEY_DRIVER_NUMBER = KEY_REDUCED_NUMBER;
    public static final String PREF_DRIVER_NUMBER = KEY_REDUCED_NUMBER;
    public static final String driverNumberKey = KEY_REDUCED_NUMBER;
    public static final String KEY_PERSONAL_NUMBER = "pref_sun_number";
    public static final String PREF_SUN_NUMBER = KEY_PERSONAL_NUMBER;
    public static final String sunNumberKey = KEY_PERSONAL_NUMBER;
    /**
     * This key and the six constants after it all equal "pref_conductor_number", so expression,
     * conductor, life path, destiny and heading values occupy one stored slot.
     */
    public static final String KEY_EXPRESSION_NUMBER = "pref_conductor_number";
    public static final String PREF_EXPRESSION_NUMBER = KEY_EXPRESSION_NUMBER;
    public static final String KEY_CONDUCTOR_NUMBER = KEY_EXPRESSION_NUMBER;
    public static final String PREF_CONDUCTOR_NUMBER = KEY_EXPRESSION_NUMBER;
    public static final String PREF_LIFE_PATH_NUMBER = KEY_EXPRESSION_NUMBER;
    public static final String PREF_DESTINY_NUMBER = KEY_EXPRESSION_NUMBER;
    public static final String PREF_HEADING_NUMBER = KEY_EXPRESSION_NUMBER;
    public static final String KEY_BIRTHDAY_NUMBER = "pref_birthday_number";
    public static final String dayNumberKey = KEY_BIRTHDAY_NUMBER;
    public static final String KEY_BIRTH_MONTH = "pref_birth_month_number";
    public static final String monthNumberKey = KEY_BIRTH_MONTH;
    public static final String KEY_BIRTH_YEAR = "pref_birth_year_number";
    public static final String PREF_YOB_NUMBER = KEY_BIRTH_YEAR;
    public static final String PREF_NAME_NUMBER = "pref_name_number";

    /**
     * Fixed at construction; every getter and setter goes through this one SharedPreferences
     * object.
     */
    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        // MODE_PRIVATE limits the file to this app's user id.
        prefs = context.getSharedPreferences("numerology_pref", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper on every call, which costs little because the platform caches the
     * underlying SharedPreferences per file name; get, of and from all end here.
     */
    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public static PrefsHelper get(Context context) {
        return getInstance(context);
    }

    public static PrefsHelper of(Context context) {
        return getInstance(context);
    }

    public static PrefsHelper from(Context context) {
        return getInstance(context);
    }

    /**
     * Returns defaultValue only when the key is absent; if the entry holds a different type, for
     * instance a String written through an alias, SharedPreferences throws ClassCastException.
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once, so a following getInt sees the new value,
        // and writes to disk in the background without reporting failure.
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The same as putString; the two names write one String entry.
     */
    public void setValue(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
