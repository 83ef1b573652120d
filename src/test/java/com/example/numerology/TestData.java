package com.example.numerology;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.concurrent.Executors;
import org.robolectric.Shadows;
import prefs.PrefsHelper;

/** Shared test fixture: a stored profile, and the reading file as the app caches it once decrypted. */
public final class TestData {
    /** The plain reading file that the local server serves (encrypted on the way out). */
    public static final String READING_FILE = "stubs/server/data/reading.json";

    /** The bytes of the signing certificate that tests and the start class give the package. */
    public static final byte[] SIGNING_CERTIFICATE = "numerology local signing certificate".getBytes(StandardCharsets.UTF_8);

    private TestData() {
    }

    /**
     * Gives the package a signing certificate, as Android would (Robolectric reports none), and
     * returns the key that the app derives from it (Base64 of its SHA-1, as
     * YouActivity.getAppSignatureHash does): the key to give the local server
     * (LocalServer.start(port, dir, records, key); LocalServer.DEFAULT_KEY_HASH is this key).
     */
    public static String installSignature(Context context) throws Exception {
        PackageInfo info = Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[]{new Signature(SIGNING_CERTIFICATE)};
        return Base64.encodeToString(MessageDigest.getInstance("SHA").digest(SIGNING_CERTIFICATE), Base64.DEFAULT);
    }

    /**
     * Starts WorkManager for this test's application (Robolectric starts no content provider).
     * WorkManager's instance is a static that outlives the test, bound to that test's
     * application and its files folder: each test puts its own in (WorkManager.initialize would
     * keep the first one).
     */
    public static void initWorkManager(Context context) {
        Configuration configuration = new Configuration.Builder().setExecutor(Executors.newFixedThreadPool(2)).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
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

    /** Picks a date of birth on the profile screen as a user does (month 1-12); confirm or skip. */
    public static void pickDate(com.example.numerology.activity.PersonalDetailsActivity details, int year, int month, int day, boolean confirm) {
        details.binding.tvDob.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        app.dialog.DatePickerDialog sheet = (app.dialog.DatePickerDialog) details.getSupportFragmentManager().findFragmentByTag("DOBBottomSheet");
        sheet.datePicker.updateDate(year, month - 1, day);
        (confirm ? sheet.confirmButton : sheet.skipButton).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Idles the main looper until {@code done} holds (background threads and the local server answer meanwhile). */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 90_000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) org.junit.Assert.fail("timed out");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
