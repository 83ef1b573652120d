/*
 * Exercises the settings screen with a saved profile and installed readings. It checks the profile
 * and version texts the screen shows. It also checks the font-size bar, which stores a scale and
 * sends the user back to a rebuilt home screen, and the edit path that runs through the
 * personal-details form back to settings and home. setUp clears adsReady, saves the profile,
 * installs the readings and moves the main looper two seconds forward so that the click handlers
 * accept taps. The slide helper sends real touch events to the seek bar, so the change goes
 * through the bar's own listener.
 */
package com.example.numerology.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.example.numerology.TestData;
import com.example.numerology.activity.bottomview.YouActivity;
import com.example.numerology.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import prefs.PrefsHelper;

/** J20: the settings screen shows the profile, sets the font size and edits the details. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reset because the field is static and persists between tests in the same process.
        MyApplication.adsReady = false;
        TestData.saveProfile(app, "Asha", 14, 7, 1990, "Female");
        TestData.installReadings(app);
        // the click handlers ignore taps within a second of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void fontSizeIsStoredAndAppliedAndHomeIsRebuilt() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Asha", settings.binding.firstNameText.getText().toString());
        assertEquals("Jul 14, 1990", settings.binding.birthDateText.getText().toString());
        assertEquals("dbv 1.0.0", settings.binding.dbVersionText.getText().toString());
        assertEquals("Version 1.0", settings.binding.appVersionText.getText().toString());
        // With no stored font_size the label reads Default.
        assertEquals("Default", settings.binding.fontSizeText.getText().toString());

        // A fraction of 0 is the bar's left end, labelled Smaller and stored as a scale of 0.9.
        slide(settings, 0f);
        assertEquals("Smaller", settings.binding.fontSizeText.getText().toString());
        assertEquals(0.9f, PrefsHelper.getInstance(app).getFloat("font_size", 0f), 0.001f);
        // The size change restarts home with CLEAR_TOP and finishes settings, so screens are built
        // again with the new scale.
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(YouActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A newly built settings screen uses the stored 0.9 as its fontScale.
        assertEquals(0.9f, again.getResources().getConfiguration().fontScale, 0.001f);
        // At 0.8 of the width the bar lands on the step labelled Large, stored as 1.3, which a
        // screen built afterwards, here the about screen, then uses.
        slide(again, 0.8f);
        assertEquals("Large", again.binding.fontSizeText.getText().toString());
        assertEquals(1.3f, Robolectric.buildActivity(AboutAppActivity.class).setup().get()
                .getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void editedDetailsShowOnReturnAndOnHome() {
        TestData.initWorkManager(app);
        // Home is built with WorkManager set up for tests and no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<YouActivity> home = Robolectric.buildActivity(YouActivity.class).setup();
        // linearLayout5 on home opens settings, and its intent is reused to build settings as the
        // system would.
        home.get().bindingNumer.linearLayout5.performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped, not destroyed, so the later restart shows whether it
        // refreshes on return.
        home.pause().stop();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, open).setup();
        SettingActivity settings = controller.get();
        settings.binding.editDetailsLayout.performClick();
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), edit.getComponent().getClassName());
        controller.pause().stop();

        PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class, edit).setup().get();
        details.binding.etFirstName.setText("Meera");
        // A leap-day date, which the picker accepts and home later shows as Feb 29, 1988.
        TestData.pickDate(details, 1988, 2, 29, true);
        details.binding.tvStartNumerology.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(details.isFinishing());

        // The form saved the profile while settings was stopped, so the name only shows if
        // settings reads the profile again when it returns.
        controller.restart().resume();
        assertEquals("Meera", settings.binding.firstNameText.getText().toString());
        controller.pause().stop();
        home.restart().resume();
        assertEquals("Meera", home.get().bindingNumer.textViewName.getText().toString());
        assertEquals("Feb 29, 1988", home.get().bindingNumer.textViewBirthDate.getText().toString());
        assertEquals("11", home.get().bindingNumer.textViewOutline12.getText().toString()); // driver: 2+9
    }

    /** Opens the panel and drags the font-size bar to this fraction of its width, as a finger would. */
    private static void slide(SettingActivity activity, float fraction) {
        activity.binding.togglePanelLayout.performClick();
        // Idling lets the panel open and lay out, so the bar has a width before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar bar = (SeekBar) activity.binding.fontSizeSeekBar.getChildAt(0);
        // The x position is the left padding plus the fraction of the track between the paddings;
        // for example, a width of 500, paddings of 20 and a fraction of 0.8 give 20 + 0.8 × 460 =
        // 388.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up at one point, 10 ms apart, count as a user drag, so the bar's listener
        // receives the change with fromUser set to true.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
