package com.example.numerology;

import android.content.Context;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import prefs.PrefsHelper;

/** Shared test fixture: a stored profile, and the reading file as the app caches it once decrypted. */
public final class TestData {
    /** The plain reading file that the local server serves (encrypted on the way out). */
    public static final String READING_FILE = "stubs/server/data/reading.json";

    private TestData() {
    }

    /** Writes the profile as PersonalDetailsActivity saves it, with the onboarding flags set. */
    public static void saveProfile(Context context, String firstName, int day, int month, int year, String gender) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        prefs.putString("pref_first_name", firstName);
        prefs.putString("pref_middle_name", "");
        prefs.putString("pref_last_name", "");
        prefs.putInt("pref_birth_date", day);
        prefs.putInt("pref_birth_month", month);
        prefs.putInt("pref_birth_year", year);
        prefs.putString("pref_male_female", gender);
        prefs.putBoolean("pref_start_activity", true);
        prefs.putBoolean("pref_howto_activity", true);
        prefs.putBoolean("pref_personal_activity", true);
    }

    /** Puts the plain reading file where the app keeps its decrypted cache (numerologydata.json). */
    public static void installReadings(Context context) throws Exception {
        Files.copy(Paths.get(READING_FILE), new File(context.getFilesDir(), "numerologydata.json").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }
}
