/*
 * Robolectric tests for the home screen, run against a local server that records what is sent to
 * it. The class starts the server once, and setUp waits until the remote-config fetch has stored
 * that server's URLs. The tests cover the download, decrypt and cache path; offline start with and
 * without a cache; and a file that will not decrypt, which opens the report form. Further tests
 * cover ad requests that return no fill and the update check, which runs once per application.
 * Static flags on MyApplication and YouActivity are reset before each test because they outlive a
 * single test.
 */
package com.example.numerology.activity.bottomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.example.numerology.TestData;
import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.util.DreamSpeakPrefs;
import server.LocalServer;
import v4.StringRes;

/** The home screen (J6) with the local server, its ads on the stand-in SDK (J28) and the update check (J29). */
@RunWith(RobolectricTestRunner.class)
public class YouActivityTest {

    /**
     * Shared by every test; records is where it stores received data, including the Firestore
     * documents read by decryptReport.
     */
    private static LocalServer server;
    private static File records;

    private Application app;
    /**
     * The signature hash installed in setUp; a decrypt-failure report must carry it as HashKey.
     */
    private String key;

    @BeforeClass
    public static void startServer() throws Exception {
        // A fresh temporary directory, so reports from earlier runs never satisfy decryptReport.
        records = Files.createTempDirectory("records").toFile();
        // The key of the certificate that TestData.installSignature gives the package.
        server = LocalServer.start(0, new File("stubs/server"), records, LocalServer.DEFAULT_KEY_HASH);
        // Read by the Firebase stand-ins and Retrofit when the application starts.
        System.setProperty("numerology.server", server.url() + "/");
    }

    @AfterClass
    public static void stopServer() {
        // Stopping the server and clearing its property keeps both from reaching test classes that
        // run later.
        server.stop();
        System.clearProperty("numerology.server");
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Decrypt state, the saved home instance and the reload flag are static, so each is reset
        // to keep one test's failure or screen from steering the next.
        MyApplication.decryptFailed = false;
        MyApplication.decryptErrorMessage = "";
        MyApplication.decryptErrorInput = "";
        MyApplication.youActivityInstance = null;
        YouActivity.reloadOnResume = false;
        // Installed before the profile and the wait, because the server's files are checked
        // against this signature.
        key = TestData.installSignature(app);
        TestData.initWorkManager(app);
        TestData.saveProfile(app, "Asha", 14, 7, 1990, "Female");
        // the remote-config fetch of the application's start has stored the server's URLs
        TestData.idleUntil(() -> DreamSpeakPrefs.getInstance(app).getString("json_reading_file_url_server1", "").startsWith(server.url()));
    }

    @Test
    public void homeDownloadsDecryptsCachesAndShowsTheNumbers() throws Exception {
        // Waits until the decrypted cache exists and the content layout is visible, which means
        // download, decrypt and display have all finished.
        YouActivity activity = Robolectric.buildActivity(YouActivity.class).setup().get();
        File cache = new File(app.getFilesDir(), "numerologydata.json");
        TestData.idleUntil(() -> cache.exists() && activity.bindingNumer.coordinatorLayout.getVisibility() == View.VISIBLE);

        // The raw download is kept in encrypt.json with its "version" field in STR: form.
        String downloaded = new String(Files.readAllBytes(new File(app.getFilesDir(), "encrypt.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(downloaded.contains("\"version\":\"STR:"));
        // The cache is compared with the plain reading file as parsed JSON, so key order and
        // whitespace do not matter.
        assertEquals(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(TestData.READING_FILE)), StandardCharsets.UTF_8)),
                JsonParser.parseString(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8)));
        // Once the numbers show, the loading layout, the retry panel and the report form are all
        // hidden.
        assertEquals(View.GONE, activity.bindingNumer.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.bindingNumer.linearLayout9.getVisibility());
        assertEquals(View.GONE, activity.bindingNumer.linearLayout4.getVisibility());

        assertEquals("Asha", activity.bindingNumer.textViewName.getText().toString());
        assertEquals("Jul 14, 1990", activity.bindingNumer.textViewBirthDate.getText().toString());
        // The day of birth, 14, is shown as it stands, not reduced to one digit.
        assertEquals("14", activity.bindingNumer.textViewOutline2.getText().toString());
        assertEquals("5", activity.bindingNumer.textViewOutline12.getText().toString()); // driver: 1+4
        assertEquals("3", activity.bindingNumer.textViewOutline1.getText().toString()); // sun: 1+4+7 = 12 -> 3
    }

    @Test
    public void offlineWithoutCacheShowsTheRetryPanel() {
        // With no active network and no cache, the screen cannot load data.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        YouActivity activity = Robolectric.buildActivity(YouActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The retry panel shows in place of the content, and nothing has been downloaded.
        assertEquals(View.VISIBLE, activity.bindingNumer.linearLayout9.getVisibility());
        assertEquals(View.GONE, activity.bindingNumer.coordinatorLayout.getVisibility());
        assertFalse(new File(app.getFilesDir(), "encrypt.json").exists());
    }

    @Test
    public void offlineWithCacheShowsTheNumbers() throws Exception {
        // the cache of an earlier run: the downloaded file and its decrypted copy
        Files.copy(new java.net.URL(server.url() + "/data/reading.json").openStream(), new File(app.getFilesDir(), "encrypt.json").toPath());
        // The cached download comes from the server; installReadings supplies the matching
        // decrypted copy, so the screen can start offline from them.
        TestData.installReadings(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        YouActivity activity = Robolectric.buildActivity(YouActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Offline with a cache, the numbers show and the retry panel stays hidden.
        assertEquals(View.VISIBLE, activity.bindingNumer.coordinatorLayout.getVisibility());
        assertEquals(View.GONE, activity.bindingNumer.linearLayout9.getVisibility());
        assertEquals("14", activity.bindingNumer.textViewOutline2.getText().toString());
    }

    @Test
    public void undecryptableFileOpensTheReportForm() throws Exception {
        // This server uses a key hash other than the one installed in setUp, so the file it serves
        // must fail to decrypt.
        LocalServer otherKey = LocalServer.start(0, new File("stubs/server"), records, "b3RoZXIgc2lnbmluZyBrZXk=");
        try {
            // Both reading URLs point at this server, so there is no working second source to fall
            // back on.
            DreamSpeakPrefs.getInstance(app).putString("json_reading_file_url_server1", otherKey.url() + "/data/reading.json");
            DreamSpeakPrefs.getInstance(app).putString("json_reading_file_url_server2", otherKey.url() + "/data/reading.json");
            YouActivity activity = Robolectric.buildActivity(YouActivity.class).setup().get();
            TestData.idleUntil(() -> activity.bindingNumer.linearLayout4.getVisibility() == View.VISIBLE);
            // The download is kept, but no decrypted cache is written.
            assertTrue(new File(app.getFilesDir(), "encrypt.json").exists());
            assertFalse(new File(app.getFilesDir(), "numerologydata.json").exists());

            // A description this short is refused with a toast, and the form stays open.
            activity.bindingNumer.editText.setText("no data");
            activity.bindingNumer.textView15.performClick();
            assertEquals(app.getString(StringRes.feedbackTooShort), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            String description = "The readings never load on my phone";
            activity.bindingNumer.editText.setText(description);
            activity.bindingNumer.editText2.setText("asha@example.com");
            // A long enough description with an email is accepted, and the home screen finishes.
            activity.bindingNumer.textView15.performClick();
            assertTrue(activity.isFinishing());

            // A one-slot array lets the polling lambda hand back the file it found.
            File[] report = new File[1];
            TestData.idleUntil(() -> (report[0] = decryptReport()) != null);
            JSONObject stored = new JSONObject(new String(Files.readAllBytes(report[0].toPath()), StandardCharsets.UTF_8));
            assertEquals(description, stored.getString("Description"));
            assertEquals("asha@example.com", stored.getString("Email"));
            assertEquals(key, stored.getString("HashKey"));
            assertFalse(stored.getString("Error").isEmpty());
            // The report records the error and the value that could not be decrypted.
            assertFalse(stored.getString("DecryptionString").isEmpty()); // a value that did not decrypt
        } finally {
            // Stopped in finally so the extra server shuts down even when an assertion fails.
            otherKey.stop();
        }
    }

    @Test
    public void adsAnswerNoFillAndHomeGoesOn() throws Exception {
        TestData.installReadings(app);
        YouActivity activity = Robolectric.buildActivity(YouActivity.class).setup().get();
        MyApplication application = MyApplication.getInstance();
        // Bringing the process to the foreground triggers the app-open ad request as well as the
        // home screen's own ads.
        application.onMoveToForeground(); // the process comes to the foreground: app-open ad
        shadowOf(Looper.getMainLooper()).idle();

        // native, banner, interstitial and app-open ad: each reports no fill through the wrappers
        assertEquals(View.GONE, activity.bindingNumer.relativeLayout.getVisibility());
        // No fill leaves every stored ad null and the native and banner slots hidden. The app-open
        // manager is left neither loading nor showing.
        assertNull(application.homeNativeAd);
        assertEquals(View.GONE, activity.bindingNumer.frameLayout.getChildAt(0).getVisibility());
        assertNull(application.homeInterstitialAd);
        assertNull(application.appOpenAdManager.appOpenAd);
        assertFalse(application.appOpenAdManager.isLoading);
        assertFalse(application.appOpenAdManager.isShowing);

        // Opening a page through the loader must still reach the monthly prediction screen, even
        // with no interstitial ad loaded. The page-view count must go up by exactly one.
        int pageViews = application.pageViewCount;
        activity.bindingNumer.linearLayout7.performClick();
        Intent loader = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loader.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(MonthPredictActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(pageViews + 1, application.pageViewCount);
    }

    @Test
    public void updateCheckRunsOnceWithoutEffect() throws Exception {
        TestData.installReadings(app);
        YouActivity first = Robolectric.buildActivity(YouActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(first.updateManager);
        // The application-level flag records that the check has started; no dialog appears.
        assertTrue(MyApplication.getInstance().updateCheckStarted);
        assertNull(ShadowDialog.getLatestDialog());

        // A second home screen in the same application finds the flag set and never creates an
        // update manager.
        YouActivity second = Robolectric.buildActivity(YouActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(second.updateManager);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The stored decrypt-failure report, or null while there is none. */
    private static File decryptReport() {
        // Looks for collection folders whose names end in "_DecryptFail". listFiles returns null
        // while the firestore folder does not exist yet, so that case also returns null.
        File[] collections = new File(records, "firestore").listFiles((dir, name) -> name.endsWith("_DecryptFail"));
        if (collections == null || collections.length == 0) return null;
        File[] documents = collections[0].listFiles();
        // Only the first document of the first matching collection is returned.
        return documents == null || documents.length == 0 ? null : documents[0];
    }

}
