/*
 * Shows the user's saved numerology profile and numbers, and links to four number screens.
 * onCreate inflates the layout, then setupData reads stored preferences into the views,
 * addListeners wires the buttons, and loadBanner fills the ad slot. Each number button counts a
 * page view and first opens LoadingActivity with a heading string. After a delay taken from
 * NumerologyCalculator, it starts the matching activity through the static handler, which
 * setupData creates before the listeners can fire. Font size comes from a stored preference
 * applied in attachBaseContext.
 */
package com.example.numerology.activity.numerologychart;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoader;

import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;

import databinding.ActivityChartListBinding;

import prefs.PrefsHelper;

import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;

import v4.DrawableRes;
import v4.StringRes;

public class ChartListActivity extends AppCompatActivity {

    /**
     * Created in onCreate before any other method runs; every view access below goes through it,
     * so nothing touching views may run earlier.
     */
    public ActivityChartListBinding binding;
    public String headingNumberStr;
    /**
     * Static and replaced on each setupData call; the four loading routes post their delayed
     * launches to it, so it must exist before a button can be tapped.
     */
    public static Handler handler;

    @Override
    public void attachBaseContext(Context newBase) {
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        float fontScale = PrefsHelper.getInstance(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
        configuration.fontScale = fontScale;
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        MyApplication.getInstance().incrementPageViewCount();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChartListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupData();
        addListeners();
        loadBanner();
    }

    private void goBack(View view)
    {
        onBackPressed();
    }

    private void openWeeklyNumWithLoading(View view)
    {
        MyApplication.getInstance().incrementPageViewCount();
        Intent intent = new Intent(ChartListActivity.this, LoadingActivity.class);
        intent.putExtra("LoadHeading", getResources().getString(StringRes.loadingWeeklyNum));
        intent.putExtra("LoadActivity", 1);
        startActivity(intent);
        // A new NumerologyCalculator is built only to read its shortLimit field as the delay in
        // milliseconds.
        handler.postDelayed(() -> openWeeklyNum(),new NumerologyCalculator().shortLimit);
    }
    private void openWeeklyNum()
    {
        Intent intent = new Intent(ChartListActivity.this, WeeklyNumActivity.class);
        startActivity(intent);
    }

    private void openSunNumberWithLoading(View view)
    {
        MyApplication.getInstance().incrementPageViewCount();
        Intent intent = new Intent(ChartListActivity.this, LoadingActivity.class);
        intent.putExtra("LoadHeading", getResources().getString(StringRes.loadingSunNum));
        intent.putExtra("LoadActivity", 1);
        startActivity(intent);
        handler.postDelayed(() -> openSunNumber(),new NumerologyCalculator().shortLimit);
    }

    private void openSunNumber()
    {
        Intent intent = new Intent(ChartListActivity.this, SunNumberActivity.class);
        startActivity(intent);
    }

    private void openDriverNumWithLoading(View view)
    {
        MyApplication.getInstance().incrementPageViewCount();
        Intent intent = new Intent(ChartListActivity.this, LoadingActivity.class);
        intent.putExtra("LoadHeading", getResources().getString(StringRes.loadingDriverNum));
        intent.putExtra("LoadActivity", 1);
        startActivity(intent);
        handler.postDelayed(() -> openDriverNum(),new NumerologyCalculator().shortLimit);
    }

    private void openDriverNum()
    {
        Intent intent = new Intent(ChartListActivity.this, DriverNumActivity.class);
        startActivity(intent);
    }

    private void openConductorNumWithLoading(View view)
    {
        MyApplication.getInstance().incrementPageViewCount();
        Intent intent = new Intent(ChartListActivity.this, LoadingActivity.class);
        intent.putExtra("LoadHeading", getResources().getString(StringRes.loadingConductorNum));
        intent.putExtra("LoadActivity", 1);
        startActivity(intent);
        handler.postDelayed(() -> openConductorNum(),new NumerologyCalculator().shortLimit);
    }

    private void openConductorNum()
    {
        Intent intent = new Intent(ChartListActivity.this, ConductorNumActivity.class);
        startActivity(intent);
    }

    public final void addListeners()
    {
        DebugLog.error("TAGLIST addListener  ");
        binding.backButton.setOnClickListener(this::goBack);
        binding.weeklyNumButton.setOnClickListener(this::openWeeklyNumWithLoading);
        binding.sunNumButton.setOnClickListener(this::openSunNumberWithLoading);
        binding.driverNumButton.setOnClickListener(this::openDriverNumWithLoading);
        binding.conductorNumButton.setOnClickListener(this::openConductorNumWithLoading);

    }
    public void loadBanner()
    {
        try {
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                AdLoader adLoader = new AdLoader(ChartListActivity.this);
                View adBannerView = adLoader.createBannerView();
                if (adBannerView != null) {
                    // Clearing first keeps repeated calls from stacking several banners in the
                    // container.
                    binding.bannerContainer.removeAllViews();
                    binding.bannerContainer.addView(adBannerView);
                } else {
                    // When AdLoader returns no view, the empty slot is hidden so it takes no
                    // space.
                    binding.bannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void setupData()
    {
        showInterstitialAd();
        handler = new Handler();
        int headingNum =  PrefsHelper.getInstance(ChartListActivity.this).getInt(PrefsHelper.PREF_HEADING_NUMBER, 0);
        // The stored heading number is joined to the localized title with a space, for example 7
        // becomes "7 " followed by the title text.
        headingNumberStr = headingNum + " "+getResources().getString(StringRes.numerologyTitle);
        showPredictions();
        showBirthInfo();
    }


    public final void showPredictions()
    {
        int todayPredictionInt = PrefsHelper.getInstance(ChartListActivity.this).getInt("pref_today_pred", 0);
        int monthPredictionInt = PrefsHelper.getInstance(ChartListActivity.this).getInt("pref_month_pred", 0);
        int yearPredictionInt = PrefsHelper.getInstance(ChartListActivity.this).getInt("pref_year_pred", 0);
        int expressionNumber =  PrefsHelper.getInstance(ChartListActivity.this).getInt(PrefsHelper.PREF_EXPRESSION_NUMBER, 0);
        int conductorNumber = PrefsHelper.getInstance(ChartListActivity.this).getInt(PrefsHelper.PREF_CONDUCTOR_NUMBER, 1);
        int lpNumber = PrefsHelper.getInstance(ChartListActivity.this).getInt(PrefsHelper.PREF_LIFE_PATH_NUMBER, 1);
        int destinyNumber = PrefsHelper.getInstance(ChartListActivity.this).getInt(PrefsHelper.PREF_DESTINY_NUMBER, 1);
        int sunNumber = PrefsHelper.getInstance(ChartListActivity.this).getInt(PrefsHelper.PREF_SUN_NUMBER, 1);

        binding.todayPredText.setText(String.valueOf(todayPredictionInt));
        binding.monthPredText.setText(String.valueOf(monthPredictionInt));
        binding.yearPredText.setText(String.valueOf(yearPredictionInt));

        binding.destinyText.setText(String.valueOf(destinyNumber));
        binding.lifePathText.setText(String.valueOf(lpNumber));
        binding.expressionText.setText(String.valueOf(expressionNumber));
        binding.conductorText.setText(String.valueOf(conductorNumber));
        binding.sunText.setText(String.valueOf(sunNumber));


    }

    public final void showBirthInfo()
    {
        int birthday = PrefsHelper.getInstance(ChartListActivity.this).getInt("pref_birth_date", 0);
        int birthMonth = PrefsHelper.getInstance(ChartListActivity.this).getInt("pref_birth_month", 0);
        int birthYear = PrefsHelper.getInstance(ChartListActivity.this).getInt("pref_birth_year", 0);
        String  firstName = PrefsHelper.getInstance(ChartListActivity.this).getString("pref_first_name", "");
        String maleOrFemaleStr = PrefsHelper.getInstance(ChartListActivity.this).getString("pref_male_female", "");
        String dateStr = birthYear + "-" + birthMonth + "-" + birthday;
        String dateString = FeedbackHelper.formatDateString(dateStr);

        binding.birthDateText.setText(dateString);
        binding.nameText.setText(firstName);

        // The match ignores case; any other stored value, including the empty default, leaves the
        // image set by the layout.
        if (maleOrFemaleStr.equalsIgnoreCase("Male")){
            binding.profileImage.setImageResource(DrawableRes.maleIcon);
        }else if(maleOrFemaleStr.equalsIgnoreCase("Female")) {
            binding.profileImage.setImageResource(DrawableRes.femaleIcon);
        }
    }

    public final void showInterstitialAd()
    {
        try {
            if (MyApplication.getInstance().homeInterstitialAd != null &&
                    MyApplication.getInstance().homeInterstitialAd.isLoaded() && MyApplication.getInstance().shouldShowHomeAd()) {

                MyApplication.getInstance().homeInterstitialAd.show(ChartListActivity.this);

            } else {
                MyApplication.getInstance().loadHomeInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
