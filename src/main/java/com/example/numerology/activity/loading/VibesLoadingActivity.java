/*
 * Shows a loading screen titled with the "LoadHeading" extra and finishes itself after
 * NumerologyCalculator's longLimit delay. It reads no "LoadActivity" extra, so onPause always
 * empties YouActivity.mainHandler before finishing. Font scale comes from the saved "font_size"
 * preference, as on the other screens.
 */
package com.example.numerology.activity.loading;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.VibesLoadingActivityBinding;
import app.util.DebugLog;
import app.util.NumerologyCalculator;

import com.example.numerology.activity.bottomview.YouActivity;

import prefs.PrefsHelper;

import v4.StringRes;

public class VibesLoadingActivity extends AppCompatActivity {

    public String heading = "";
    public VibesLoadingActivityBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VibesLoadingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public final void initView() {
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, which replaces the empty
            // default.
            heading = getIntent().getStringExtra("LoadHeading");
        }
        System.gc();
        binding.titleView.setText(heading);

        binding.subtitleView.setText(getResources().getString(StringRes.loadingLabel) + " " + heading);
        NumerologyCalculator numerologyCalculator = new NumerologyCalculator();
        // The Handler is not kept in a field, so onPause has no way to remove this posted finish;
        // it stays queued after a pause.
        new Handler().postDelayed(this::finish, numerologyCalculator.longLimit);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Overrides only fontScale on a copy of the configuration, and does so before
        // super.attachBaseContext so the override is accepted.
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
        // Every pause of this screen drops whatever is pending on YouActivity's handler, whichever
        // screen started the loader.
        if (YouActivity.mainHandler != null) {
            YouActivity.mainHandler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled while loading
    }
}
