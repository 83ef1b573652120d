/*
 * Checks the vibes loader's timing and the daily rotation of entries from the "VibesOfDay" array
 * of the reading file. The loader must still be open at 7.9 simulated seconds and finishing at 8,
 * and PositiveVibesActivity must show the entry its stored counter points to. vibeOnScreen()
 * builds a fresh activity each time, so every call runs the screen's daily check anew. Moving the
 * stored "last_vibes" date back a day makes the next call advance by one entry.
 */
package com.example.numerology.activity.vibesoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.numerology.TestData;
import com.example.numerology.activity.loading.VibesLoadingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.io.FileReader;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PrefsHelper;

/** J19: the vibes loader runs for its delay, then the day's vibe shows; the next day, the next one. */
@RunWith(RobolectricTestRunner.class)
public class PositiveVibesTest {

    /**
     * Returns the text of a newly built and set-up activity; earlier instances are left as they
     * are.
     */
    private static String vibeOnScreen() {
        return Robolectric.buildActivity(PositiveVibesActivity.class).setup().get().binding.vibesText.getText().toString();
    }

    @Test
    public void theLoaderRunsThenEachDayShowsTheNextVibe() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TestData.installReadings(ctx);
        JsonArray vibes = JsonParser.parseReader(new FileReader(TestData.READING_FILE)).getAsJsonObject().getAsJsonArray("VibesOfDay");

        VibesLoadingActivity loader = Robolectric.buildActivity(VibesLoadingActivity.class,
                new Intent(ctx, VibesLoadingActivity.class).putExtra("LoadHeading", "Positive vibes")).setup().get();
        assertEquals("Positive vibes", loader.binding.titleView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertFalse(loader.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 7900 ms plus 100 ms pins the finish to 8000 ms of simulated time, since one step short
        // the loader is still running.
        assertTrue(loader.isFinishing());

        // As coded, the first visit moves the counter from 0 to 1.
        assertEquals(vibes.get(1).getAsJsonObject().get("vibes").getAsString(), vibeOnScreen());
        // A second visit on the same day shows entry 1 again, so the counter moves only once a
        // day.
        assertEquals(vibes.get(1).getAsJsonObject().get("vibes").getAsString(), vibeOnScreen());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Day, month (Calendar.MONTH is zero-based, hence + 1) and year are joined with "/" and no
        // zero padding; the next visit sees a stored date other than today and shows entry 2.
        PrefsHelper.getInstance(ctx).putString("last_vibes", yesterday.get(Calendar.DAY_OF_MONTH) + "/"
                + (yesterday.get(Calendar.MONTH) + 1) + "/" + yesterday.get(Calendar.YEAR));
        assertEquals(vibes.get(2).getAsJsonObject().get("vibes").getAsString(), vibeOnScreen());
    }
}
