/*
 * Robolectric tests for the birth chart screen. They store a birth date and build the chart, then
 * check each row's number and reading, and open a row through the loader to the details screen.
 * The detail checks include the number report request, its bottom sheet and its countdown timer.
 * open() taps a row, passes the loader by advancing the main looper and builds the details screen
 * from the recorded intent. views() and shown() then read its binding and web-view content. The
 * last test reuses DailyReadingsTest's helper on the details screen's speech engine.
 */
package com.example.numerology.activity.birthchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TimerWebBinding;
import com.example.numerology.TestData;
import com.example.numerology.activity.DailyReadingsTest;
import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.ChartModel;
import com.example.numerology.timer.TimerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import v4.ViewIds;

/** J17: the birth chart of the stored date, a report's details and its 48-hour request. */
@RunWith(RobolectricTestRunner.class)
public class BirthChartTest {

    /**
     * The profile is saved before the defaults are recomputed, so the chart built last reads the
     * new date.
     */
    private NumerologyChartActivity chartFor(int day, int month, int year, String gender) {
        TestData.saveProfile(RuntimeEnvironment.getApplication(), "Ann", day, month, year, gender);
        MyApplication.getInstance().initBirthDateDefaults();
        return Robolectric.buildActivity(NumerologyChartActivity.class).setup().get();
    }

    /** Each row's number ("1".."9" or a plane "a-b-c") and the reading it carries. */
    private static List<String> rows(NumerologyChartActivity chart) {
        // Rows follow chartItems order: nine number rows for 1 to 9 come first, then one row for
        // each plane the chart lists.
        List<String> rows = new ArrayList<>();
        for (ChartModel m : chart.chartItems) {
            rows.add(m.getChartNumber() + " " + m.getReading_missing());
        }
        return rows;
    }

    /** Taps row i as a user does and follows the loader to the details screen. */
    private ChartDetailsActivity open(NumerologyChartActivity chart, int i) {
        // Scrolling and then laying out at 720 by 1280 makes the row at position i get a view
        // holder, so findViewHolderForAdapterPosition does not return null.
        RecyclerView list = chart.binding.chartRecycler;
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(ViewIds.item_layout).performClick();
        // The tap must start the loader with screen code 5; 4000 ms of looper time later, the
        // chart's next recorded intent is for the details screen.
        Intent loader = shadowOf(chart).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loader.getComponent().getClassName());
        assertEquals(5, loader.getIntExtra("LoadActivity", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Intent details = shadowOf(chart).getNextStartedActivity();
        assertEquals(ChartDetailsActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(ChartDetailsActivity.class, details).setup().get();
    }

    private static TimerWebBinding views(ChartDetailsActivity details) {
        // The binding is read by reflection as a TimerWebBinding from a field named "binding"; if
        // that field is missing, the call throws.
        return ReflectionHelpers.getField(details, "binding");
    }

    private static String shown(ChartDetailsActivity details) {
        // Returns the HTML most recently loaded into the details web view.
        return shadowOf(views(details).webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theChartShowsTheDigitsOfTheDateAndAReportOpens() throws Exception {
        // Readings are installed before the chart is built, because the row texts come from them.
        TestData.installReadings(RuntimeEnvironment.getApplication());

        // 7/3/1990, female: 731990 + 2 + 7 + (1+4) -> digits 7 3 1 9 9 0 2 7 5.
        NumerologyChartActivity chart = chartFor(7, 3, 1990, "Female");
        List<String> rows = rows(chart);
        // Nine number rows plus two planes make 11. The digits 7 3 1 9 9 0 2 7 5 hold 1 once, 7
        // twice and no 4. They also contain all of 3, 5, 7 and of 9, 5, 1, so both planes read as
        // complete.
        assertEquals(11, rows.size());
        assertEquals("1 Once: Leadership is balanced.", rows.get(0));
        assertEquals("4 Number 4 is missing: Stability needs practice.", rows.get(3));
        assertEquals("7 Twice: Reflection is strong.", rows.get(6));
        assertTrue(rows.get(9), rows.get(9).startsWith("3-5-7 Your") && rows.get(9).contains("complete"));
        assertTrue(rows.get(10), rows.get(10).startsWith("9-5-1 Your") && rows.get(10).contains("complete"));

        // Row 6 is the number 7 row, so the label and the web view show the "twice" reading.
        ChartDetailsActivity details = open(chart, 6);
        assertEquals("Number 7: Reflection", views(details).labelNine.getText().toString());
        assertTrue(shown(details).contains("Twice: Reflection is strong."));
        // A number report can be requested: the sheet confirms it and a 48-hour countdown runs.
        views(details).requestButton.performClick();
        // One second of looper time lets the request sheet show before the fragment lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(details.getSupportFragmentManager().findFragmentByTag("RequestBottomSheet"));
        assertEquals(View.VISIBLE, views(details).layoutOne.getVisibility());
        assertEquals(View.GONE, views(details).panelThree.getVisibility());
        TimerView timer = views(details).timerView;
        // Hours left is days times 24 plus hours; for example, 1 day and 23 hours gives 47. The
        // range 46 to 48 allows for time passing after the request starts.
        int hours = timer.getDay() * 24 + timer.getHour();
        assertTrue("hours left " + hours, hours >= 46 && hours <= 48);

        // 23/11/1985, male: 23111985 + 3 + 5 + (11-5) -> digits 2 3 1 1 1 9 8 5 3 5 6.
        chart = chartFor(23, 11, 1985, "Male");
        rows = rows(chart);
        // The digits 2 3 1 1 1 9 8 5 3 5 6 hold 1 three times and no 7. They complete three
        // planes, 2-5-8, 8-1-6 and 9-5-1, so there are 12 rows.
        assertEquals(12, rows.size());
        assertEquals("1 Three times: Leadership is very strong.", rows.get(0));
        assertEquals("7 Number 7 is missing: Reflection needs practice.", rows.get(6));
        assertTrue(rows.get(9).startsWith("2-5-8 ") && rows.get(10).startsWith("8-1-6 ") && rows.get(11).startsWith("9-5-1 "));

        // Row 10 is the 8-1-6 plane, whose details page must say the plane is complete and keep
        // panelThree hidden.
        details = open(chart, 10);
        assertTrue(shown(details).contains("(8-1-6) is complete"));
        assertEquals(View.GONE, views(details).panelThree.getVisibility());
    }

    @Test
    public void chartDetailsOpensThePlayerWhenTheEngineEndsOffTheMainThread() throws Exception {
        TestData.installReadings(RuntimeEnvironment.getApplication());
        // The details screen is reached through the chart row for 7, as a user would reach it,
        // before the speech check runs.
        ChartDetailsActivity details = open(chartFor(7, 3, 1990, "Female"), 6);
        DailyReadingsTest.speechEndOffTheMainThreadOpensThePlayer(details, details.tts, views(details).imageThree);
    }
}
