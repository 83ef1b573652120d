/*
 * Checks under Robolectric that TimerView splits a remaining time in milliseconds into day, hour,
 * minute and second fields, and counts it down as the main looper's clock is advanced, firing its
 * end listener once.
 */
package com.example.numerology.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerViewTest {

    private final TimerView timer = new TimerView(RuntimeEnvironment.getApplication());

    private void assertFields(int day, int hour, int minute, int second) {
        assertEquals(day, timer.getDay());
        assertEquals(hour, timer.getHour());
        assertEquals(minute, timer.getMinute());
        assertEquals(second, timer.getSecond());
    }

    @Test
    public void splitsRemainingTimeIntoDaysHoursMinutesSeconds() {
        // The product is 93,784 seconds; 26 hours comes out as one day and two hours.
        timer.start(((26 * 60 + 3) * 60 + 4) * 1000L); // 1 d 2 h 3 min 4 s
        assertFields(1, 2, 3, 4);
        timer.start(59_001); // a started second counts: 0:59.001 shows 1:00
        assertFields(0, 0, 1, 0);
        // 172,800,000 ms is 48 hours, which must show as 2 days with nothing left in the hour
        // field.
        timer.start(48 * 3600 * 1000L); // the request countdown: exactly two days
        assertFields(2, 0, 0, 0);
    }

    @Test
    public void ticksDownAndReportsTheEnd() {
        List<Long> updates = new ArrayList<>();
        // A one-element array lets the lambda count, since a captured local must be effectively
        // final.
        int[] ends = {0};
        timer.start(3000);
        timer.setTimerUpdateListener(updates::add);
        timer.setOnCountdownEndListener(event -> ends[0]++);

        // After 1100 of 3000 ms, 1900 ms remain; the started-second rule rounds this up to 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFields(0, 0, 0, 2);
        assertEquals(0, ends[0]);

        // The clock is now 4100 ms past the start, beyond the end, and the end must still be
        // reported only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFields(0, 0, 0, 0);
        assertEquals(1, ends[0]);
        // The cast unboxes the Long so the call resolves to assertEquals(long, long); with a Long
        // it would be ambiguous with the Object overload.
        assertEquals(0L, (long) updates.get(updates.size() - 1));
    }
}
