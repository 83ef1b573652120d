/*
 * Shows a short loading screen titled with the caller's "LoadHeading" text, then closes itself
 * after NumerologyCalculator's shortLimit delay. During setup it compares the saved
 * last-calculation date with today; on a new day it flags YouActivity to reload on resume and asks
 * the application to reset its birth-date defaults. Callers start this screen and post their own
 * follow-up on a static Handler. When this screen pauses, onPause empties the Handler of the
 * screen picked by the "LoadActivity" extra, drops its own pending finish and finishes.
 */
package com.example.numerology.activity.loading;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.TitleBarBinding;
import app.util.DebugLog;
import app.util.NumerologyCalculator;

import com.example.numerology.activity.birthchart.NumerologyChartActivity;
import com.example.numerology.activity.bottomview.CompatibilityActivity;
import com.example.numerology.activity.bottomview.DailyPredictActivity;
import com.example.numerology.activity.bottomview.YouActivity;
import com.example.numerology.activity.lucky.LuckyNumberActivity;
import com.example.numerology.activity.numerologychart.ChartListActivity;
import com.example.numerology.activity.numerologychart.ChartMainActivity;
import com.example.numerology.activity.yearpred.YearPredActivity;
import com.example.numerology.application.MyApplication;

import prefs.PrefsHelper;

import v4.StringRes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoadingActivity extends AppCompatActivity {

    public String heading = "";
    /**
     * Keeps its default of 1 only when there is no intent, in which case onPause clears
     * ChartListActivity's handler.
     */
    public int loadActivity = 1;
    public TitleBarBinding binding;
    /**
     * Kept as a field so onPause can remove the delayed finish that initView posts on it. It is
     * built during construction on the main thread, so it posts to the main looper.
     */
    public Handler finishHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TitleBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public final void initView() {
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, which replaces the empty
            // default.
            heading = getIntent().getStringExtra("LoadHeading");
            // Chooses which calling screen's handler is cleared in onPause. Values 1 to 7 map to
            // specific screens; any other value, and an absent extra (YouActivity's tiles send
            // none), maps to YouActivity.
            loadActivity = getIntent().getIntExtra("LoadActivity", 0);
        }
        System.gc();
        binding.headingText.setText(heading);

        binding.loadingText.setText(getResources().getString(StringRes.loadingLabel) + " " + heading);
        // Today's date as yyyy-MM-dd text in the default locale, compared as plain text with the
        // saved value.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
        String lastCalcDate = prefsHelper.getString(PrefsHelper.lastCalcDateKey, "");

        // An empty saved date, such as before any calculation date was stored, skips the new-day
        // reset entirely.
        if (!lastCalcDate.isEmpty()) {
            DebugLog.error("TAGLOADINGinitView() SplashActivity.....   ! lastCalcDate   isEmpty ");
            // Any mismatch counts as a new day, whether the saved date is earlier or later than
            // today.
            if (lastCalcDate.equalsIgnoreCase(currentDate) == false) {
                YouActivity.reloadOnResume = true;
                DebugLog.error("TAGLOADINGinitView() SplashActivity.....   ! lastCalcDate   equalsIgnoreCase ");
                MyApplication.getInstance().initBirthDateDefaults();
            }
        }

        NumerologyCalculator numerologyCalculator = new NumerologyCalculator();
        // The delay is NumerologyCalculator's shortLimit, the same delay LuckyNumberActivity uses
        // for its follow-up launch.
        finishHandler.postDelayed(this::finish, numerologyCalculator.shortLimit);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Works on a copy of the incoming configuration and overrides only fontScale with the
        // saved "font_size" value, falling back to baseScale. The override is applied before
        // super.attachBaseContext, because ContextThemeWrapper rejects an override once its
        // resources exist.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        float scaleFactor = PrefsHelper.getInstance(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
        configuration.fontScale = scaleFactor;
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(newBase);
    }


    @Override
    public void onPause() {
        super.onPause();
        DebugLog.error("TAG   onPause stateChanged    ......");
        // Each code clears only one screen's handler. For example, LuckyNumberActivity sends 6,
        // which empties LuckyNumberActivity.handler, including the LuckyColorActivity launch it
        // posted.
        if (loadActivity == 2) {
            if (DailyPredictActivity.handler != null) {
                DailyPredictActivity.handler.removeCallbacksAndMessages(null);
            }
        } else if (loadActivity == 3) {
            if (YearPredActivity.handler != null) {
                YearPredActivity.handler.removeCallbacksAndMessages(null);
            }
        } else if (loadActivity == 4) {
            if (CompatibilityActivity.delayHandler != null) {
                CompatibilityActivity.delayHandler.removeCallbacksAndMessages(null);
            }
        } else if (loadActivity == 5) {
            if (NumerologyChartActivity.handler != null) {
                NumerologyChartActivity.handler.removeCallbacksAndMessages(null);
            }
        } else if (loadActivity == 6) {
            if (LuckyNumberActivity.handler != null) {
                LuckyNumberActivity.handler.removeCallbacksAndMessages(null);
            }
        } else if (loadActivity == 7) {
            if (ChartMainActivity.uiHandler != null) {
                ChartMainActivity.uiHandler.removeCallbacksAndMessages(null);
            }
        } else if (loadActivity == 1) {
            if (ChartListActivity.handler != null) {
                ChartListActivity.handler.removeCallbacksAndMessages(null);
            }
        } else {
            if (YouActivity.mainHandler != null) {
                YouActivity.mainHandler.removeCallbacksAndMessages(null);
            }
        }

        // Finishing on pause means the loader never survives a trip to the background, so its
        // own pending finish is dropped too.
        finishHandler.removeCallbacksAndMessages(null);
        finish();

    }

    /**
     * Leaving out super means the system back action never closes the loader, so only the timer or
     * a pause ends it.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled while loading
    }
}
