/*
 * Checks the lucky-number screen and the lucky-colour screen against the profile saved in
 * preferences and the entries of the reading file. The test saves a profile and lets the
 * application derive its stored numbers. It then expects LuckyNumberActivity to show the lucky
 * number read from PrefsHelper, and clicks through to the colour screen, advancing the simulated
 * main-looper clock past each delay. It recomputes the colour index so that colour() can fetch the
 * expected entries and assertSwatch() can compare them with the views.
 */
package com.example.numerology.activity.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import com.example.numerology.TestData;
import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

/** J18: the lucky number of the stored date, then its lucky colours from the data file. */
@RunWith(RobolectricTestRunner.class)
public class LuckyTest {

    /**
     * Re-reads and parses the whole reading file on each call and returns the first entry of the
     * named array whose "id" equals the given id; a missing id fails the test with that id as the
     * message.
     */
    private static JsonObject colour(String list, String id) throws Exception {
        for (JsonElement e : JsonParser.parseReader(new FileReader(TestData.READING_FILE)).getAsJsonObject().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static void assertSwatch(JsonObject expected, View swatch, android.widget.TextView name) {
        assertEquals(expected.get("name").getAsString(), name.getText().toString());
        // The hex "code" becomes an ARGB int through Color.parseColor and is compared with the
        // solid colour of the swatch's background, so that background must be a GradientDrawable
        // with a colour set.
        assertEquals(Color.parseColor(expected.get("code").getAsString()),
                ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void luckyNumberThenItsColours() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TestData.installReadings(ctx);
        TestData.saveProfile(ctx, "Ann", 7, 3, 1990, "Female");
        // Runs after saveProfile, so the lucky number read next comes from this profile; the 0
        // default lies outside 1-9 and fails the range check if nothing was stored.
        MyApplication.getInstance().initBirthDateDefaults();
        int lucky = PrefsHelper.getInstance(ctx).getInt(PrefsHelper.KEY_LUCKY_NUMBER, 0);
        assertTrue(lucky >= 1 && lucky <= 9);

        LuckyNumberActivity number = Robolectric.buildActivity(LuckyNumberActivity.class).setup().get();
        assertEquals(String.valueOf(lucky), number.binding.numberText.getText().toString());
        // The first visit opens the hint with the number; closing it is remembered.
        assertEquals(View.VISIBLE, number.binding.hint.hintContainer.getVisibility());
        assertEquals(String.valueOf(lucky), number.binding.hint.numberText.getText().toString());
        number.binding.hint.closeButton.performClick();
        assertEquals(View.GONE, number.binding.hint.hintContainer.getVisibility());
        // A second, fresh instance keeps the hint hidden, so the dismissal outlives the activity
        // that took it.
        assertEquals(View.GONE, Robolectric.buildActivity(LuckyNumberActivity.class).setup().get()
                .binding.hint.hintContainer.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        number.binding.luckyColorButton.performClick();
        // Robolectric only records started activities, so the loader is never created; both
        // intents are taken in order from the number screen's own record.
        Intent loader = shadowOf(number).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loader.getComponent().getClassName());
        assertEquals(6, loader.getIntExtra("LoadActivity", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Intent next = shadowOf(number).getNextStartedActivity();
        assertEquals(LuckyColorActivity.class.getName(), next.getComponent().getClassName());
        LuckyColorActivity colours = Robolectric.buildActivity(LuckyColorActivity.class, next).setup().get();

        int today = PrefsHelper.getInstance(ctx).getInt("pref_today_pred", 1);
        // Today numbers above 11 are folded to 1-9, so (22 - 1) % 9 + 1 = 4, while 11 stays and
        // the index runs 0-10; with day 100 and today number 5, (100 + 777) % 5 = 2.
        int i = (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 777) % (today > 11 ? (today - 1) % 9 + 1 : today);
        assertSwatch(colour("primaryColor", "primary" + i), colours.binding.primaryColorView, colours.binding.primaryColorName);
        // View numbers start at 1 and id suffixes at 0: soft view 1 is "comp" i "0", soft view 4
        // is "comp" i "3", vibrant view 2 is "vibrant" i "1".
        assertSwatch(colour("complimentarySoft", "comp" + i + "0"), colours.binding.softColorView1, colours.binding.softColorName1);
        assertSwatch(colour("complimentarySoft", "comp" + i + "3"), colours.binding.softColorView4, colours.binding.softColorName4);
        assertSwatch(colour("complimentaryVibrant", "vibrant" + i + "1"), colours.binding.vibrantColorView2, colours.binding.vibrantColorName2);
    }
}
