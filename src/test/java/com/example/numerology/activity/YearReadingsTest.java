/*
 * Robolectric tests for the year screens: the year-prediction list with its loader and detail
 * screen, the year-resolution screen and the universal-year screen. Each test stores a birth date
 * through profile() and builds the screens with Robolectric. It then compares what they show with
 * entries read from the installed readings through ReadingData.entry and html. Timed hand-offs
 * such as the loader are passed by advancing the main looper's clock with idle(). The one step
 * that waits on another thread instead polls with real sleeps. The class-level hooks point remote
 * config at a closed local port for the whole class and clear it afterwards.
 */
package com.example.numerology.activity;

import static com.example.numerology.activity.ReadingData.entry;
import static com.example.numerology.activity.ReadingData.html;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.numerology.R;
import com.example.numerology.TestData;
import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.activity.yearpred.PredInDetailActivity;
import com.example.numerology.activity.yearpred.YearPredActivity;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.Reading;
import com.google.gson.Gson;

import org.json.JSONArray;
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
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

import app.util.NumerologyCalculator;
import prefs.PrefsHelper;

/** Issue 9 (J12-J14): the year readings, opened as the home tiles open them. */
@RunWith(RobolectricTestRunner.class)
public class YearReadingsTest {

    /** Two dates of birth one day apart: their personal-year numbers differ. */
    private static final int[][] DATES = {{1, 5, 1990}, {2, 5, 1990}};

    /**
     * Fetched again in setUp, so each test works on its own Robolectric application.
     */
    private Application app;

    /**
     * Runs once before any test builds a screen, so every remote-config fetch in this class fails
     * quickly instead of waiting on a network.
     */
    @BeforeClass
    public static void noRemoteConfigServer() {
        // Remote-config fetches go to a closed port on this machine, so they fail at once.
        System.setProperty(com.google.firebase.FirebaseApp.SERVER_PROPERTY, "http://127.0.0.1:9");
    }

    @AfterClass
    public static void clearServer() {
        // System properties live for the whole JVM, so clearing this keeps later test classes from
        // inheriting the closed port.
        System.clearProperty(com.google.firebase.FirebaseApp.SERVER_PROPERTY);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The flag is static and outlives a test, so it is reset here to keep an earlier test's ad
        // state from changing what these screens do.
        MyApplication.isAdLoadingInProgress = false;
        // Writes the readings data that every screen here reads before it is built.
        TestData.installReadings(app);
    }

    /**
     * The profile is saved first and the defaults are recomputed after, so prefs such as
     * pref_year_pred and the year keys follow this date and not the previous test's. Returns the
     * shared prefs helper so callers can read those derived values.
     */
    private PrefsHelper profile(int[] date) {
        TestData.saveProfile(app, "Ann", date[0], date[1], date[2], "Female");
        MyApplication.getInstance().initBirthDateDefaults();
        return PrefsHelper.getInstance(app);
    }

    /**
     * Advances the main looper's clock by the given time and runs every task that falls due, which
     * is how the loader's delayed start is reached without sleeping.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void yearPredictionListsTheTopicsAndOpensOneThroughTheLoader() throws Exception {
        // Both dates' numbers are kept so the last assertion can prove the list followed the
        // stored date rather than a fixed number.
        int[] numbers = new int[2];
        for (int d = 0; d < 2; d++) {
            PrefsHelper prefs = profile(DATES[d]);
            numbers[d] = prefs.getInt("pref_year_pred", 0);
            // The expected topics are the "reading" array of the yearlynumbers entry for this
            // date's personal-year number.
            JSONArray topics = entry("yearlynumbers", "Numbers", numbers[d]).getJSONArray("reading");
            YearPredActivity screen = Robolectric.buildActivity(YearPredActivity.class).setup().get();
            String year = String.valueOf(prefs.getInt(PrefsHelper.KEY_YEAR, 0));

            // The list is measured and laid out by hand so that it creates row views;
            // getChildAt(0) and getChildAt(1) below depend on this.
            RecyclerView list = screen.binding.readingList;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 4000);
            // Row 0 is checked against the first topic's detail with <YEAR> filled in, and row 1
            // against the second topic's title.
            assertEquals(topics.length(), list.getAdapter().getItemCount());
            assertEquals(html(topics.getJSONObject(0).getString("detail").replace("<YEAR>", year)), text(list.getChildAt(0), R.id.detailText));
            assertEquals(html(topics.getJSONObject(1).getString("title")), text(list.getChildAt(1), R.id.titleText));

            // Tapping row 1 must go through the loader with screen code 3 and a heading equal to
            // the topic title with its colons removed.
            list.getChildAt(1).findViewById(R.id.itemLayout).performClick();
            Intent loading = shadowOf(screen).getNextStartedActivity();
            assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
            assertEquals(3, loading.getIntExtra("LoadActivity", 0));
            assertEquals(html(topics.getJSONObject(1).getString("title")).replace(":", ""), loading.getStringExtra("LoadHeading"));

            // After 4000 ms of looper time the loader has handed over, and the next intent
            // recorded for the list screen targets the detail screen.
            idle(4000);
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(PredInDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail screen is built from that exact intent, so its title and detail must be
            // the tapped topic's with <YEAR> replaced by KEY_YEAR.
            PredInDetailActivity detailScreen = Robolectric.buildActivity(PredInDetailActivity.class, detail).setup().get();
            JSONObject topic = topics.getJSONObject(1);
            assertEquals(html(topic.getString("title").replace("<YEAR>", year)), detailScreen.binding.titleText.getText().toString());
            assertEquals(html(topic.getString("detail").replace("<YEAR>", year)), detailScreen.binding.detailText.getText().toString());
        }
        // Dates one day apart give personal-year numbers that differ by one step, so equal numbers
        // would mean the date was ignored.
        assertNotEquals(numbers[0], numbers[1]);
    }

    @Test
    public void yearPredictionNamesTheYearWhoseNumberItShows() throws Exception {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Days from today to the next 1 January; for example, on 30 December this is 2.
        int daysToNewYear = (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(thisYear + 1, 1, 1));
        // The clock can't be moved, so the switch window moves instead: with 0 days today lies outside
        // it (as on most days of a year), with daysToNewYear inside it (as 16 December with 61 days).
        for (int beforeDays : new int[]{0, daysToNewYear}) {
            // Written before profile() reruns the defaults, and the assertion that follows expects
            // the personal-year number to move with it.
            PrefsHelper.getInstance(app).putInt("pref_before_days", beforeDays);
            // A window of 0 days leaves the number on this year; a window reaching 1 January moves
            // it to next year.
            int year = beforeDays == 0 ? thisYear : thisYear + 1;
            // day 1 + month 5 + the year's digits
            assertEquals(NumerologyCalculator.reduceToDigit(6 + NumerologyCalculator.sumDigits(year)),
                    profile(DATES[0]).getInt("pref_year_pred", 0));
            // Both the list screen's label and the detail screen's label must name the same year
            // whose number was just checked.
            YearPredActivity screen = Robolectric.buildActivity(YearPredActivity.class).setup().get();
            assertEquals(year + " " + app.getString(R.string.yearLabel), screen.binding.yearText.getText().toString());
            // A topic whose title is only <YEAR>, so the title view must hold exactly the year's
            // digits, with nothing else around them.
            Reading topic = new Gson().fromJson("{\"title\":\"<YEAR>\",\"detail\":\"In <YEAR>\"}", Reading.class);
            PredInDetailActivity detail = Robolectric.buildActivity(PredInDetailActivity.class,
                    new Intent(app, PredInDetailActivity.class).putExtra("YearPredData", topic)).setup().get();
            assertEquals(year + " " + app.getString(R.string.yearLabel), detail.binding.yearText.getText().toString());
            assertEquals(String.valueOf(year), detail.binding.titleText.getText().toString());
        }
    }

    @Test
    public void yearResolutionShowsTheYearAndItsResolution() throws Exception {
        for (int d = 0; d < 2; d++) {
            PrefsHelper prefs = profile(DATES[d]);
            // The upcoming year is never earlier than the current calendar year, whichever way the
            // defaults decide it.
            int number = prefs.getInt("pref_year_pred", 0);
            int year = prefs.getInt(PrefsHelper.KEY_UPCOMING_YEAR, 0);
            assertTrue(year >= Calendar.getInstance().get(Calendar.YEAR));
            // The banner pref alternates by date so one pass checks the banner hidden and the
            // other checks it shown.
            prefs.putString("new_year_banner_visibility", d == 0 ? "off" : "on");

            // The year is spread over four single-digit views, so their texts joined in order must
            // spell it.
            YearResActivity screen = Robolectric.buildActivity(YearResActivity.class).setup().get();
            String digits = "" + screen.binding.tvDigit1.getText() + screen.binding.tvDigit2.getText()
                    + screen.binding.tvDigit3.getText() + screen.binding.tvDigit4.getText();
            assertEquals(String.valueOf(year), digits);
            assertEquals(year + " " + app.getString(R.string.yearWord), screen.binding.tvTitle.getText().toString());
            // Expected text is the first ResolutionData description of this number's resolution
            // entry, with <YEAR> filled in with the upcoming year.
            String desc = entry("resolution", "Numbers", number).getJSONArray("ResolutionData").getJSONObject(0).getString("desc");
            assertTrue(shadowOf(screen.binding.webView).getLastLoadDataWithBaseURL().data
                    .contains(desc.replace("<YEAR>", String.valueOf(year))));

            // The content shows once the remote-config fetch has answered (here: failed).
            long deadline = System.currentTimeMillis() + 10000;
            // The fetch answers on another thread, so looper idling alone would never see it. The
            // loop sleeps 20 ms of real time between idles, for at most 10 s.
            while (screen.binding.contentLayout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, screen.binding.contentLayout.getVisibility());
            assertEquals(d == 0 ? View.GONE : View.VISIBLE, screen.binding.newYearBanner.getVisibility());

            // A first back press before the page has finished loading leaves the screen open.
            screen.binding.btnBack.performClick();
            assertFalse(screen.isFinishing());
            // The web view's page-finished callback is fired by hand; after a further 1000 ms of
            // looper time the same back press finishes the screen.
            shadowOf(screen.binding.webView).getWebViewClient().onPageFinished(screen.binding.webView, "");
            idle(1000);
            screen.binding.btnBack.performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void universalYearShowsTheEntryForTheCurrentYearNumber() throws Exception {
        // One profile serves both passes; only the stored current-year number changes between
        // them.
        PrefsHelper prefs = profile(DATES[0]);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // The calculator's number for this year, then another one as a later year would give.
        for (String number : new String[]{prefs.getString(PrefsHelper.KEY_CURRENT_YEAR_NUMBER, ""), "7"}) {
            // Overwritten before the screen is built, so the screen reads this value; the first
            // pass writes back the calculator's own value.
            prefs.putString(PrefsHelper.KEY_CURRENT_YEAR_NUMBER, number);
            Intent intent = new Intent(app, UniversalYearActivity.class).putExtra("LoadHeading", "Universal year");
            UniversalYearActivity screen = Robolectric.buildActivity(UniversalYearActivity.class, intent).setup().get();
            // Expected text is the universalYear entry for the number, with <YEAR> set to the
            // current calendar year.
            String reading = entry("universalYear", "Numbers", number).getString("Reading").replace("<YEAR>", year);
            assertTrue(shadowOf(screen.binding.webView).getLastLoadDataWithBaseURL().data.contains(reading));

            // Looper time passes before the share tap, which must start an ACTION_SENDTO intent.
            idle(1500);
            screen.binding.shareButton.performClick();
            assertEquals(Intent.ACTION_SENDTO, shadowOf(screen).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void yearScreensBackWorksWhenTheDataIsMissing() throws Exception {
        profile(DATES[0]);
        // The cached readings file written in setUp is removed, so both screens start without
        // their data.
        new File(app.getFilesDir(), "numerologydata.json").delete();
        // Without data, each screen's back button must still finish it, not leave it stuck open.
        YearResActivity yearRes = Robolectric.buildActivity(YearResActivity.class).setup().get();
        yearRes.binding.btnBack.performClick();
        assertTrue(yearRes.isFinishing());
        UniversalYearActivity universal = Robolectric.buildActivity(UniversalYearActivity.class).setup().get();
        universal.binding.backButton.performClick();
        assertTrue(universal.isFinishing());
    }

    /**
     * Reads the text of a row's child view; the view with that id must be a TextView, or the cast
     * throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void yearScreensOpenThePlayerWhenTheEngineEndsOffTheMainThread() throws Exception {
        // Each screen passes its own speech engine field and speak button; the field is named tts
        // on two screens and textToSpeech on the detail screen.
        profile(DATES[0]);
        YearResActivity yearRes = Robolectric.buildActivity(YearResActivity.class).setup().get();
        DailyReadingsTest.speechEndOffTheMainThreadOpensThePlayer(yearRes, yearRes.tts, yearRes.binding.btnSpeak);
        UniversalYearActivity universal = Robolectric.buildActivity(UniversalYearActivity.class).setup().get();
        DailyReadingsTest.speechEndOffTheMainThreadOpensThePlayer(universal, universal.tts, universal.binding.speakButton);
        // The detail screen gets a hand-built topic through the "YearPredData" extra, so it needs
        // no list or loader first.
        Reading topic = new Gson().fromJson("{\"title\":\"Work\",\"detail\":\"In <YEAR>\"}", Reading.class);
        PredInDetailActivity detail = Robolectric.buildActivity(PredInDetailActivity.class,
                new Intent(app, PredInDetailActivity.class).putExtra("YearPredData", topic)).setup().get();
        DailyReadingsTest.speechEndOffTheMainThreadOpensThePlayer(detail, detail.textToSpeech, detail.binding.speakButton);
    }
}
