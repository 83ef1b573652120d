/*
 * Runs the home screen's back-press flow against a local server that writes the requests it
 * receives into a temporary directory. The first back press shows the rating sheet; submitting it
 * stores a feedback document, which the test reads from the records directory. A second back press
 * then shows the exit sheet, whose continue button opens the more-apps screen without finishing
 * home. Static state that the app keeps between tests is reset before each test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.example.numerology.TestData;
import com.example.numerology.activity.MoreAppActivity;
import com.example.numerology.activity.SplashActivity;
import com.example.numerology.activity.bottomview.YouActivity;
import com.example.numerology.application.MyApplication;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.DreamSpeakPrefs;
import server.LocalServer;
import v4.ViewIds;

/** J25: leaving home asks for a rating once (FeedbackDialog), then offers the exit sheet with its more-apps choice. */
@RunWith(RobolectricTestRunner.class)
public class ExitSheetsTest {

    /**
     * One server and one records directory are shared by every test in the class; they are started
     * once and stopped once.
     */
    private static LocalServer server;
    /**
     * The server writes Firestore documents under firestore/<collection>/ here, and the test reads
     * them back from disk.
     */
    private static File records;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; the system property then points the app at
        // that URL, ending with a slash.
        records = Files.createTempDirectory("records").toFile();
        server = LocalServer.start(0, new File("stubs/server"), records, LocalServer.DEFAULT_KEY_HASH);
        System.setProperty("numerology.server", server.url() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The property is cleared so that later test classes do not send their requests to a
        // stopped server.
        System.clearProperty("numerology.server");
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // splashStep and youActivityInstance are static, so they would otherwise carry the state
        // of an earlier test into this one.
        SplashActivity.splashStep = 0;
        MyApplication.youActivityInstance = null;
        TestData.installSignature(app);
        TestData.initWorkManager(app);
        TestData.saveProfile(app, "Asha", 14, 7, 1990, "Female");
        // the remote-config fetch of the application's start has stored the server's URLs
        TestData.idleUntil(() -> DreamSpeakPrefs.getInstance(app).getString("json_reading_file_url_server1", "").startsWith(server.url()));
    }

    @Test
    public void backRatesOnExitThenOffersMoreApps() throws Exception {
        YouActivity home = Robolectric.buildActivity(YouActivity.class).setup().get();
        // The home screen is only ready once its coordinator layout becomes visible, and the test
        // waits for that.
        TestData.idleUntil(() -> home.bindingNumer.coordinatorLayout.getVisibility() == android.view.View.VISIBLE);

        // The first back press does not leave the screen; it shows the rating sheet under the tag
        // RateBottomSheet.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackDialog rate = (FeedbackDialog) home.getSupportFragmentManager().findFragmentByTag("RateBottomSheet");
        assertNotNull(rate);
        ((RatingBar) rate.getView().findViewById(ViewIds.ratingBar)).setRating(2);
        ((EditText) rate.getView().findViewById(ViewIds.feedbackInput)).setText("Too many ads on the home screen");
        // A two-star rating with a comment is submitted, and the write to the server then happens
        // asynchronously.
        rate.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] doc = new File[1];
        // Polls for the first document in the first collection whose name starts with Feedback_;
        // the array lets the lambda hand the file back out.
        TestData.idleUntil(() -> {
            File[] cols = new File(records, "firestore").listFiles((d, n) -> n.startsWith("Feedback_"));
            File[] docs = cols == null || cols.length == 0 ? null : cols[0].listFiles();
            // The assignment sits inside the condition and is never null, so the poll ends as soon
            // as a document is found.
            return docs != null && docs.length > 0 && (doc[0] = docs[0]) != null;
        });
        JSONObject stored = new JSONObject(new String(Files.readAllBytes(doc[0].toPath()), StandardCharsets.UTF_8));
        assertEquals("Too many ads on the home screen", stored.getString("Description"));
        // The document records which screen the feedback came from, here Main Screen.
        assertEquals("Main Screen", stored.getString("From Screen"));

        // The second back press shows the exit sheet rather than the rating sheet again.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ExitDialog exit = (ExitDialog) home.getSupportFragmentManager().findFragmentByTag("ExitBottomSheet");
        assertNotNull(exit);
        exit.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Continue starts MoreAppActivity and does not finish the home activity.
        assertEquals(MoreAppActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
    }

}
