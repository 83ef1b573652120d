/*
 * Checks the daily and monthly reading screens against the entries of the installed reading file,
 * for two dates of birth whose derived numbers must differ. setUp resets static flags on
 * MyApplication and YouActivity that outlive each test, and copies the plain reading file into the
 * app's cache. profile then stores a profile and has the application recompute its birth-date
 * numbers, which the tests read back from the preferences as the expected keys. Screens are built
 * directly or from the intents they start, and the main looper's clock is advanced by hand so
 * timed steps such as the loader's wait run.
 */
package com.example.numerology.activity;

import static com.example.numerology.activity.ReadingData.entry;
import static com.example.numerology.activity.ReadingData.html;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.R;
import com.example.numerology.TestData;
import com.example.numerology.activity.bottomview.DailyPredictActivity;
import com.example.numerology.activity.bottomview.MonthPredictActivity;
import com.example.numerology.activity.bottomview.YouActivity;
import com.example.numerology.activity.loading.LoadingActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import app.dialog.TtsSheetFragment;
import prefs.PrefsHelper;

/** Issue 8 (J7-J11): the daily and monthly readings, opened as the home tiles open them. */
@RunWith(RobolectricTestRunner.class)
public class DailyReadingsTest {

    /** Two dates of birth one day apart: every date-based number differs between them. */
    private static final int[][] DATES = {{1, 5, 1990}, {2, 5, 1990}};

    /**
     * Taken fresh in setUp for each test; profile and the reading file are written into this
     * application.
     */
    private Application app;

    /**
     * Set once for the class so no screen waits on a remote-config fetch during setup.
     */
    @BeforeClass
    public static void noRemoteConfigServer() {
        // Remote-config fetches go to a closed port on this machine, so they fail at once.
        System.setProperty(com.google.firebase.FirebaseApp.SERVER_PROPERTY, "http://127.0.0.1:9");
    }

    @AfterClass
    public static void clearServer() {
        // Cleared so the property does not carry over to later test classes run in the same JVM.
        System.clearProperty(com.google.firebase.FirebaseApp.SERVER_PROPERTY);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These statics persist between tests in the JVM; resetting them keeps one test's home
        // instance or ad flag from changing the next test's screens.
        MyApplication.isAdLoadingInProgress = false;
        MyApplication.youActivityInstance = null;
        YouActivity.reloadOnResume = false;
        // Every test starts with the decrypted reading file in place; the tests that need it
        // missing delete it afterwards.
        TestData.installReadings(app);
    }

    /**
     * The date array is day, month, year, passed in that order to saveProfile.
     */
    private PrefsHelper profile(int[] date) {
        TestData.saveProfile(app, "Ann", date[0], date[1], date[2], "Female");
        // The numbers the tests read back (pref_today_pred, pref_month_pred) are taken after this
        // call, so it must follow the profile write.
        MyApplication.getInstance().initBirthDateDefaults();
        return PrefsHelper.getInstance(app);
    }

    /**
     * Builds the screen from an explicit intent and takes it through create, start and resume,
     * returning the live activity.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Advances the main looper's clock by millis, running every posted or delayed task that falls
     * due in that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The engine reports the end of the rendering on its own thread, as a device's engine does: the
     * player sheet opens on the main thread and nothing throws. Speak has the focus, as after a
     * keyboard or D-pad press.
     */
    public static void speechEndOffTheMainThreadOpensThePlayer(AppCompatActivity screen, TextToSpeech tts, View speak) throws Exception {
        ((TextToSpeech.OnInitListener) screen).onInit(TextToSpeech.SUCCESS);
        // The focus is asserted rather than assumed, so the check covers the key-press case the
        // comment above describes.
        assertTrue(speak.requestFocus());
        // A one-slot array lets the engine thread hand back what it threw, since the lambda can
        // only capture effectively final locals.
        Throwable[] thrown = new Throwable[1];
        Thread engine = new Thread(() -> {
            try {
                // onDone is called on this non-main thread with the utterance id the screens use,
                // as a device's speech engine would.
                shadowOf(tts).getUtteranceProgressListener().onDone("speakTts");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        engine.start();
        // join makes the thread's work complete before the main looper is idled.
        engine.join();
        // Idling runs what the callback posted to the main thread; only then is the sheet looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        // A null slot means the callback did not throw on the background thread.
        assertNull(thrown[0]);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(TtsSheetFragment.TAG));
    }

    /** After the speech engine reports an error, speak (and the thumbs and mail that wait on it) stays usable. */
    private static void speakStaysUsableAfterEngineError(TextToSpeech.OnInitListener screen, View speak) {
        // The engine reports ERROR from init, then speak is clicked; the button must still be
        // enabled afterwards rather than left waiting for an engine that will not answer.
        screen.onInit(TextToSpeech.ERROR);
        speak.performClick();
        assertTrue(speak.isEnabled());
    }

    @Test
    public void dailyPredictionAndItsMoreScreenThroughTheLoader() throws Exception {
        // Each date's number is kept so the end can check the two dates gave different ones.
        int[] numbers = new int[2];
        for (int d = 0; d < 2; d++) {
            numbers[d] = profile(DATES[d]).getInt("pref_today_pred", 0);
            // entry picks the dailynumbers record whose Numbers field equals the number; its first
            // daily item holds the texts the screens show.
            JSONObject daily = entry("dailynumbers", "Numbers", numbers[d]).getJSONArray("daily").getJSONObject(0);
            DailyPredictActivity screen = open(DailyPredictActivity.class);
            assertEquals(String.valueOf(numbers[d]), screen.binding.numberText.getText().toString());
            assertEquals(html(daily.getString("Daily_prediction")), screen.binding.predictionText.getText().toString());

            screen.binding.moreButton.performClick();
            // More does not open its screen directly: it starts the loader first.
            Intent loading = shadowOf(screen).getNextStartedActivity();
            assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
            assertEquals(2, loading.getIntExtra("LoadActivity", 0));
            LoadingActivity loader = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
            // The loader's heading names the screen it leads to, here the daily prediction title.
            assertEquals(app.getString(R.string.daily_prediction_title), loader.binding.headingText.getText().toString());

            // Four seconds of looper time cover the loader's wait; after it the loader has
            // finished and the More screen's intent is the next started.
            idle(4000);
            assertTrue(loader.isFinishing());
            Intent more = shadowOf(screen).getNextStartedActivity();
            assertEquals(TodayPredcMoreActivity.class.getName(), more.getComponent().getClassName());
            TodayPredcMoreActivity moreScreen = Robolectric.buildActivity(TodayPredcMoreActivity.class, more).setup().get();
            // The More screen shows the prediction and the reading joined by a newline.
            assertEquals(html(daily.getString("Daily_prediction")) + "\n" + html(daily.getString("Reading")),
                    moreScreen.binding.readingText.getText().toString());
            speakStaysUsableAfterEngineError(moreScreen, moreScreen.binding.speakButton);
        }
        // Differing numbers show the text checks above matched two distinct entries, not the same
        // one twice.
        assertNotEquals(numbers[0], numbers[1]);
    }

    @Test
    public void homeTileOpensItsScreenAfterTheLoaderAndLeavingTheLoaderCancelsTheMove() throws Exception {
        profile(DATES[0]);
        TestData.initWorkManager(app);
        // With no active network the home screen works from the installed reading file.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        YouActivity home = Robolectric.buildActivity(YouActivity.class).setup().get();
        idle(1000);
        // Clears what home started while settling, so the next intent read is the tile's.
        shadowOf(home).clearNextStartedActivities();

        // linearLayout16 is the tile that leads through the loader to the daily screen, as the
        // assertion below checks.
        home.bindingNumer.linearLayout16.performClick();
        LoadingActivity loader = Robolectric.buildActivity(LoadingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle(4000);
        assertTrue(loader.isFinishing());
        assertEquals(DailyPredictActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The user leaves the loader: neither home's tile nor the daily screen's More moves on.
        home.bindingNumer.linearLayout16.performClick();
        // Pausing the loader right after setup is the user leaving it.
        Robolectric.buildActivity(LoadingActivity.class, shadowOf(home).getNextStartedActivity()).setup().pause();
        DailyPredictActivity screen = open(DailyPredictActivity.class);
        screen.binding.moreButton.performClick();
        Robolectric.buildActivity(LoadingActivity.class, shadowOf(screen).getNextStartedActivity()).setup().pause();
        // The same four seconds that completed the move above now pass with both loaders paused.
        idle(4000);
        // Null for both means leaving the loader cancelled the move, not merely delayed it within
        // the idled span.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void monthPredictionShowsTheMonthNumbersReading() throws Exception {
        // The current month's English name, which the subtitle must contain.
        String month = new SimpleDateFormat("MMMM", Locale.US).format(new Date());
        int[] numbers = new int[2];
        for (int d = 0; d < 2; d++) {
            // Month screens use pref_month_pred, stored alongside the daily number.
            numbers[d] = profile(DATES[d]).getInt("pref_month_pred", 0);
            MonthPredictActivity screen = open(MonthPredictActivity.class);
            assertEquals(String.valueOf(numbers[d]), screen.binding.numberText.getText().toString());
            // The shown text is Reading_1 of the monthlynumbers entry for that number.
            assertEquals(html(entry("monthlynumbers", "Numbers", numbers[d]).getString("Reading_1")),
                    screen.binding.readingText.getText().toString());
            assertTrue(screen.binding.subtitleText.getText().toString().contains(month));
        }
        assertNotEquals(numbers[0], numbers[1]);
    }

    @Test
    public void thingToAvoidShowsTheDaysDonot() throws Exception {
        for (int[] date : DATES) {
            int number = profile(date).getInt("pref_today_pred", 0);
            ThingAvoidActivity screen = open(ThingAvoidActivity.class);
            // Things to avoid shows the Donot field of the same daily item the prediction uses.
            String expected = entry("dailynumbers", "Numbers", number).getJSONArray("daily").getJSONObject(0).getString("Donot");
            assertEquals(html(expected), screen.binding.tvContent.getText().toString());
            speakStaysUsableAfterEngineError(screen, screen.binding.ivSpeak);
        }
    }

    @Test
    public void tipOfDayShowsTheDaysTip() throws Exception {
        for (int[] date : DATES) {
            int number = profile(date).getInt("pref_today_pred", 0);
            TipOfDayActivity screen = open(TipOfDayActivity.class);
            // Tip of day shows the tips field of that daily item.
            String expected = entry("dailynumbers", "Numbers", number).getJSONArray("daily").getJSONObject(0).getString("tips");
            assertEquals(html(expected), screen.binding.tvContent.getText().toString());
            speakStaysUsableAfterEngineError(screen, screen.binding.ivSpeak);
        }
    }

    @Test
    public void monthResolutionShowsItsTextAndBackWaitsForThePage() throws Exception {
        String month = new SimpleDateFormat("MMMM", Locale.US).format(new Date());
        for (int[] date : DATES) {
            int number = profile(date).getInt("pref_month_pred", 0);
            // monthlyResolution records are matched on a lowercase number field, unlike the
            // Numbers field of the other sections.
            JSONObject resolution = entry("monthlyResolution", "number", number);
            MonthResActivity screen = open(MonthResActivity.class);
            assertTrue(screen.binding.summaryText.getText().toString().contains(month));
            // Title and resolution are rendered in web views, so the check is on the HTML last
            // loaded; newlines in the resolution appear there as <br/>.
            assertTrue(shadowOf(screen.binding.titleWebView).getLastLoadDataWithBaseURL().data
                    .contains(resolution.getString("title")));
            assertTrue(shadowOf(screen.binding.resolutionWebView).getLastLoadDataWithBaseURL().data
                    .contains(resolution.getString("resolution").replace("\n", "<br/>")));
            // the pages' web font (file:///android_asset/font/cprl.otf) comes from the APK's assets
            screen.getAssets().open("font/cprl.otf").close();
            speakStaysUsableAfterEngineError(screen, screen.binding.speakButton);

            screen.binding.backButton.performClick();
            // Back is ignored until the resolution page has reported that it finished loading.
            assertFalse(screen.isFinishing());
            // Robolectric's web view loads nothing, so onPageFinished is called by hand; the idle
            // then runs what it posts.
            shadowOf(screen.binding.resolutionWebView).getWebViewClient().onPageFinished(screen.binding.resolutionWebView, "");
            idle(1000);
            screen.binding.backButton.performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void monthResolutionBackWorksWhenTheDataIsMissing() throws Exception {
        profile(DATES[0]);
        // Without the cached file the screen has no data, so no page finishes loading; back must
        // still close it.
        new java.io.File(app.getFilesDir(), "numerologydata.json").delete();
        MonthResActivity screen = open(MonthResActivity.class);
        screen.binding.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thumbsSwapIconsAndActionsBySwapSetting() throws Exception {
        PrefsHelper prefs = profile(DATES[0]);
        // For swap 0 the thumb-up button shows the up icon and opens the dialog holding ratingBar;
        // for swap 1 the icon is thumb-down and the dialog holds ratingBar_rating.
        int[] expectedDialogView = {R.id.ratingBar, R.id.ratingBar_rating};
        int[] expectedIcon = {R.drawable.ic_thumb_up, R.drawable.ic_thumb_down};
        for (int swap = 0; swap < 2; swap++) {
            prefs.putInt("swap_thumb_up_and_down", swap);
            MonthPredictActivity screen = open(MonthPredictActivity.class);
            assertEquals(expectedIcon[swap], shadowOf(screen.binding.thumbUpButton.getDrawable()).getCreatedFromResId());
            // Idling 1.5 s first lets the screen's delayed setup finish before the click.
            idle(1500);
            screen.binding.thumbUpButton.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            // The marker view identifies which of the two dialogs the latest one is.
            View marker = dialog.findViewById(expectedDialogView[swap]);
            assertNotNull(marker);
            // Dismissed so it does not stay open over the next pass's screen.
            dialog.dismiss();
        }
    }

    @Test
    public void dailyScreensOpenThePlayerWhenTheEngineEndsOffTheMainThread() throws Exception {
        // Each of the six speaking screens is opened with the same stored profile and readings,
        // and each must open the player from an off-main-thread end.
        profile(DATES[0]);
        TodayPredcMoreActivity more = open(TodayPredcMoreActivity.class);
        speechEndOffTheMainThreadOpensThePlayer(more, more.tts, more.binding.speakButton);
        ThingAvoidActivity avoid = open(ThingAvoidActivity.class);
        speechEndOffTheMainThreadOpensThePlayer(avoid, avoid.tts, avoid.binding.ivSpeak);
        TipOfDayActivity tip = open(TipOfDayActivity.class);
        speechEndOffTheMainThreadOpensThePlayer(tip, tip.tts, tip.binding.ivSpeak);
        MonthResActivity month = open(MonthResActivity.class);
        speechEndOffTheMainThreadOpensThePlayer(month, month.tts, month.binding.speakButton);
        DailyPredictActivity daily = open(DailyPredictActivity.class);
        speechEndOffTheMainThreadOpensThePlayer(daily, daily.tts, daily.binding.speakButton);
        MonthPredictActivity monthly = open(MonthPredictActivity.class);
        speechEndOffTheMainThreadOpensThePlayer(monthly, monthly.tts, monthly.binding.speakButton);
    }
}
