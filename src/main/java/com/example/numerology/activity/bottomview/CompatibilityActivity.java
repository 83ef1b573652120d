/*
 * Shows the user's and a companion's saved names and birth dates and lets each be edited in its
 * own panel. Edits are saved through PrefsHelper, then a loading screen opens, followed by an
 * optional interstitial and the compatibility detail screen. onCreate inflates the binding, then
 * runs initScreen to fill fields from prefs, setupListeners to wire clicks and watchers, and
 * loadBanner. A picked date goes from the picker through applyPickedDob into updateDobFields,
 * which keeps the day, month and year strings that saveUserPrefs and saveCompanionPrefs later
 * parse. Submitting checks the open panels, saves, returns to view mode and schedules
 * proceedAfterLoading on the static delayHandler.
 */
package com.example.numerology.activity.bottomview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.activity.CompatibleDetailActivity;
import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;

import ads.InterstitialCallback;
import ads.AdLoader;

import app.dialog.DatePickerDialog;

import app.databinding.CompatibilityBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import prefs.PrefsHelper;

import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;

import v4.DialogLayout;
import v4.DialogTheme;
import v4.StringIds;
import v4.ViewIds;

public class CompatibilityActivity extends AppCompatActivity {

    /**
     * Set in onCreate before initScreen runs. Every helper reads it through getBinding, so none of
     * them may run before onCreate.
     */
    public CompatibilityBinding binding;

    /**
     * When updateDobFields sets these, they are zero-padded strings with a 1-based month, e.g.
     * "05", "03", "1990". initScreen sets them unpadded from prefs. They stay null until one of
     * the two runs, and showDobPicker reads null as no preset date.
     */
    public String dobDay, dobMonth, dobYear;
    /**
     * The companion's date strings, filled the same way as the user's. refreshDetails also sets
     * them whenever a non-zero companion date is saved.
     */
    public String compDobDay, compDobMonth, compDobYear;
    /**
     * Created in initScreen with the pattern "MMM dd, yyyy". updateDobFields uses it for the
     * visible date text, so initScreen must run before any date is picked.
     */
    public SimpleDateFormat dateFormat;

    /**
     * Scratch values. refreshDetails and initScreen first load the user's saved date into them,
     * then overwrite them with the companion's, so after either call they hold the companion date.
     * A stored 0/0/0 means no date is saved.
     */
    public int birthDay, birthMonth, birthYear;

    /**
     * Static and recreated by every initScreen call. openLoadingScreen posts the delayed
     * proceedAfterLoading on it, so initScreen must have run before a submit.
     */
    public static Handler delayHandler;
    /**
     * Marks unsaved edits so that back asks for confirmation. submitCompatibility clears it once
     * the edits are saved.
     */
    public boolean formChanged = false;

    /**
     * Picker callback. The shouldUpdate flag decides whether the fields change, but both date
     * inputs are re-enabled either way. onUserDobClick and onCompDobClick disabled them before
     * opening the picker; without this they would stay disabled.
     */
    private void applyPickedDob(boolean isUser, int year, int month, int day, boolean shouldUpdate) {
        DebugLog.error("TAGDONE  FINAL DOB ......");

        if (shouldUpdate) {
            updateDobFields(day, month, year, isUser);
        }
        binding.compDobInput.setEnabled(true);
        binding.dobInput.setEnabled(true);
    }

    /**
     * Runs after the delay posted by openLoadingScreen, while LoadingActivity is in front. It asks
     * for an ad with proceed set, so the detail screen opens either after the ad closes or at
     * once.
     */
    private void proceedAfterLoading() {
        showAdAndProceed();
    }

    /**
     * The parent and its ancestors stop intercepting this touch sequence, so a scrolling container
     * does not take gestures that start in a name field. Returning false leaves the event for the
     * EditText to handle as usual.
     */
    public static boolean disallowParentIntercept(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * Static accessor used by the listener classes and by the activity's own methods. It returns
     * null until onCreate has set binding.
     */
    public static CompatibilityBinding getBinding(CompatibilityActivity activity) {
        return activity.binding;
    }

    /**
     * Reached from adCallback.onAdClosed, so the detail screen opens only once the interstitial is
     * closed.
     */
    public static void onAdDismissed(CompatibilityActivity activity) {
        activity.openCompatibleDetail();
    }

    /**
     * formChanged is set here directly because the user's name inputs have no text watchers. Every
     * panel switch also bumps the application's page-view count, which adCallback.onAdOpened
     * resets.
     */
    private void showUserEditPanel(View view) {
        formChanged = true;
        MyApplication.getInstance().incrementPageViewCount();
        getBinding(this).userViewPanel.setVisibility(View.GONE);
        getBinding(this).userEditPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to view mode without undoing edits or clearing formChanged, so a later back press
     * still asks for confirmation.
     */
    private void showUserViewPanel(View view) {
        MyApplication.getInstance().incrementPageViewCount();
        getBinding(this).userViewPanel.setVisibility(View.VISIBLE);
        getBinding(this).userEditPanel.setVisibility(View.GONE);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Builds the same confirm layout that onBackPressed uses, but sets no message text, so the
     * layout keeps whatever message it holds itself. setCancelable(false) means only the two
     * buttons close it: confirm goes to ClearCompanionListener and cancel to DismissListener.
     */
    private void showCompanionDialog(View view) {
        MyApplication.getInstance().incrementPageViewCount();

        getBinding(this).submitButton.setText(getResources().getString(StringIds.submit_text));

        AlertDialog.Builder builder = new AlertDialog.Builder(CompatibilityActivity.this, DialogTheme.dialog_theme);
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(DialogLayout.dialog_confirm, null);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        TextView removeLabel = layout.findViewById(ViewIds.yes_button);
        TextView cancelLabel = layout.findViewById(ViewIds.no_button);
        removeLabel.setOnClickListener(new ClearCompanionListener(this, dialog));
        cancelLabel.setOnClickListener(new DismissListener(this, dialog));
    }

    /**
     * refreshDetails fills any empty companion inputs from prefs before editing, while inputs that
     * already hold text are only trimmed. Those setText calls fire the companion watchers.
     */
    private void showCompEditPanel(View view) {
        MyApplication.getInstance().incrementPageViewCount();
        getBinding(this).compViewPanel.setVisibility(View.GONE);
        getBinding(this).compEditPanel.setVisibility(View.VISIBLE);
        refreshDetails();
    }

    private void enableSubmit() {
        getBinding(this).submitButton.setEnabled(true);
    }

    /**
     * The button is disabled at once and re-enabled 1000 ms later in every branch, so repeated
     * taps within a second do nothing. For each open panel, only the trimmed first name and the
     * date text are required; middle and last names may be empty. When both panels are open, the
     * user's checks run before the companion's, and the first failing check shows its toast and
     * stops the submit.
     */
    private void onSubmitClick(View view) {
        getBinding(this).submitButton.setEnabled(false);
        MyApplication.getInstance().incrementPageViewCount();
        if (getBinding(this).userEditPanel.getVisibility() == View.VISIBLE || getBinding(this).compEditPanel.getVisibility() == View.VISIBLE) {
            if (getBinding(this).userEditPanel.getVisibility() == View.VISIBLE && getBinding(this).compEditPanel.getVisibility() == View.VISIBLE) {
                if (!getBinding(this).firstNameInput.getText().toString().trim().isEmpty()) {
                    if (!getBinding(this).dobInput.getText().toString().isEmpty()) {
                        if (!getBinding(this).compFirstNameInput.getText().toString().trim().isEmpty()) {
                            if (!getBinding(this).compDobInput.getText().toString().isEmpty()) {
                                submitCompatibility();
                            } else {
                                Toast.makeText(this, getResources().getString(StringIds.enter_partner_birth_date), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getResources().getString(StringIds.enter_partner_name), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(StringIds.enter_birth_date), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(StringIds.enter_name), Toast.LENGTH_SHORT).show();
                }
            } else if (getBinding(this).userEditPanel.getVisibility() == View.VISIBLE) {
                if (!getBinding(this).firstNameInput.getText().toString().trim().isEmpty()) {
                    if (!getBinding(this).dobInput.getText().toString().isEmpty()) {
                        submitCompatibility();
                    } else {
                        Toast.makeText(this, getResources().getString(StringIds.enter_birth_date), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(StringIds.enter_name), Toast.LENGTH_SHORT).show();
                }
            } else if (getBinding(this).compEditPanel.getVisibility() == View.VISIBLE) {
                if (!getBinding(this).compFirstNameInput.getText().toString().trim().isEmpty()) {
                    if (!getBinding(this).compDobInput.getText().toString().isEmpty()) {
                        submitCompatibility();
                    } else {
                        Toast.makeText(this, getResources().getString(StringIds.enter_partner_birth_date), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(StringIds.enter_partner_name), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // With no panel in edit mode, nothing is checked or saved; the event is logged and the
            // loading screen opens with the details as they are.
            DebugLog.error("TAG CLICK ON SUBMIT.... BOTH VALUE ADDED ");
            Bundle b = new Bundle();
            MyApplication.getInstance().logFirebaseEvent("Love_Submit", b);
            new FeedbackHelper(this).hideKeyboardForView(this, getBinding(this).submitButton);
            openLoadingScreen();
        }
        // A new main-thread Handler runs the re-enable, whether or not the submit went ahead.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            enableSubmit();
        }, 1000);
    }

    /**
     * Both date inputs are disabled so that another tap cannot open a second picker;
     * applyPickedDob turns them back on.
     */
    private void onUserDobClick(View view) {
        getBinding(this).compDobInput.setEnabled(false);
        getBinding(this).dobInput.setEnabled(false);
        showDobPicker(true);
    }

    private void onCompDobClick(View view) {
        getBinding(this).dobInput.setEnabled(false);
        getBinding(this).compDobInput.setEnabled(false);
        showDobPicker(false);
    }

    /**
     * Returning true consumes the long press, so the date field's own long-press handling never
     * runs and the date can only come from the picker.
     */
    public static boolean consumeCompLongClick(View view) {
        return true;
    }

    public static boolean consumeDateLongClick(View view) {
        return true;
    }



    /**
     * Puts both sections back into view mode. submitCompatibility calls it after saving.
     */
    public final void resetPanels() {
        getBinding(this).userViewPanel.setVisibility(View.VISIBLE);
        getBinding(this).compViewPanel.setVisibility(View.VISIBLE);

        getBinding(this).userEditPanel.setVisibility(View.GONE);
        getBinding(this).compEditPanel.setVisibility(View.GONE);

        getBinding(this).submitButton.setText(getResources().getString(StringIds.submit_text));
    }

    public final void showAdAndProceed() {
        showAdOrProceed(true);
    }

    /**
     * The current date goes to the picker under mDate, mMonth and mYear, with the month shifted to
     * 0-based. For example, compDobMonth "08" is passed as 7. If any of the three strings is null,
     * zeros are passed for all three.
     */
    public final void showDobPicker(boolean isUser) {

        // The lambda captures isUser, so the picked date is written back to the field that opened
        // the picker.
        DatePickerDialog datePicker = DatePickerDialog.newInstance((callbackYear, callbackMonth, callbackDay, shouldSet) -> applyPickedDob(isUser, callbackYear, callbackMonth, callbackDay, shouldSet));
        Bundle args = new Bundle();

        if (isUser) {
            if (dobDay != null && dobMonth != null && dobYear != null) {
                args.putInt("mDate", Integer.parseInt(dobDay));
                args.putInt("mMonth", Integer.parseInt(dobMonth) - 1);
                args.putInt("mYear", Integer.parseInt(dobYear));
            } else {
                args.putInt("mDate", 0);
                args.putInt("mMonth", 0);
                args.putInt("mYear", 0);
            }
        } else {
            if (compDobDay != null && compDobMonth != null && compDobYear != null) {
                args.putInt("mDate", Integer.parseInt(compDobDay));
                args.putInt("mMonth", Integer.parseInt(compDobMonth) - 1);
                args.putInt("mYear", Integer.parseInt(compDobYear));
            } else {
                args.putInt("mDate", 0);
                args.putInt("mMonth", 0);
                args.putInt("mYear", 0);
            }
        }

        datePicker.setArguments(args);
        datePicker.show(getSupportFragmentManager(), "DOBBottomSheet");
    }

    /**
     * Reloads both people's saved details. It sets the companion button's visibility from
     * pref_set_companion, writes the view-mode labels, and fills each empty name input from prefs
     * while trimming inputs that already hold text. The user's date input is overwritten
     * unconditionally. The companion's date input is blanked when the stored date is 0/0/0.
     */
    public final void refreshDetails() {
        DebugLog.error("REFRESH DETAILS>>>>>");

        try {
            if (!PrefsHelper.getInstance(this).getBoolean("pref_set_companion", false)) {
                getBinding(this).companionButton.setVisibility(View.GONE);
            } else {
                getBinding(this).companionButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        birthDay = PrefsHelper.getInstance(this).getInt("pref_birth_date", 0);
        birthMonth = PrefsHelper.getInstance(this).getInt("pref_birth_month", 0);
        birthYear = PrefsHelper.getInstance(this).getInt("pref_birth_year", 0);
        String user_first = PrefsHelper.getInstance(this).getString("pref_first_name", "");
        String user_middle = PrefsHelper.getInstance(this).getString("pref_middle_name", "");
        String user_last = PrefsHelper.getInstance(this).getString("pref_last_name", "");

        Calendar calendar = Calendar.getInstance();
        calendar.set(birthYear, birthMonth, birthDay);
        // Built as year-month-day without padding, e.g. "1990-3-5" for year 1990, month 3, day 5.
        // formatDateString then produces the display text.
        String dob = birthYear + "-" + birthMonth + "-" + birthDay;

        dob = FeedbackHelper.formatDateString(dob);

        getBinding(this).userNameLabel.setText("Name : " + user_first);
        getBinding(this).userDobLabel.setText("DOB   : " + dob);

        // Non-empty inputs are kept but trimmed, so edits in progress survive a refresh.
        if (getBinding(this).firstNameInput.getText().toString().trim().isEmpty()) {
            getBinding(this).firstNameInput.setText(user_first);
        } else {
            getBinding(this).firstNameInput.setText(getBinding(this).firstNameInput.getText().toString().trim());
        }
        if (getBinding(this).middleNameInput.getText().toString().trim().isEmpty()) {
            getBinding(this).middleNameInput.setText(user_middle);
        } else {
            getBinding(this).middleNameInput.setText(getBinding(this).middleNameInput.getText().toString().trim());
        }
        if (getBinding(this).lastNameInput.getText().toString().trim().isEmpty()) {
            getBinding(this).lastNameInput.setText(user_last);
        } else {
            getBinding(this).lastNameInput.setText(getBinding(this).lastNameInput.getText().toString().trim());
        }

        getBinding(this).dobInput.setText("" + dob);

        // The same fields now take the companion's values, so after this method birthDay,
        // birthMonth and birthYear hold the companion date.
        birthDay = PrefsHelper.getInstance(this).getInt("pref_comp_birth_date", 0);
        birthMonth = PrefsHelper.getInstance(this).getInt("pref_comp_birth_month", 0);
        birthYear = PrefsHelper.getInstance(this).getInt("pref_comp_birth_year", 0);
        String first = PrefsHelper.getInstance(this).getString("pref_comp_first_name", "");
        String middle = PrefsHelper.getInstance(this).getString("pref_comp_middle_name", "");
        String last = PrefsHelper.getInstance(this).getString("pref_comp_last_name", "");

        calendar.set(birthYear, birthMonth, birthDay);
        dob = birthYear + "-" + birthMonth + "-" + birthDay;
        dob = FeedbackHelper.formatDateString(dob);


        if (getBinding(this).compFirstNameInput.getText().toString().trim().isEmpty()) {
            getBinding(this).compFirstNameInput.setText(first);
        } else {
            getBinding(this).compFirstNameInput.setText(getBinding(this).compFirstNameInput.getText().toString().trim());
        }
        // The middle and last inputs are tested without trimming. A whitespace-only value is
        // therefore trimmed to empty instead of being replaced from prefs: "  " becomes "". These
        // setText calls fire the companion watchers once setupListeners has run.
        if (getBinding(this).compMiddleNameInput.getText().toString().isEmpty()) {
            getBinding(this).compMiddleNameInput.setText(middle);
        } else {
            getBinding(this).compMiddleNameInput.setText(getBinding(this).compMiddleNameInput.getText().toString().trim());
        }
        if (getBinding(this).compLastNameInput.getText().toString().isEmpty()) {
            getBinding(this).compLastNameInput.setText(last);
        } else {
            getBinding(this).compLastNameInput.setText(getBinding(this).compLastNameInput.getText().toString().trim());
        }

        getBinding(this).compNameLabel.setText("Name : " + first);
        // 0/0/0 is the cleared state that ClearCompanionListener writes. In that case the label is
        // blanked and compDobDay, compDobMonth and compDobYear keep whatever they held before.
        if (birthDay == 0 && birthMonth == 0 && birthYear == 0) {
            getBinding(this).compDobLabel.setText("");
        } else {
            compDobDay = "" + birthDay;
            compDobMonth = "" + birthMonth;
            compDobYear = "" + birthYear;
            getBinding(this).compDobLabel.setText("DOB   : " + dob);
        }

        if (birthDay == 0 && birthMonth == 0 && birthYear == 0) {
            getBinding(this).compDobInput.setText("");
        } else {
            getBinding(this).compDobInput.setText(dob);
        }
    }

    /**
     * Starts LoadingActivity with a heading and the extra LoadActivity set to 4. It then posts
     * proceedAfterLoading on delayHandler after NumerologyCalculator's shortLimit, so the ad or
     * detail step follows the loading screen while this activity is in the background.
     */
    public final void openLoadingScreen() {
        Intent i = new Intent(this, LoadingActivity.class);
        i.putExtra("LoadHeading", getResources().getString(StringIds.loading_compatibility));
        i.putExtra("LoadActivity", 4);
        startActivity(i);

        // Display the second screen
        delayHandler.postDelayed(() ->
                proceedAfterLoading(), new NumerologyCalculator().shortLimit);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text. In
     * either case the catch writes the fixed date 18/8/1984 over all three keys, including any
     * that were already stored before the failing parse. Setting pref_set_companion makes
     * refreshDetails show the companion button from then on.
     */
    public final void saveCompanionPrefs() {
        try {
            PrefsHelper.getInstance(this).putInt("pref_comp_birth_date", Integer.parseInt(compDobDay));
            PrefsHelper.getInstance(this).putInt("pref_comp_birth_month", Integer.parseInt(compDobMonth));
            PrefsHelper.getInstance(this).putInt("pref_comp_birth_year", Integer.parseInt(compDobYear));
        } catch (NumberFormatException e) {
            PrefsHelper.getInstance(this).putInt("pref_comp_birth_date", 18);
            PrefsHelper.getInstance(this).putInt("pref_comp_birth_month", 8);
            PrefsHelper.getInstance(this).putInt("pref_comp_birth_year", 1984);
            e.printStackTrace();
        }
        PrefsHelper.getInstance(this).putString("pref_comp_first_name", getBinding(this).compFirstNameInput.getText().toString().trim());
        PrefsHelper.getInstance(this).putString("pref_comp_middle_name", getBinding(this).compMiddleNameInput.getText().toString().trim());
        PrefsHelper.getInstance(this).putString("pref_comp_last_name", getBinding(this).compLastNameInput.getText().toString().trim());

        PrefsHelper.getInstance(this).putBoolean("pref_set_companion", true);
    }

    /**
     * Same parse-or-fallback rule as saveCompanionPrefs, for the user's keys. No flag is written
     * for the user.
     */
    public final void saveUserPrefs() {
        try {
            PrefsHelper.getInstance(this).putInt("pref_birth_date", Integer.parseInt(dobDay));
            PrefsHelper.getInstance(this).putInt("pref_birth_month", Integer.parseInt(dobMonth));
            PrefsHelper.getInstance(this).putInt("pref_birth_year", Integer.parseInt(dobYear));
        } catch (NumberFormatException e) {
            PrefsHelper.getInstance(this).putInt("pref_birth_date", 18);
            PrefsHelper.getInstance(this).putInt("pref_birth_month", 8);
            PrefsHelper.getInstance(this).putInt("pref_birth_year", 1984);
            e.printStackTrace();
        }
        PrefsHelper.getInstance(this).putString("pref_first_name", getBinding(this).firstNameInput.getText().toString().trim());
        PrefsHelper.getInstance(this).putString("pref_middle_name", getBinding(this).middleNameInput.getText().toString().trim());
        PrefsHelper.getInstance(this).putString("pref_last_name", getBinding(this).lastNameInput.getText().toString().trim());
        DebugLog.error("TAGCompatibilityActivityComp Act....  set month menu icon call..... ");
    }

    /**
     * Overwrites all six name inputs with the saved values, discarding anything typed.
     * submitCompatibility runs it after saving, so the inputs match prefs. Dates are left to
     * refreshDetails and initScreen.
     */
    public final void loadFormFields() {

        String first = PrefsHelper.getInstance(this).getString("pref_first_name", "");
        String middle = PrefsHelper.getInstance(this).getString("pref_middle_name", "");
        String last = PrefsHelper.getInstance(this).getString("pref_last_name", "");

        getBinding(this).firstNameInput.setText("" + first);
        getBinding(this).middleNameInput.setText("" + middle);
        getBinding(this).lastNameInput.setText("" + last);


        first = PrefsHelper.getInstance(this).getString("pref_comp_first_name", "");
        middle = PrefsHelper.getInstance(this).getString("pref_comp_middle_name", "");
        last = PrefsHelper.getInstance(this).getString("pref_comp_last_name", "");

        getBinding(this).compFirstNameInput.setText(first);
        getBinding(this).compMiddleNameInput.setText(middle);
        getBinding(this).compLastNameInput.setText(last);

    }

    /**
     * The shared home interstitial is shown only if it exists, is loaded and shouldShowHomeAd
     * allows it. With proceed true, adCallback is attached so that closing the ad opens the detail
     * screen. With proceed false, as from initScreen, the ad shows with whatever callback it
     * already had. When no ad is shown, a new load is requested and, with proceed true, the detail
     * screen opens immediately. Exceptions are caught and printed, and this call then opens
     * nothing.
     */
    public final void showAdOrProceed(boolean proceed) {
        try {
            if (MyApplication.getInstance().homeInterstitialAd != null && MyApplication.getInstance().homeInterstitialAd.isLoaded() && MyApplication.getInstance().shouldShowHomeAd()) {
                // Set dismiss callback if we are planning to proceed after ad
                if (proceed) {
                    MyApplication.getInstance().homeInterstitialAd.callback = adCallback;
                }
                MyApplication.getInstance().homeInterstitialAd.show(this);

            } else {
                // Trigger new ad load
                MyApplication.getInstance().loadHomeInterstitial();
                // If no ad, and caller wants to proceed, do it immediately
                if (proceed) {
                    openCompatibleDetail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves only the panels currently in edit mode. It then hides the keyboard, returns to view
     * mode and reloads from prefs. refreshDetails rewrites labels and dates, and loadFormFields
     * then replaces the name inputs with the values just saved. openLoadingScreen comes last, so
     * the delayed step starts only after the save.
     */
    public final void submitCompatibility() {

        if (getBinding(this).userEditPanel.getVisibility() == View.VISIBLE && getBinding(this).compEditPanel.getVisibility() == View.VISIBLE) {
            saveUserPrefs();
            saveCompanionPrefs();
        } else {
            if (getBinding(this).userEditPanel.getVisibility() == View.VISIBLE) {
                saveUserPrefs();
            } else if (getBinding(this).compEditPanel.getVisibility() == View.VISIBLE) {
                saveCompanionPrefs();
            }
        }

        new FeedbackHelper(this).hideKeyboardForView(this, getBinding(this).submitButton);
        MyApplication.getInstance().initBirthDateDefaults();
        resetPanels();

        refreshDetails();
        loadFormFields();
        // The refill above fired the text watchers; everything is saved now.
        formChanged = false;
        openLoadingScreen();
    }

    /**
     * Opens the detail screen with the extra CalculateCompatibility set to 0. It is reached from
     * adCallback.onAdClosed or directly from showAdOrProceed when no ad is shown.
     */
    public final void openCompatibleDetail() {
        Intent i = new Intent(this, CompatibleDetailActivity.class);
        i.putExtra("CalculateCompatibility", 0);
        startActivity(i);
    }

    public final void attachTouchInterceptor(EditText editText) {
        editText.setOnTouchListener((view, event) ->
                CompatibilityActivity.disallowParentIntercept(view, event));
    }

    /**
     * onCreate calls this after initScreen, so the first fill from prefs does not fire these
     * watchers. Later setText calls, e.g. during submit or when the partner is cleared, do fire
     * them and set formChanged; submit clears it again after saving.
     */
    public final void setupListeners() {
        getBinding(this).editUserButton.setOnClickListener(view -> showUserEditPanel(view));
        getBinding(this).userViewButton.setOnClickListener(view -> showUserViewPanel(view));
        getBinding(this).companionButton.setOnClickListener(view -> showCompanionDialog(view));
        getBinding(this).compEditButton.setOnClickListener(view -> showCompEditPanel(view));
        getBinding(this).submitButton.setOnClickListener(view -> onSubmitClick(view));

        // The date inputs are filled only through the picker: a click opens it and a long click is
        // consumed.
        getBinding(this).dobInput.setOnClickListener(view -> onUserDobClick(view));
        getBinding(this).compDobInput.setOnClickListener(view -> onCompDobClick(view));

        getBinding(this).compDobInput.setOnLongClickListener(view -> consumeCompLongClick(view));
        getBinding(this).dobInput.setOnLongClickListener(view -> consumeDateLongClick(view));

        getBinding(this).backButton.setOnClickListener(view -> onBackClick(view));


        // Only the six name inputs get the touch interceptor; the two date inputs are left out.
        attachTouchInterceptor(getBinding(this).firstNameInput);
        attachTouchInterceptor(getBinding(this).compFirstNameInput);
        attachTouchInterceptor(getBinding(this).middleNameInput);
        attachTouchInterceptor(getBinding(this).compMiddleNameInput);
        attachTouchInterceptor(getBinding(this).lastNameInput);
        attachTouchInterceptor(getBinding(this).compLastNameInput);

        // Add listeners for text change callbacks
        getBinding(this).compFirstNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                formChanged = true; // Set the flag to true when the text changes
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getBinding(this).compMiddleNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                formChanged = true; // Set the flag to true when the text changes
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getBinding(this).compLastNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                formChanged = true; // Set the flag to true when the text changes
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // This watcher also fires when updateDobFields writes a picked companion date, so picking
        // that date counts as an unsaved change. The user's inputs have no watchers.
        getBinding(this).compDobInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                formChanged = true; // Set the flag to true when the text changes
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A banner is loaded only when at least one of the two banner unit ids is non-empty. If the
     * loader returns a view, it replaces the container's old views; if it returns null, the
     * container is hidden. When both ids are empty, the container is left as laid out.
     */
    public void loadBanner() {
        try {
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                AdLoader adLoader = new AdLoader(this);
                View adView = adLoader.createBannerView();

                if (adView != null) {
                    getBinding(this).adContainer.removeAllViews();
                    getBinding(this).adContainer.addView(adView);
                } else {
                    getBinding(this).adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters run day, month, year, the reverse of the picker callback's order;
     * applyPickedDob swaps them. Calendar.set takes a 0-based month, so (1990, 2, 5) yields the
     * strings "05", "03" and "1990". The save methods later store that 1-based month.
     */
    public final void updateDobFields(int day, int month, int year, boolean isUser) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);

        String pickedDate = dateFormat.format(cal.getTime());
        DateFormat formatDay = new SimpleDateFormat("dd");
        DateFormat formatMonth = new SimpleDateFormat("MM");
        DateFormat formatYear = new SimpleDateFormat("yyyy");

        if (isUser) {
            getBinding(this).dobInput.setText(pickedDate);
            dobDay = formatDay.format(cal.getTime());
            dobMonth = formatMonth.format(cal.getTime());
            dobYear = formatYear.format(cal.getTime());
        } else {
            getBinding(this).compDobInput.setText(pickedDate);
            compDobDay = formatDay.format(cal.getTime());
            compDobMonth = formatMonth.format(cal.getTime());
            compDobYear = formatYear.format(cal.getTime());
        }
    }

    /**
     * Creates delayHandler and dateFormat, which later steps need, so it must run before any
     * picker or submit. It may show an interstitial without proceeding. It calls refreshDetails,
     * then sets the companion panel mode from pref_set_companion: with no saved companion, the
     * edit panel opens and the companion button is hidden.
     */
    public final void initScreen() {
        delayHandler = new Handler();

        showAdOrProceed(false);
        getBinding(this).titleText.setText(getResources().getString(StringIds.compatibility));

        dateFormat = new SimpleDateFormat("MMM dd, yyyy");


        refreshDetails();

        if (!PrefsHelper.getInstance(this).getBoolean("pref_set_companion", false)) {
            getBinding(this).companionButton.setVisibility(View.GONE);
            getBinding(this).compEditPanel.setVisibility(View.VISIBLE);
            getBinding(this).compViewPanel.setVisibility(View.GONE);
        } else {
            getBinding(this).compEditPanel.setVisibility(View.GONE);
            getBinding(this).compViewPanel.setVisibility(View.VISIBLE);

            getBinding(this).submitButton.setText(getResources().getString(StringIds.submit_text));
        }

        birthDay = PrefsHelper.getInstance(this).getInt("pref_birth_date", 0);
        birthMonth = PrefsHelper.getInstance(this).getInt("pref_birth_month", 0);
        birthYear = PrefsHelper.getInstance(this).getInt("pref_birth_year", 0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(birthYear, birthMonth, birthDay);

        // This runs after refreshDetails, so a 0/0/0 user date leaves the input empty instead of
        // showing the text refreshDetails wrote. Any other date also seeds dobDay, dobMonth and
        // dobYear, so showDobPicker can preset it.
        if (birthDay == 0 && birthMonth == 0 && birthYear == 0) {
            getBinding(this).dobInput.setText("");
        } else {
            dobDay = "" + birthDay;
            dobMonth = "" + birthMonth;
            dobYear = "" + birthYear;

            String dob = birthYear + "-" + birthMonth + "-" + birthDay;
            dob = FeedbackHelper.formatDateString(dob);

            getBinding(this).dobInput.setText(dob);
        }

        birthDay = PrefsHelper.getInstance(this).getInt("pref_comp_birth_date", 0);
        birthMonth = PrefsHelper.getInstance(this).getInt("pref_comp_birth_month", 0);
        birthYear = PrefsHelper.getInstance(this).getInt("pref_comp_birth_year", 0);

        calendar.set(birthYear, birthMonth, birthDay);

        // Same rule for the companion. A 0/0/0 date blanks the input and leaves the compDob
        // strings as they were.
        if (birthDay == 0 && birthMonth == 0 && birthYear == 0) {
            getBinding(this).compDobInput.setText("");
        } else {
            compDobDay = "" + birthDay;
            compDobMonth = "" + birthMonth;
            compDobYear = "" + birthYear;
            String dob = birthYear + "-" + birthMonth + "-" + birthDay;
            dob = FeedbackHelper.formatDateString(dob);

            getBinding(this).compDobInput.setText(dob);
        }
    }

    /**
     * Overrides fontScale with the saved font_size, falling back to
     * NumerologyCalculator.baseScale. applyOverrideConfiguration has to be called before the
     * activity's resources are first used, which is why it happens here at attach time.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = PrefsHelper.getInstance(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
        applyOverrideConfiguration(config);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        // Confirmation is needed when a saved companion's edit panel is open or formChanged is
        // set. For example, with no saved companion and no edits, back finishes at once even
        // though the companion edit panel is visible.
        if ((PrefsHelper.getInstance(this).getBoolean("pref_set_companion", false) && getBinding(this).compEditPanel.getVisibility() == View.VISIBLE) || formChanged) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CompatibilityActivity.this, DialogTheme.dialog_theme);
            builder.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(DialogLayout.dialog_confirm, null);
            builder.setView(layout);
            final AlertDialog dialog = builder.create();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.show();
            TextView removeLabel = layout.findViewById(ViewIds.yes_button);
            TextView cancelLabel = layout.findViewById(ViewIds.no_button);
            TextView msgTV = layout.findViewById(ViewIds.message_text);

            msgTV.setText(getResources().getString(StringIds.exit_confirm_message));

            removeLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Both exit paths set MyApplication.isSplashShown before finishing.
                    MyApplication.isSplashShown = true;
                    finish();
                }
            });

            cancelLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            MyApplication.isSplashShown = true;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding has to be assigned before initScreen, which reads it through getBinding.
        binding = CompatibilityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initScreen();
        setupListeners();
        loadBanner();
    }

    /**
     * When MyApplication.isAdLoadingInProgress is set, the flag is cleared and initScreen reruns
     * to reload from prefs. Listeners are attached by then, so its setText calls on the companion
     * inputs set formChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.isAdLoadingInProgress) {
            MyApplication.isAdLoadingInProgress = false;
            initScreen();
        }
    }

    /**
     * Attached to the shared interstitial only through showAdOrProceed(true). Each event is logged
     * under a Love_ name.
     */
    public InterstitialCallback adCallback = new InterstitialCallback() {
        @Override
        public void onAdLoaded() {
            MyApplication.getInstance().logFirebaseEvent("Love_AdLoad", new Bundle());
        }

        @Override
        public void onAdOpened() {
            MyApplication.getInstance().resetPageViewCount();
            // The session allowance is decremented only while it is non-zero, so it does not go
            // below 0 from 0.
            if (MyApplication.getInstance().maxHomeAdsPerSession != 0) {
                MyApplication.getInstance().maxHomeAdsPerSession -= 1;
            }
            MyApplication.getInstance().logFirebaseEvent("Love_AdShow", new Bundle());
            MyApplication.getInstance().homeAdsShownCount += 1;
        }

        @Override
        public void onAdFailed() {
            MyApplication.getInstance().logFirebaseEvent("Love_AdFail", new Bundle());
            // The failed ad is dropped; this callback does not open the detail screen.
            MyApplication.getInstance().homeInterstitialAd = null;
        }

        @Override
        public void onAdClosed() {
            MyApplication.getInstance().logFirebaseEvent("Love_AdClose", new Bundle());
            // The detail screen opens first. Then the used ad is dropped and a new one is
            // requested for the next time.
            onAdDismissed(CompatibilityActivity.this);
            MyApplication.getInstance().homeInterstitialAd = null;
            MyApplication.getInstance().loadHomeInterstitial();
        }
    };

}
