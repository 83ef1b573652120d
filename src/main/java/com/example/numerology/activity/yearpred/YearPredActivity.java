/*
 * Lists the readings for one yearly number from the cached JSON data and opens the chosen one in
 * PredInDetailActivity. setupViews first copies the upcoming year into KEY_YEAR, which both the
 * label here and the detail page read. Tapping a reading starts LoadingActivity with a cleaned
 * heading. A static Handler then opens the detail page with that Reading after a fixed delay, and
 * onDestroy drops any open still pending.
 */
package com.example.numerology.activity.yearpred;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.numerology.activity.loading.LoadingActivity;
import app.adapter.ReadingListAdapter;
import ads.AdLoader;
import app.databinding.YearPredBinding;
import prefs.PrefsHelper;
import v4.StringRes;
import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.MainModel;
import com.example.numerology.model.Reading;
import com.google.gson.GsonBuilder;

import java.util.List;

public class YearPredActivity extends AppCompatActivity {

    public ReadingListAdapter readingAdapter;
    /**
     * Static and reassigned by each setupViews. It is created on the main thread and runs the
     * delayed openDetail there.
     */
    public static Handler handler;
    public YearPredBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = YearPredBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        setupClickListeners();
        loadBannerAd();
    }

    @Override
    public void onDestroy() {
        // A detail page still pending from a tapped reading is not opened for a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; then a page view is counted and isSplashShown is set
        // to true.
        super.onBackPressed();
        MyApplication.getInstance().incrementPageViewCount();
        MyApplication.isSplashShown = true;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Replaces only fontScale with the font_size preference, or baseScale when that is unset.
        // This must happen before resources are first created.
        Configuration overrideConfiguration = new Configuration(
                newBase.getResources().getConfiguration()
        );
        float fontScale = PrefsHelper
                .getInstance(newBase)
                .getFloat("font_size", NumerologyCalculator.baseScale);
        overrideConfiguration.fontScale = fontScale;
        applyOverrideConfiguration(overrideConfiguration);
        super.attachBaseContext(newBase);
    }

    public final void setupClickListeners() {
        binding.backButton.setOnClickListener(this::onBackButtonClick);
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    // Shows the loading screen, then opens the detail page after a delay
    private void showLoadingThenOpen(Reading reading) {
        DebugLog.error("TAG  modelreading ==> " + reading);
        // The same KEY_YEAR value that setupViews stored, or 0 when it is unset.
        int storedYear = PrefsHelper.getInstance(YearPredActivity.this).getInt(
                PrefsHelper.KEY_YEAR,
                0
        );
        String year = String.valueOf(storedYear);
        // Bold tags and colons are dropped and the year placeholder is filled in; for example,
        // "<b>Money:</b>" becomes "Money".
        String heading = reading.getTitle()
                .replace("<b>", "")
                .replace("</b>", "")
                .replace(":", "")
                .replace("<YEAR>", year);
        Intent in = new Intent(YearPredActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", heading);
        in.putExtra("LoadActivity", 3);
        startActivity(in);
        // The delay is shortLimit milliseconds, taken from a new NumerologyCalculator. onDestroy
        // cancels the open if this screen is destroyed first.
        handler.postDelayed(() -> openDetail(reading), new NumerologyCalculator().shortLimit);
    }

    private void openDetail(Reading reading) {
        Intent in = new Intent(YearPredActivity.this, PredInDetailActivity.class);
        // Passed under YearPredData, the key that PredInDetailActivity casts back to a Reading.
        in.putExtra("YearPredData", reading);
        startActivity(in);
    }

    public void loadBannerAd() {
        try {
            // A banner is built only if at least one ad unit id is non-empty. Any earlier banner
            // is removed first, and a null view hides the container.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") ||
                    !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")
            ) {
                AdLoader adLoader = new AdLoader(
                        YearPredActivity.this
                );
                View adContainer = adLoader.createBannerView();
                if (adContainer != null) {
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(adContainer);
                } else {
                    binding.adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadReadings() {
        // pref_year_pred is a 1-based number, default 1, that picks an entry of yearlynumbers; for
        // example, 4 selects index 3.
        int calcYear = PrefsHelper.getInstance(YearPredActivity.this).getInt(
                "pref_year_pred",
                1
        );
        try {
            String json = FeedbackHelper.readCachedFile(
                    YearPredActivity.this,
                    MyApplication.defaultDataFileName
            );
            List<Reading> readings = new GsonBuilder()
                    .create()
                    .fromJson(json, MainModel.class)
                    .getYearlynumbers()
                    .get(calcYear - 1)
                    .getReading();
            // The adapter hands the tapped Reading to showLoadingThenOpen.
            readingAdapter = new ReadingListAdapter(
                    YearPredActivity.this,
                    readings,
                    this::showLoadingThenOpen
            );
            binding.readingList.setAdapter(readingAdapter);
        } catch (Exception e) {
            // A missing file, bad JSON or a pref_year_pred outside the list leaves the list with
            // no adapter, so it shows nothing.
            e.printStackTrace();
        }
    }

    public final void setupViews() {
        // The year of pref_year_pred (KEY_UPCOMING_YEAR, the next year from pref_before_days
        // before 1 January, as on home's tile) is stored before anything reads KEY_YEAR. The label
        // below, the loading heading and PredInDetailActivity all depend on it.
        PrefsHelper.getInstance(YearPredActivity.this).putInt(
                PrefsHelper.KEY_YEAR,
                PrefsHelper.getInstance(YearPredActivity.this).getInt(PrefsHelper.KEY_UPCOMING_YEAR, 0)
        );
        // Created before loadReadings wires up the taps that post to it.
        handler = new Handler();
        showInterstitialAd();
        binding.mailText.setText(FeedbackHelper.getSupportMailLink());
        int retrievedYear = PrefsHelper.getInstance(YearPredActivity.this).getInt(
                PrefsHelper.KEY_YEAR,
                0
        );
        binding.yearText.setText(
                retrievedYear + " " + getResources().getString(StringRes.yearLabel)
        );
        // Nested scrolling is turned off, so the list does not join a parent's nested scroll.
        binding.readingList.setHasFixedSize(true);
        binding.readingList.setNestedScrollingEnabled(false);
        binding.readingList.setLayoutManager(new LinearLayoutManager(YearPredActivity.this));
        // Runs last, after the layout manager has been set.
        loadReadings();
    }

    public final void showInterstitialAd() {
        try {
            if (MyApplication.getInstance().homeInterstitialAd != null &&
                    MyApplication.getInstance().homeInterstitialAd.isLoaded() &&
                    MyApplication.getInstance().shouldShowHomeAd()
            ) {
                MyApplication.getInstance().homeInterstitialAd.show(
                        YearPredActivity.this
                );
            } else MyApplication.getInstance().loadHomeInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
