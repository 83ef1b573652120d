/*
 * Tests the chart list, the four number pages reached from it and the birth-chart animation, all
 * for a date of birth saved in preferences. checkPages works out the expected driver, sun,
 * conductor and weekly numbers itself with digits() and reduce(). It opens each page through
 * openThroughLoader and compares the number and reading with detail() from the reading file. It
 * then reads the animation file the chart screen writes to the cache directory, checks the text of
 * its number layers and follows the start button. The other tests reuse openThroughLoader for a
 * shared speech check, and block the cache write to see that the chart screen can still be closed.
 */
package com.example.numerology.activity.numerologychart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.numerology.TestData;
import com.example.numerology.activity.DailyReadingsTest;
import com.example.numerology.activity.birthchart.NumerologyChartActivity;
import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PrefsHelper;

/** J16: the number pages show the numbers of the stored date of birth and their readings. */
@RunWith(RobolectricTestRunner.class)
public class NumberChartTest {

    /**
     * Matches on the entry's "numbers" string, so 11 matches only "11"; the HTML detail is
     * rendered with Html.fromHtml and flattened to text, so the page is compared by its rendered
     * plain text rather than the markup.
     */
    private static String detail(String list, int number) throws Exception {
        for (JsonElement e : JsonParser.parseReader(new FileReader(TestData.READING_FILE)).getAsJsonObject().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("numbers").getAsString().equals(String.valueOf(number))) {
                return android.text.Html.fromHtml(o.get("detail").getAsString()).toString();
            }
        }
        throw new AssertionError(list + " " + number);
    }

    /**
     * One pass of digit summing, recursing on the quotient: 1990 gives 0 + 9 + 9 + 1 = 19; values
     * below 10, negatives included, come back unchanged.
     */
    private static int digits(int n) {
        return n < 10 ? n : n % 10 + digits(n / 10);
    }

    /** Reduces to one digit, keeping 11, 22 and 33. */
    private static int reduce(int n) {
        // Sums digits again until the value is 1-9 or a kept master: 19 goes to 10 and then 1,
        // while 29 and 38 both stop at 11.
        return n <= 9 || n == 11 || n == 22 || n == 33 ? n : reduce(digits(n));
    }

    /** Clicks a list button, follows the loader and returns the number page it opens. */
    private Activity openThroughLoader(ChartListActivity list, View button, Class<? extends Activity> page) {
        button.performClick();
        // The loader intent is the first one started by the click, and it must carry LoadActivity
        // 1 for every number page.
        Intent loader = shadowOf(list).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loader.getComponent().getClassName());
        assertEquals(1, loader.getIntExtra("LoadActivity", 0));
        // the loader puts "Loading" before the heading itself
        assertFalse(loader.getStringExtra("LoadHeading").startsWith("Loading"));
        // Four simulated seconds let the list screen's delayed start of the page run; the page is
        // then built from that intent, so it gets the same extras it would get in the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    /**
     * Overwrites the stored profile on every call, so one test can check several birth dates; the
     * name number is passed in because nothing here derives it from letters.
     */
    private void checkPages(String firstName, String lastName, int nameNumber, int day, int month, int year) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TestData.saveProfile(ctx, firstName, day, month, year, "Female");
        PrefsHelper.getInstance(ctx).putString("pref_last_name", lastName);
        // Must follow the profile and last-name writes, so the stored numbers the screens read
        // come from them.
        MyApplication.getInstance().initBirthDateDefaults();
        Calendar now = Calendar.getInstance();
        int driver = reduce(digits(day));
        int sun = reduce(digits(day) + digits(month));
        int conductor = reduce(digits(day) + digits(month) + digits(year));
        // Calendar.MONTH is zero-based, hence + 1, and WEEK_OF_YEAR follows the default locale's
        // week rules; day 7, month 3, current-year digits summing to 8, month 5 and week 20 give 7
        // + 3 + 8 + 5 + 2 = 25, which reduces to 7.
        int weekly = reduce(digits(day) + digits(month) + digits(now.get(Calendar.YEAR))
                + digits(now.get(Calendar.MONTH) + 1) + digits(now.get(Calendar.WEEK_OF_YEAR)));

        ChartListActivity list = Robolectric.buildActivity(ChartListActivity.class).setup().get();
        assertEquals(String.valueOf(conductor), list.binding.conductorText.getText().toString());
        assertEquals(String.valueOf(sun), list.binding.sunText.getText().toString());

        // All four pages start from the same list instance; each getNextStartedActivity call
        // removes the intent it returns, so every helper call sees only the intents from its own
        // click.
        ConductorNumActivity conductorPage = (ConductorNumActivity) openThroughLoader(list, list.binding.conductorNumButton, ConductorNumActivity.class);
        assertEquals(String.valueOf(conductor), conductorPage.binding.numberText.getText().toString());
        assertEquals(detail("conductor_numbers", conductor), conductorPage.binding.detailText.getText().toString());

        DriverNumActivity driverPage = (DriverNumActivity) openThroughLoader(list, list.binding.driverNumButton, DriverNumActivity.class);
        assertEquals(String.valueOf(driver), driverPage.binding.numberText.getText().toString());
        assertEquals(detail("driver_numbers", driver), driverPage.binding.detailText.getText().toString());

        SunNumberActivity sunPage = (SunNumberActivity) openThroughLoader(list, list.binding.sunNumButton, SunNumberActivity.class);
        assertEquals(String.valueOf(sun), sunPage.binding.numberValue.getText().toString());
        assertEquals(detail("sun_number", sun), sunPage.binding.detailText.getText().toString());

        WeeklyNumActivity weeklyPage = (WeeklyNumActivity) openThroughLoader(list, list.binding.weeklyNumButton, WeeklyNumActivity.class);
        assertEquals(String.valueOf(weekly), weeklyPage.binding.numberValue.getText().toString());
        assertEquals(detail("weekly_number", weekly), weeklyPage.binding.detailText.getText().toString());

        // The birth chart animation gets the same numbers in its text layers, then opens the chart.
        ChartMainActivity chart = Robolectric.buildActivity(ChartMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Reading the file after two simulated seconds relies on the screen having written
        // birth_chart.json by then; the JSON is parsed with the org.json classes of the Android
        // runtime.
        JSONArray layers = new JSONObject(new String(Files.readAllBytes(new File(ctx.getCacheDir(), "birth_chart.json").toPath())))
                .getJSONArray("layers");
        // Layers 14-24: expression, life path, destiny, year, month, today, sun, conductor, birth year, driver, name.
        int yob = digits(year) % 9 == 0 ? 9 : digits(year) % 9;
        // Entries of -1 mark the year, month and today layers, which the positive check below
        // skips.
        int[] expected = {conductor, conductor, conductor, -1, -1, -1, sun, conductor, yob, driver, nameNumber};
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] > 0) {
                // The path follows the Lottie text-layer format: text data "t", document "d",
                // first keyframe in "k", its start value "s" and the string "t".
                assertEquals("layer " + (14 + i), String.valueOf(expected[i]),
                        layers.getJSONObject(14 + i).getJSONObject("t").getJSONObject("d").getJSONArray("k")
                                .getJSONObject(0).getJSONObject("s").get("t").toString());
            }
        }
        // Up to 100 rounds of 20 ms, about two real seconds; each round idles the main looper so
        // the result posted back from the parsing thread can be delivered.
        for (int i = 0; i < 100 && chart.binding.animationView.getComposition() == null; i++) {
            Thread.sleep(20); // the composition is parsed on Lottie's own thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(chart.binding.animationView.getComposition());
        // Robolectric reports the window as gone; Android tells the view it is shown, and the
        // drawable then plays its 2 s animation.
        chart.binding.animationView.onVisibilityAggregated(true);
        // 2.5 simulated seconds outlast the 2 s animation, after which the start button must be
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, chart.binding.startButton.getVisibility());
        chart.binding.startButton.performClick();
        // Start goes through the loader with LoadActivity 7, and after four simulated seconds the
        // chart screen itself starts NumerologyChartActivity.
        assertEquals(7, shadowOf(chart).getNextStartedActivity().getIntExtra("LoadActivity", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(NumerologyChartActivity.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachPageShowsTheNumberOfTheStoredBirthDate() throws Exception {
        // Installed once, so both checkPages calls read the same reading file.
        TestData.installReadings(RuntimeEnvironment.getApplication());
        // name (Chaldean letters): M4 I1 R2 A1 + S3 H5 A1 H5 = 22, kept; O7 M4 A1 R2 = 14 -> 5
        checkPages("Mira", "Shah", 22, 7, 3, 1990);   // driver 7, sun 10 -> 1, conductor 29 -> 11
        checkPages("Omar", "", 5, 23, 11, 1985); // driver 5, sun 7, conductor 30 -> 3
    }

    @Test
    public void numberPagesOpenThePlayerWhenTheEngineEndsOffTheMainThread() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TestData.installReadings(ctx);
        TestData.saveProfile(ctx, "Mira", 7, 3, 1990, "Female");
        MyApplication.getInstance().initBirthDateDefaults();
        ChartListActivity list = Robolectric.buildActivity(ChartListActivity.class).setup().get();
        ConductorNumActivity conductor = (ConductorNumActivity) openThroughLoader(list, list.binding.conductorNumButton, ConductorNumActivity.class);
        // Conductor and driver pages expose their engine as textToSpeech, sun and weekly pages as
        // tts; each page goes to the DailyReadingsTest helper with its engine and its speak
        // button.
        DailyReadingsTest.speechEndOffTheMainThreadOpensThePlayer(conductor, conductor.textToSpeech, conductor.binding.speakButton);
        DriverNumActivity driver = (DriverNumActivity) openThroughLoader(list, list.binding.driverNumButton, DriverNumActivity.class);
        DailyReadingsTest.speechEndOffTheMainThreadOpensThePlayer(driver, driver.textToSpeech, driver.binding.speakButton);
        SunNumberActivity sun = (SunNumberActivity) openThroughLoader(list, list.binding.sunNumButton, SunNumberActivity.class);
        DailyReadingsTest.speechEndOffTheMainThreadOpensThePlayer(sun, sun.tts, sun.binding.speakButton);
        WeeklyNumActivity weekly = (WeeklyNumActivity) openThroughLoader(list, list.binding.weeklyNumButton, WeeklyNumActivity.class);
        DailyReadingsTest.speechEndOffTheMainThreadOpensThePlayer(weekly, weekly.tts, weekly.binding.speakButton);
    }

    @Test
    public void aChartCacheThatCannotBeWrittenLeavesTheScreenUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TestData.saveProfile(ctx, "Mira", 7, 3, 1990, "Female");
        MyApplication.getInstance().initBirthDateDefaults();
        // The write fails, as on a full storage: a folder stands where the cache file goes.
        assertTrue(new File(ctx.getCacheDir(), "birth_chart.json").mkdirs());
        ChartMainActivity chart = Robolectric.buildActivity(ChartMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The activity got through setup despite the failed write, and its close button still
        // finishes it.
        chart.binding.closeButton.performClick();
        assertTrue(chart.isFinishing());
    }
}
