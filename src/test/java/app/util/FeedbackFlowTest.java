/*
 * Checks the feedback forms of a reading screen and the settings rate row against a local server
 * that writes its requests into a temporary records directory. The like button opens a rating form
 * that refuses an empty comment. The dislike button opens a contact form that refuses a malformed
 * email, but accepts an empty one and stores Not Entered. Each sent form becomes a Firestore
 * document under a Feedback_ collection, and the like form also adds an email record. The rate
 * row's never choice and its store link both set the rate-given flag.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.example.numerology.TestData;
import com.example.numerology.activity.SettingActivity;
import com.example.numerology.activity.lucky.LuckyNumberActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import prefs.PrefsHelper;
import server.LocalServer;
import v4.StringRes;
import v4.ViewIds;

/** J25: the rating and contact forms of a reading screen land in the Firestore stand-in and email.php. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFlowTest {

    /**
     * The server and records directory are shared by all the tests of the class, and documents
     * from earlier tests stay in place, which is why waitForDocument looks for its entry by its
     * Like Dislike value.
     */
    private static LocalServer server;
    private static File records;

    /**
     * The application is fetched again before each test, for string lookups and preferences.
     */
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        records = Files.createTempDirectory("records").toFile();
        // Port 0 picks a free port, and the system property then sends the app's requests to that
        // server.
        server = LocalServer.start(0, new File("stubs/server"), records);
        System.setProperty("numerology.server", server.url() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The property is cleared so that later test classes do not reach a stopped server.
        System.clearProperty("numerology.server");
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestData.saveProfile(app, "Asha", 14, 7, 1990, "Female");
        TestData.installReadings(app);
        // Works out the profile numbers from the birth date saved above, which the reading screen
        // displays.
        MyApplication.getInstance().initBirthDateDefaults();
        // the screens ignore taps within a second of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void lowRatingWithCommentIsStoredAndAnEmptyCommentIsRefused() throws Exception {
        LuckyNumberActivity screen = Robolectric.buildActivity(LuckyNumberActivity.class).setup().get();
        // Like opens an AlertDialog, and the shadow returns the dialog shown most recently.
        screen.binding.likeButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(ViewIds.ratingBar)).setRating(3);
        // In this form, the view with id txt_message is the submit control.
        View submit = dialog.findViewById(ViewIds.txt_message);

        // With no comment, submit shows the enter_feedback toast and the dialog stays open.
        submit.performClick();
        assertEquals(app.getString(StringRes.enter_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(ViewIds.et_email)).setText("asha@example.com");
        ((EditText) dialog.findViewById(ViewIds.et_comment)).setText("Please explain the lucky number more");
        // Once a comment is present, submit closes the dialog and the form is sent to the server.
        submit.performClick();
        assertFalse(dialog.isShowing());

        // The document is found by its Like Dislike value of LIKE, so documents from other tests
        // in the shared directory are skipped.
        JSONObject stored = new JSONObject(new String(Files.readAllBytes(waitForDocument("LIKE").toPath()), StandardCharsets.UTF_8));
        assertEquals("Please explain the lucky number more", stored.getString("Description"));
        assertEquals("asha@example.com", stored.getString("Email"));
        // The rating is stored as the text of a float, so three stars is stored as 3.0.
        assertEquals("3.0", stored.getString("Rate Star"));
        assertEquals("Numerology - Lucky number", stored.getString("From Screen"));
        // The like form also sends an email request; the test polls until the record holds both
        // the address and the word feedback.
        TestData.idleUntil(() -> emailRecords().contains("asha@example.com") && emailRecords().contains("feedback"));
    }

    @Test
    public void contactFormChecksTheEmailThenIsStoredAsDislike() throws Exception {
        LuckyNumberActivity screen = Robolectric.buildActivity(LuckyNumberActivity.class).setup().get();
        // Dislike opens the contact form, whose rating bar and send control use other ids than the
        // like form.
        screen.binding.dislikeButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(ViewIds.ratingBar_rating)).setRating(2);
        ((EditText) dialog.findViewById(ViewIds.et_comment)).setText("The colours are hard to read");
        EditText email = dialog.findViewById(ViewIds.et_email);
        email.setText("not-an-email");
        // A malformed address is refused with the invalid_email toast, and the form stays open.
        dialog.findViewById(ViewIds.txt_send).performClick();
        assertEquals(app.getString(StringRes.invalid_email), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // An empty address is accepted, and the document stores Not Entered in its place.
        email.setText("");
        dialog.findViewById(ViewIds.txt_send).performClick();
        assertFalse(dialog.isShowing());
        JSONObject stored = new JSONObject(new String(Files.readAllBytes(waitForDocument("DISLIKE").toPath()), StandardCharsets.UTF_8));
        assertEquals("The colours are hard to read", stored.getString("Description"));
        assertEquals("Not Entered", stored.getString("Email"));
        assertEquals("2.0", stored.getString("Rate Star"));
    }

    @Test
    public void neverAndTheStoreLinkStopThePeriodicPopup() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.binding.rateLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(ViewIds.ratingBar)).setRating(5);
        // Never closes the dialog and sets rateGivenKey, but starts no activity.
        dialog.findViewById(ViewIds.txt_never).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsHelper.getInstance(app).getBoolean(PrefsHelper.rateGivenKey, false));
        assertNull(shadowOf(settings).getNextStartedActivity());

        // The flag is reset and the clock moved on by 2 s before the row is tapped a second time.
        PrefsHelper.getInstance(app).putBoolean(PrefsHelper.rateGivenKey, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settings.binding.rateLayout.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(ViewIds.ratingBar)).setRating(5);
        // With five stars, the submit control starts an activity for the Play Store details page
        // of the app's own package, and it too sets rateGivenKey.
        dialog.findViewById(ViewIds.txt_message).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(PrefsHelper.getInstance(app).getBoolean(PrefsHelper.rateGivenKey, false));
    }

    /** The stored feedback document whose "Like Dislike" is this value. */
    private static File waitForDocument(String likeDislike) throws Exception {
        // The one-element array lets the polling lambda hand the matching file back out.
        File[] found = new File[1];
        TestData.idleUntil(() -> {
            // listFiles returns null while the firestore directory does not exist yet, and the
            // loop then treats it as empty.
            File[] collections = new File(records, "firestore").listFiles((dir, name) -> name.startsWith("Feedback_"));
            for (File collection : collections == null ? new File[0] : collections) {
                for (File document : collection.listFiles()) {
                    try {
                        // Each document is parsed and its Like Dislike value compared; a file that
                        // cannot be read or parsed yet is skipped, and it is checked again on the
                        // next poll.
                        if (likeDislike.equals(new JSONObject(new String(Files.readAllBytes(document.toPath()),
                                StandardCharsets.UTF_8)).getString("Like Dislike"))) {
                            found[0] = document;
                            return true;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            // Returning false keeps the poll going until a matching document appears.
            return false;
        });
        return found[0];
    }

    /**
     * Reads all of email.jsonl as one string, which the polling checks search for text.
     */
    private static String emailRecords() {
        try {
            return new String(Files.readAllBytes(new File(records, "email.jsonl").toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Before the file exists, an empty string is returned, so the contains checks fail and
            // the polling goes on.
            return "";
        }
    }

}
