/*
 * Steps through the about screen's pages using its three labels. It checks which labels are
 * visible on each page, that the page at index 3 is the last, and that its close label finishes
 * the screen. pageTitle finds the current page's view inside the pager, so the main looper is
 * idled after each step before the title is read.
 */
package com.example.numerology.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.databinding.TabbedPagerBinding;

/** J21: the about pages with next, previous and close. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Test
    public void pagesStepForwardAndBackAndCloseOnTheLast() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        TabbedPagerBinding b = about.binding;
        // Idling runs the posted layout pass, so the first page's view exists before pageTitle
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        // the code restarts the animations from the repeats of the first and third (Robolectric's
        // animator turns an endless repeat into one)
        assertTrue(b.iconOne.getRepeatCount() != 0 && b.iconThree.getRepeatCount() != 0);
        assertEquals("About numerology", pageTitle(b));
        assertEquals(View.GONE, b.labelThree.getVisibility());
        assertEquals(View.GONE, b.labelTwo.getVisibility());

        // labelOne steps forward; once the pager has left the first page, labelThree (back) shows.
        b.labelOne.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, b.pager.getCurrentItem());
        assertEquals("Your numbers", pageTitle(b));
        assertEquals(View.VISIBLE, b.labelThree.getVisibility());

        b.labelThree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, b.pager.getCurrentItem());

        // Three forward steps from index 0 land on index 3, where forward hides and labelTwo
        // (close) appears.
        for (int i = 0; i < 3; i++) {
            b.labelOne.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, b.pager.getCurrentItem());
        assertEquals("Privacy", pageTitle(b));
        assertEquals(View.GONE, b.labelOne.getVisibility());
        assertEquals(View.VISIBLE, b.labelTwo.getVisibility());

        b.labelTwo.performClick();
        // No idle is needed here: the close click marks the activity as finishing at once.
        assertTrue(about.isFinishing());
    }

    /** The title shown on the pager's current page. */
    private static String pageTitle(TabbedPagerBinding b) {
        // The pager's first child is the RecyclerView that holds the page views; its layout
        // manager returns the view only for a position already laid out, hence the idles before
        // each call.
        RecyclerView pages = (RecyclerView) b.pager.getChildAt(0);
        View page = pages.getLayoutManager().findViewByPosition(b.pager.getCurrentItem());
        return ((TextView) page.findViewById(v4.ViewIds.txt5)).getText().toString();
    }
}
