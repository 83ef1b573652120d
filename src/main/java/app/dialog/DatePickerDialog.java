/*
 * Shows a bottom sheet that hosts a CalendarDatePicker inside a container view and reports either
 * the picked date or a skip through OnDateSelectedListener. onCreateView inflates the layout and
 * reads any starting date from the arguments Bundle. It then binds the views and builds the range
 * and the default selection. configureDatePicker draws on the shared minCalendar, maxCalendar and
 * selectedCalendar fields, so initDates must fill them first. The sheet cannot be cancelled, so it
 * closes only through its two buttons, and each of them calls the callback before dismissing.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DebugLog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.picker.CalendarDatePicker;

import v4.DialogLayout;
import v4.DialogTheme;
import v4.ViewIds;

/**
 * Bottom sheet for picking a date from 1 January 1920 up to today, reported through its
 * callback.
 */
public class DatePickerDialog extends BottomSheetDialogFragment {

    /* ============================
     CALLBACK HOLDER
     ============================ */
    public OnDateSelectedListener callback;

    public Activity activity;
    public View rootView;
    public SimpleDateFormat dateFormat;
    public FrameLayout container;
    public ImageView skipButton;
    public TextView confirmButton;
    public CalendarDatePicker datePicker;
    public Calendar minCalendar;
    public Calendar maxCalendar;
    /**
     * Holds the date shown first. Either it comes from initialYear, initialMonth and initialDay,
     * or it is today's day and month set 21 years back.
     */
    public Calendar selectedCalendar;
    /**
     * Passed as the last argument of CalendarDatePicker.setDate in configureDatePicker.
     */
    public boolean useSpinner = true;

    /**
     * Filled from the arguments keys mDate, mMonth and mYear. When all three are 0, initDates uses
     * its 21-years-back default instead.
     */
    public int initialDay=0;
    public int initialMonth=0;
    public int initialYear=0;

    /* ============================
     INTERFACE
     ============================ */
    public interface OnDateSelectedListener {
        /**
         * Confirm sends the picker's year, month and day with result true. Skip sends fixed values
         * with result false, so a listener should check result before using the numbers.
         */
        void onDateSelected(int year, int month, int day, boolean result);
    }


    /* ============================
     VIEW CLICK HANDLERS
     ============================ */

    /**
     * SKIP BUTTON CLICK HANDLER
     */
    private void onSkipClick(View v) {
        // Any exception from the listener, including a null callback, is printed, so dismiss still
        // runs.
        try {
            callback.onDateSelected(1984, 8, 18, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    /**
     * CONFIRM BUTTON CLICK HANDLER
     */
    private void onConfirmClick(View v) {
        datePicker.clearFocus();

        DebugLog.error("TAGPICKER date ==> "+datePicker.getYear());
        DebugLog.error("TAGPICKER mMonth ==> "+datePicker.getMonth());
        DebugLog.error("TAGPICKER mYear  ==> "+datePicker.getDayOfMonth());
        try {
            // The arguments are the picker's own getYear, getMonth and getDayOfMonth values,
            // passed on unchanged. Focus is cleared just before they are read.
            callback.onDateSelected(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }


    /* ============================
     DIALOG INIT
     ============================ */

    /**
     * Creates a new DatePickerDialog instance
     */
    public static DatePickerDialog newInstance(OnDateSelectedListener callback) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callback = callback;
        // With cancelling turned off, the back key and a touch outside do not close the sheet. The
        // user must press skip or confirm.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * CALLED AFTER VIEW IS CREATED
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /* ============================
     VIEW SETUP
     ============================ */

    public final void setListeners() {
        skipButton.setOnClickListener(this::onSkipClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Must run before initDates, because configureDatePicker builds the picker inside container
     * and setListeners uses both buttons.
     */
    public final void bindViews(View view) {
        skipButton = view.findViewById(ViewIds.dateSkipButton);
        container = view.findViewById(ViewIds.datePickerContainer);
        confirmButton = view.findViewById(ViewIds.dateConfirmButton);
    }


    /**
     * Initialize date ranges and formatter
     */
    public final void initDates() {
        // Minimum date: year 1920
        minCalendar = new GregorianCalendar(1920, Calendar.JANUARY, 1);


        // Default selection: 21 years before today
        int day = 0, month = 0, year = 0;


        // The calendar is lenient by default. If today is 29 February, the year 21 years back is
        // never a leap year, so the default rolls over to 1 March.
        Calendar cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR) - 21;

        // The default is used only when all three are 0. A nonzero set with day 0 rolls back to
        // the last day of the month before, because GregorianCalendar is lenient.
        if (initialDay == 0 && initialMonth == 0 && initialYear == 0) {
            selectedCalendar = new GregorianCalendar(year, month, day);
        } else {
            selectedCalendar = new GregorianCalendar(initialYear, initialMonth, initialDay);
        }

        DebugLog.error("TAGDOB date d ==> "+day);
        DebugLog.error("TAGDOB mMonth d ==> "+month);
        DebugLog.error("TAGDOB mYear d ==> "+year);

        // Maximum date: current + offset
        int offset=0;
        // With offset at 0, the add changes nothing, so the maximum is today.
        cal.add(Calendar.YEAR, offset);

        int maxDay = cal.get(Calendar.DAY_OF_MONTH);
        int maxMonth = cal.get(Calendar.MONTH);
        int maxYear = cal.get(Calendar.YEAR);

        DebugLog.error("TAGDOB date ==> "+maxDay);
        DebugLog.error("TAGDOB mMonth ==> "+maxMonth);
        DebugLog.error("TAGDOB mYear ==> "+maxYear);

        // It is rebuilt from its day, month and year fields, so it falls at midnight of today,
        // just as minCalendar falls at midnight of its own day.
        maxCalendar = new GregorianCalendar(maxYear,maxMonth,maxDay);

        // Date format
        dateFormat = new SimpleDateFormat("dd MM yyyy", Locale.US);

        // Setup picker UI
        configureDatePicker();

        // Attach click listeners
        setListeners();
    }


    /* ============================
     LIFECYCLE
     ============================ */

    @Override
    public void onDismiss(DialogInterface dialog) {
    }


    /* ============================
     CONTEXT
     ============================ */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is null when the context is not an Activity.
        activity = (context instanceof Activity) ? (Activity) context : null;
    }


    /* ============================
     DATE PICKER CONFIG
     ============================ */

    public final void configureDatePicker() {

        // It compares epoch milliseconds. A maximum equal to or before the minimum throws before
        // any picker is built.
        if (maxCalendar.getTime().getTime() <= minCalendar.getTime().getTime()) {
            throw new IllegalArgumentException("Max date is not after Min date");
        }

        // The picker is created inside the bound container, so bindViews must have run first.
        datePicker = new CalendarDatePicker(container, DialogTheme.datePickerTheme);

        datePicker.setMinDate(minCalendar.getTimeInMillis());
        datePicker.setMaxDate(maxCalendar.getTimeInMillis());

        datePicker.setDate(
                selectedCalendar.get(Calendar.YEAR),
                selectedCalendar.get(Calendar.MONTH),
                selectedCalendar.get(Calendar.DAY_OF_MONTH),
                useSpinner
        );
    }


    /* ============================
     CREATE DIALOG
     ============================ */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, DialogTheme.bottomSheetTheme);
    }


    /* ============================
     INFLATE VIEW
     ============================ */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments Bundle is used without a null check. The sheet must therefore be given
        // arguments before it is shown, though any of its keys may be missing and then reads as 0.
        rootView = inflater.inflate(DialogLayout.datePickerDialog, container, false);

        Bundle bundle = this.getArguments();

        initialDay = bundle.getInt("mDate",0);
        initialMonth = bundle.getInt("mMonth",0);
        initialYear = bundle.getInt("mYear",0);

        bindViews(rootView);
        initDates();
        setListeners();

        return rootView;
    }
}
