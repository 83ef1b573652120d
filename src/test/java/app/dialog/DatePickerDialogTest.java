package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import v4.ViewIds;

/**
 * Drives DatePickerDialog as a bottom sheet, presses its confirm button, and checks the date that
 * the callback reports. The date is passed in through fragment arguments. A zero date and a year
 * that is too early are both checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerDialogTest {

    /** Shows the sheet as PersonalDetailsActivity does, presses confirm, returns the reported date. */
    private int[] confirm(int day, int month0, int year) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The callback's four values are kept in this order: year, zero-based month, day, then 1
        // if the date was confirmed.
        int[] picked = new int[4];
        DatePickerDialog dialog = DatePickerDialog.newInstance((y, m, d, confirmed) -> {
            picked[0] = y;
            picked[1] = m;
            picked[2] = d;
            picked[3] = confirmed ? 1 : 0;
        });
        // The argument keys carry the day, the zero-based month and the year; passing all zeros
        // stands for no date chosen.
        Bundle args = new Bundle();
        args.putInt("mDate", day);
        args.putInt("mMonth", month0);
        args.putInt("mYear", year);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "DOBBottomSheet");
        // The show transaction is only run once the main looper goes idle, so getDialog and the
        // button lookup need this idle first.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(ViewIds.dateConfirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return picked;
    }

    @Test
    public void confirmReturnsTheDateItOpenedOn() {
        // The arguments go in as (15, 7, 1990) and come back as {year, month, day, confirmed}:
        // {1990, 7, 15, 1}.
        assertArrayEquals(new int[] {1990, 7, 15, 1}, confirm(15, 7, 1990));
    }

    @Test
    public void withoutADateItOpensTwentyOneYearsBackAndKeepsWithinRange() {
        Calendar today = Calendar.getInstance();
        // With no date the picker opens on today's day and month, 21 years back, and confirming
        // reports that date.
        assertArrayEquals(new int[] {today.get(Calendar.YEAR) - 21, today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH), 1}, confirm(0, 0, 0));
        // 5 April 1900 (month index 3) lies before the allowed range, so confirming reports 1
        // January 1920.
        assertArrayEquals(new int[] {1920, 0, 1, 1}, confirm(5, 3, 1900));
    }
}
