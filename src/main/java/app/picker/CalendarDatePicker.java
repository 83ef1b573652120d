package app.picker;

import android.view.ViewGroup;
import android.widget.DatePicker;

/**
 * The platform DatePicker in the given style (spinner mode, see style datePickerTheme), added to
 * its container on construction.
 */
public class CalendarDatePicker extends DatePicker {

    public CalendarDatePicker(ViewGroup container, int styleRes) {
        super(container.getContext(), null, 0, styleRes);
        setCalendarViewShown(false);
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows year/month0/day; showSpinners shows or hides the spinners. */
    public void setDate(int year, int month, int dayOfMonth, boolean showSpinners) {
        setSpinnersShown(showSpinners);
        updateDate(year, month, dayOfMonth);
    }
}
