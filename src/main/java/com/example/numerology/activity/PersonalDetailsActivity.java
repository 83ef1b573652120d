/*
 * Collects the user's name, birth date and gender, prefilling them from PrefsHelper and saving
 * them only after a two-second delay. onCreate and onResume call populateSavedFields, which fills
 * the fields, registers this screen with MyApplication and creates the handler. A Start tap
 * validates the input and compares it with the stored values. If they differ and the
 * "requestTipsColorPreference" store has entries, a ConfirmDialog must approve clearing that store
 * first. submitWithDelay then posts saveUserData, and onPause cancels it. saveUserData writes the
 * prefs and either opens WelcomeActivity on the first save or sets MyApplication.adsReady, then
 * finishes.
 */
package com.example.numerology.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.PersonalDetailsBinding;
import app.dialog.ConfirmDialog;
import app.dialog.DatePickerDialog;
import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;

import com.example.numerology.application.MyApplication;

import ads.AdLoader;

import prefs.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import v4.DialogLayout;
import v4.DialogTheme;
import v4.StringRes;
import v4.ViewIds;

public class PersonalDetailsActivity extends AppCompatActivity {

    public PersonalDetailsBinding binding;
    public Handler handler;
    /**
     * Shared by the start, info, date and back handlers, so a tap within 1000 ms of any earlier
     * accepted tap is ignored.
     */
    public long lastClickTime = 0;
    /**
     * The three date strings are zero-padded ("07", "03", "1990") when set by updateDateDisplay
     * and unpadded ("7", "3") when set by populateSavedFields; every reader parses them with
     * Integer.parseInt, so both forms give the same numbers.
     */
    public String birthDate;
    public String birthMonth;
    public String birthYear;
    /**
     * Set in onStartNumerologyClick from the checked radio id and read again in saveUserData for
     * the stored gender text.
     */
    public RadioButton genderButton;

    @Override
    public void attachBaseContext(Context newBase) {
        // The override must be in place before resources are first read, so it is applied ahead of
        // the super call.
        applyFontScale(newBase);
        super.attachBaseContext(newBase);
    }

    private void applyFontScale(Context context) {
        // Works on a copy so the incoming context's configuration is not changed; only fontScale
        // differs, read from "font_size" with NumerologyCalculator.baseScale as the default.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Apply the saved font size scale
        float fontScale = PrefsHelper.getInstance(context)
                .getFloat("font_size", NumerologyCalculator.baseScale);
        configuration.fontScale = fontScale;
        applyOverrideConfiguration(configuration);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PersonalDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        populateSavedFields();
        bindClickListeners();
        loadAdBanner();
    }

    @Override
    public void onBackPressed() {

        // The flag is set only by the first completed save, so until then back shows the info
        // dialog instead of leaving.
        boolean isAlreadyOpened = PrefsHelper.getInstance(this).getBoolean("pref_personal_activity", false);
        MyApplication.getInstance().logFirebaseEvent("FirstLaunchDOBPageBack", new Bundle());
        if (!isAlreadyOpened) {
            showFirstLaunchDialog();
        } else {
            finish();
        }
    }


    @Override
    public void onPause() {
        DebugLog.error("TAG fbs onPause.............................");
        super.onPause();
        // Cancels any pending saveUserData and resets the button and progress, so leaving within
        // the two-second delay drops the submit and the user must tap Start again.
        binding.progressLayout.setVisibility(View.GONE);
        binding.tvStartNumerology.setEnabled(true);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.error("TAGUtils.isClickExit ==> " + FeedbackHelper.isRatingSaved);
        // When a rating was saved and the network is up, the flag is cleared and the app restarts
        // from SplashActivity after finishing every activity.
        if (FeedbackHelper.isNetworkAvailable(this)) {
            if (FeedbackHelper.isRatingSaved) {
                FeedbackHelper.isRatingSaved = false;
                DebugLog.error("TAG opn splash ");
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                MyApplication.getInstance().finishAllActivities();
            }
        }
        // Runs on every resume, so the text fields and date are reset to the stored values.
        populateSavedFields();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The application holds this screen only while it lives.
        if (MyApplication.getInstance().personalDetailsActivity == this) MyApplication.getInstance().personalDetailsActivity = null;
    }

    /**
     * Runs two seconds after submitWithDelay. If any of the three date strings fails to parse
     * (including null), all three keys are overwritten with a fixed fallback date, even if some
     * were already written.
     */
    private void saveUserData() {
        try {
            PrefsHelper.getInstance(this).putInt("pref_birth_date", Integer.parseInt(birthDate));
            PrefsHelper.getInstance(this).putInt("pref_birth_month", Integer.parseInt(birthMonth));
            PrefsHelper.getInstance(this).putInt("pref_birth_year", Integer.parseInt(birthYear));
        } catch (NumberFormatException e) {
            PrefsHelper.getInstance(this).putInt("pref_birth_date", 18);
            PrefsHelper.getInstance(this).putInt("pref_birth_month", 8);
            PrefsHelper.getInstance(this).putInt("pref_birth_year", 1984);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrefsHelper.getInstance(this).putString("pref_first_name", binding.etFirstName.getText().toString().trim());
        PrefsHelper.getInstance(this).putString("pref_middle_name", binding.etMiddleName.getText().toString().trim());
        PrefsHelper.getInstance(this).putString("pref_last_name", binding.etLastName.getText().toString().trim());
        // Gender is stored as the radio button's displayed text, which populateSavedFields later
        // matches case-insensitively against "Male" and "Female".
        PrefsHelper.getInstance(this).putString("pref_male_female", genderButton.getText().toString());
        DebugLog.error("TAGFillDialog  rbGender.getText().toString() ==> " + genderButton.getText().toString());
        binding.tvStartNumerology.setEnabled(true);
        binding.progressLayout.setVisibility(View.GONE);
        boolean isVisited = PrefsHelper.getInstance(this).getBoolean("pref_personal_activity", false);
        // Called only after the new date is in the store.
        MyApplication.getInstance().initBirthDateDefaults();
        // First save: set the visited flag and open WelcomeActivity. Later saves: set adsReady.
        // Either way this screen then finishes.
        if (!isVisited) {
            PrefsHelper.getInstance(this).putBoolean("pref_personal_activity", true);
            Intent i = new Intent(PersonalDetailsActivity.this, WelcomeActivity.class);
            startActivity(i);
        } else {
            MyApplication.adsReady = true;
        }
        finish();
    }

    /**
     * The dialog cannot be cancelled, so only its three views close it. OK and close just dismiss;
     * exit calls finishAffinity, which ends this task's activities. Each one logs its own event.
     */
    public final void showFirstLaunchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalDetailsActivity.this, DialogTheme.customDialog);
        builder.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(DialogLayout.exitInfoDialog, null);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // theme's dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        TextView btnOK = dialogView.findViewById(ViewIds.btnOk);
        ImageView imgClose = dialogView.findViewById(ViewIds.imgClose);
        TextView txtExit = dialogView.findViewById(ViewIds.txtExit);

        btnOK.setOnClickListener(v -> {
            MyApplication.getInstance().logFirebaseEvent("FirstLaunchDOBPageOk", new Bundle());
            alertDialog.dismiss();
        });

        imgClose.setOnClickListener(v -> {
            MyApplication.getInstance().logFirebaseEvent("FirstLaunchDOBBackInfoClose", new Bundle());
            alertDialog.dismiss();
        });

        txtExit.setOnClickListener(view -> {
            MyApplication.getInstance().logFirebaseEvent("FirstLaunchDOBBackInfoExit", new Bundle());
            finishAffinity();
        });
    }

    public final void bindClickListeners() {
        binding.tvStartNumerology.setOnClickListener(v -> onStartNumerologyClick(v));
        binding.infoButton.setOnClickListener(v -> onInfoClick(v));
        binding.tvDob.setOnClickListener(v -> onDobClick(v));
        // The long press is consumed, so holding the date field neither opens the picker nor fires
        // a click.
        binding.tvDob.setOnLongClickListener(v -> onDobLongClick(v));
        binding.backbutton.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Checks run in order, first name, then date text, then gender, and each failure shows a toast
     * and returns. The page-view count is incremented after the debounce even when validation then
     * fails.
     */
    private void onStartNumerologyClick(View v) {

            DebugLog.error("TAGFILLBSD binding.tvStartNumerology onclick ==============");
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();

            int selectedId = binding.rgGender.getCheckedRadioButtonId();
            // With nothing checked the id is -1. The lookup happens before that check, but
            // genderButton is only read after it passes.
            genderButton = findViewById(selectedId);

            if (binding.etFirstName.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, getResources().getString(StringRes.firstNameRequired), Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.tvDob.getText().toString().isEmpty()) {
                Toast.makeText(this, getResources().getString(StringRes.birthDateRequired), Toast.LENGTH_SHORT).show();
                return;
            }

            if (selectedId == -1) {
                Toast.makeText(this, getResources().getString(StringRes.genderRequired), Toast.LENGTH_SHORT).show();
                return;
            }

            int mDate = PrefsHelper.getInstance(this).getInt("pref_birth_date", 0);
            int mMonth = PrefsHelper.getInstance(this).getInt("pref_birth_month", 0);
            int mYear = PrefsHelper.getInstance(this).getInt("pref_birth_year", 0);
            String fName = PrefsHelper.getInstance(this).getString("pref_first_name", "");
            String mName = PrefsHelper.getInstance(this).getString("pref_middle_name", "");
            String lName = PrefsHelper.getInstance(this).getString("pref_last_name", "");
             String gen = PrefsHelper.getInstance(this).getString("pref_male_female", "");

            // All three stored values being zero means no date was ever saved, so only the names
            // and gender decide. Example: stored 5/3/1990 and picked "05", "03", "1990" parse to
            // equal values, so the date counts as unchanged.
            boolean bdayNotSet = mDate == 0 && mMonth == 0 && mYear == 0;
            // The stored date is only parsed when one is saved
            boolean bdayIsSame = !bdayNotSet && mDate == Integer.parseInt(birthDate) && mMonth == Integer.parseInt(birthMonth) && mYear == Integer.parseInt(birthYear);
            boolean sameName = fName.equalsIgnoreCase(binding.etFirstName.getText().toString().trim());
            boolean sameMidName = mName.equalsIgnoreCase(binding.etMiddleName.getText().toString().trim());

            boolean sameLastName = lName.equalsIgnoreCase(binding.etLastName.getText().toString().trim());
        boolean sameGender = gen.equalsIgnoreCase(genderButton.getText().toString());


            // Unchanged input goes straight to submitWithDelay. Changed input is also submitted
            // directly when the tips store is empty. Otherwise the ConfirmDialog decides, and the
            // return stops a second submit.
            if ((bdayNotSet || bdayIsSame) && sameName && sameMidName && sameLastName &&sameGender) {
                DebugLog.error("TAGFILLBSDSAVE DTA SAME DT ==============");
            } else {
                DebugLog.error("TAGFILLBSDNOT SAME DT ==================== SHOW DIALOG........................");
                SharedPreferences sp = getSharedPreferences("requestTipsColorPreference", Context.MODE_PRIVATE);
                Map<?, ?> allEntries = sp.getAll();
                DebugLog.error("TAGYOUSp value all pref ==> " + allEntries.isEmpty());
                if (!allEntries.isEmpty()) {
                    try {
                        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(isExit -> {
                            // A declined dialog passes false, which clearPreferencesAndSave
                            // ignores, so nothing is saved and the user stays on the screen.
                            clearPreferencesAndSave(sp, isExit);
                        });
                        confirmDialog.show(getSupportFragmentManager(), "ReqTipsUpdateDialog");

                    } catch (Exception e) {
                        DebugLog.error("TAGEXITBOTTOMSHEET Exception  exit ==> " + e.getMessage());
                        e.printStackTrace();
                    }
                    return;
                }
            }
            submitWithDelay();
        }


    private void onInfoClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        showFirstLaunchDialog();
    }

    private void onDobClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Disabled so a second tap cannot open another picker; onDatePicked re-enables it.
        binding.tvDob.setEnabled(false);
        showDatePicker();

    }

    public static boolean onDobLongClick(View v) {
        return true;
    }

    private void onBackClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        onBackPressed();
    }

    /**
     * Called by DatePickerDialog with the picked date.
     * The date is only applied when {@code isConfirmed} is true.
     */
    private void onDatePicked(int year, int month, int day, boolean isConfirmed) {
        DebugLog.error("TAGDONE  FINAL DOB ......");
        if (isConfirmed) {
            updateDateDisplay(day, month, year);
        }
        // Re-enabled whether or not the pick was confirmed, since the picker always reports back
        // through this method.
        binding.tvDob.setEnabled(true);
    }


    /**
     * Runs only when at least one of the two banner unit ids is non-empty. A null banner view
     * hides the container, and any exception leaves the layout as it was.
     */
    public void loadAdBanner() {
        try {
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                View bannerAdView = new AdLoader(this).createBannerView();
                if (bannerAdView != null) {
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(bannerAdView);
                } else {
                    binding.adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * monthOfYear is zero-based, as Calendar expects. Example: (7, 2, 1990) shows "Mar 07, 1990"
     * and sets birthDate "07", birthMonth "03", birthYear "1990". The month name follows the
     * default locale.
     */
    public final void updateDateDisplay(int dayOfMonth, int monthOfYear, int year) {
        DebugLog.error("TAGdateFormat  1 ==> " + dayOfMonth + "\n TAGdateFormat  2 ==> " + monthOfYear + "\n TAGdateFormat  3 ==> " + year);

        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so an out-of-range day rolls into the next month instead
        // of failing.
        calendar.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
        String dateTime = formatter.format(calendar.getTime());

        SimpleDateFormat formatterBirthDate = new SimpleDateFormat("dd");
        birthDate = formatterBirthDate.format(calendar.getTime());

        SimpleDateFormat formatterBirthMonth = new SimpleDateFormat("MM");
        birthMonth = formatterBirthMonth.format(calendar.getTime());

        SimpleDateFormat formatterBirthYear = new SimpleDateFormat("yyyy");
        birthYear = formatterBirthYear.format(calendar.getTime());

        binding.tvDob.setText(dateTime);
    }

    private void clearPreferencesAndSave(SharedPreferences sp, boolean isConfirmed) {
        if (isConfirmed) {
            // commit writes synchronously, so the store is empty before the delayed save is
            // queued.
            sp.edit().clear().commit();
            submitWithDelay();
        }
    }

    /**
     * Called from onCreate and onResume. Each call re-registers this activity with MyApplication
     * (onDestroy clears it) and replaces the handler that submitWithDelay posts to.
     */
    public final void populateSavedFields() {
        MyApplication.getInstance().personalDetailsActivity = this;
        handler = new Handler();

        int mDate = PrefsHelper.getInstance(this).getInt("pref_birth_date", 0);
        int mMonth = PrefsHelper.getInstance(this).getInt("pref_birth_month", 0);
        int mYear = PrefsHelper.getInstance(this).getInt("pref_birth_year", 0);
        String fName = PrefsHelper.getInstance(this).getString("pref_first_name", "");
        String mName = PrefsHelper.getInstance(this).getString("pref_middle_name", "");
        String lName = PrefsHelper.getInstance(this).getString("pref_last_name", "");
        String gen = PrefsHelper.getInstance(this).getString("pref_male_female", "");

        DebugLog.error("TAGFillDialog  GEN ISEMPTY ==> " + gen.isEmpty());
        DebugLog.error("TAGFillDialog  GEN ==> " + gen);

        // A stored gender other than "Male", "Female" or empty leaves the radio group unchanged.
        if(gen.equalsIgnoreCase("Male")) {
            binding.rbMale.setChecked(true); }
        else if(gen.equalsIgnoreCase("Female")) {
            binding.rbFemale.setChecked(true); }
        if(gen.isEmpty()){ binding.rgGender.clearCheck(); }

        // An all-zero triple means no saved date, and the field stays empty. Otherwise the text is
        // built as, for example, "1990-3-5" and formatted by FeedbackHelper.formatDateString.
        if (mDate == 0 && mMonth == 0 && mYear == 0) {
            binding.tvDob.setText("");
        } else {
            birthDate = mDate + "";
            birthMonth = mMonth + "";
            birthYear = mYear + "";

            String mDateTime = mYear + "-" + mMonth + "-" + mDate;
            String dateTime = FeedbackHelper.formatDateString(mDateTime);
            binding.tvDob.setText(dateTime);
        }

        binding.etFirstName.setText(fName);
        binding.etMiddleName.setText(mName);
        binding.etLastName.setText(lName);

    }

    /**
     * Passes the current date with the month shifted to zero-based, for example "03" becomes 2.
     * All zeros are passed when no date has been chosen yet.
     */
    public final void showDatePicker() {
        DatePickerDialog dialog = DatePickerDialog.newInstance((year, month, day, isConfirmed) ->
                onDatePicked(year, month, day, isConfirmed)
        );
        Bundle args = new Bundle();
        DebugLog.error("mDate  1" + birthDate + " \n mMonth  1" + birthMonth + " \n mYear  1" + birthYear);
        if (birthDate != null && birthMonth != null && birthYear != null) {
            DebugLog.error("mDate" + Integer.parseInt(birthDate) + " \n mMonth" + Integer.parseInt(birthMonth) + " \n mYear" + Integer.parseInt(birthYear));
            args.putInt("mDate", Integer.parseInt(birthDate));
            args.putInt("mMonth", Integer.parseInt(birthMonth) - 1);
            args.putInt("mYear", Integer.parseInt(birthYear));
        } else {
            args.putInt("mDate", 0);
            args.putInt("mMonth", 0);
            args.putInt("mYear", 0);
        }

        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "DOBBottomSheet");
    }

    /**
     * Disables Start and shows progress at once. saveUserData runs 2000 ms later on the handler
     * from populateSavedFields unless onPause removes it first.
     */
    public final void submitWithDelay() {
        binding.tvStartNumerology.setEnabled(false);
        binding.progressLayout.setVisibility(View.VISIBLE);
        MyApplication.getInstance().logFirebaseEvent("FirstLaunchDOBPageSubmit", new Bundle());
        DebugLog.error("TAGFILLBSDsaveData()  ==============");
        handler.postDelayed(this::saveUserData, 2000);
    }
}
