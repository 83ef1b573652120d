/*
 * Plays a personalized birth chart animation and then lets the user open the full chart. onCreate
 * checks the interstitial, loads stored numbers into fields and schedules updateChartData after 2
 * or 6 seconds. The update reads the raw chart JSON and writes the numbers into text layers by
 * array index. It then saves the result to the cache directory, where loadLottieFromCache parses
 * it and plays it. When playback ends, the start button appears and animationFinished is set. A
 * tap is debounced, shows LoadingActivity, then opens NumerologyChartActivity after a delay if the
 * animation has finished.
 */
package com.example.numerology.activity.numerologychart;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

import com.example.numerology.activity.birthchart.NumerologyChartActivity;
import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;

import databinding.ActivityChartMainBinding;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;

import app.util.DebugLog;
import app.util.NumerologyCalculator;

import v4.RawRes;
import v4.StringRes;

public class ChartMainActivity extends AppCompatActivity {


    public ActivityChartMainBinding binding;
    /**
     * Static and created in initViews; onChartClick posts the delayed chart launch to it.
     */
    public static Handler uiHandler;
    /**
     * Set by checkInterstitialAd and read once by scheduleChartData to choose the longer delay.
     */
    public boolean interstitialShown = false;
    /**
     * These number fields are filled by loadPreferences and copied into chart layers 14 to 24 by
     * updateChartData; they keep 0 only until loadPreferences runs.
     */
    public int expressionNumber = 0;
    public int lifePathNumber = 0;
    public int destinyNumber = 0;
    public int monthPrediction = 0;
    public int yearPrediction = 0;
    public int todayPrediction = 0;
    public int sunNumber = 0;
    public int conductorNumber = 0;
    public int driverNumber = 0;
    public int nameNumber = 0;
    public int yobNumber = 0;
    /**
     * Becomes true only in onAnimationEnd; openNumerologyChart launches nothing while it is false.
     */
    public boolean animationFinished = false;
    /**
     * elapsedRealtime of the last accepted start tap, used for the one-second debounce in
     * onChartClick.
     */
    public long lastClickTime = 0;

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
        binding = ActivityChartMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
        setupAnimation();
        loadBanner();
    }
    public final void setupAnimation()
    {
        binding.animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting the flag before showing the button means a tap on the now-visible button
                // passes the check in openNumerologyChart.
                animationFinished = true;
                binding.startButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        binding.startButton.setOnClickListener(this::onChartClick);
        binding.closeButton.setOnClickListener(this::goBack);
    }
    public void loadBanner()
    {
        try {
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                AdLoader adLoader = new AdLoader(ChartMainActivity.this);
                View adBannerView = adLoader.createBannerView();
                if (adBannerView != null) {
                    binding.bannerContainer.removeAllViews();
                    binding.bannerContainer.addView(adBannerView);
                } else {
                    binding.bannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void loadPreferences()
    {
        int todayPredictionInt = PrefsHelper.getInstance(ChartMainActivity.this).getInt("pref_today_pred", 0);
        int monthPredictionInt = PrefsHelper.getInstance(ChartMainActivity.this).getInt("pref_month_pred", 0);
        int yearPredictionInt = PrefsHelper.getInstance(ChartMainActivity.this).getInt("pref_year_pred", 0);
        expressionNumber =  PrefsHelper.getInstance(ChartMainActivity.this).getInt(PrefsHelper.PREF_EXPRESSION_NUMBER, 0);
        lifePathNumber = PrefsHelper.getInstance(ChartMainActivity.this).getInt(PrefsHelper.PREF_LIFE_PATH_NUMBER, 1);
        destinyNumber = PrefsHelper.getInstance(ChartMainActivity.this).getInt(PrefsHelper.PREF_DESTINY_NUMBER, 1);

        monthPrediction = monthPredictionInt;
        yearPrediction = yearPredictionInt;
        todayPrediction = todayPredictionInt;

        sunNumber = PrefsHelper.getInstance(ChartMainActivity.this).getInt(PrefsHelper.PREF_SUN_NUMBER, 1);
        driverNumber = PrefsHelper.getInstance(ChartMainActivity.this).getInt(PrefsHelper.PREF_DRIVER_NUMBER, 1);
        conductorNumber = PrefsHelper.getInstance(ChartMainActivity.this).getInt(PrefsHelper.PREF_CONDUCTOR_NUMBER, 1);
        nameNumber = PrefsHelper.getInstance(ChartMainActivity.this).getInt(PrefsHelper.PREF_NAME_NUMBER, 1);
        yobNumber = PrefsHelper.getInstance(ChartMainActivity.this).getInt(PrefsHelper.PREF_YOB_NUMBER, 1);
    }

    public final void initViews()
    {
        checkInterstitialAd();
        uiHandler = new Handler();
        // INVISIBLE keeps the button's space in the layout, so showing it later does not shift the
        // other views.
        binding.startButton.setVisibility(View.INVISIBLE);
        loadPreferences();
        scheduleChartData();
    }


    public final void loadLottieFromCache(String jsonName) {
        // Opens the cached chart file with a 1024-byte buffer and parses it on Lottie's task. On
        // success the composition is applied; on failure onLottieError receives the error.
        File cacheFile = new File(getCacheDir(), jsonName);
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(cacheFile.getPath()), 1024);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The cache key is null, so Lottie does not store this parse under a key. Because the file
        // is rewritten with the user's numbers, this keeps a stale composition from being reused.
        LottieTask<LottieComposition> task= LottieCompositionFactory.fromJsonInputStream(inputStream, null);
        // Lottie delivers the result to this listener, which sets the composition on the view and
        // starts playback.
        task.addListener((data) -> applyComposition(data));
        task.addFailureListener(ChartMainActivity::onLottieError);
    }

    private void applyComposition(LottieComposition composition) {
        binding.animationView.setComposition(composition);
        binding.animationView.playAnimation();
    }

    public static void onLottieError(Throwable error) {

    }

    public final String readRawChartJson()
    {
        InputStream inputStream = getResources().openRawResource(RawRes.birthChart);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The input stream is already closed in the finally block, so only the collected text
        // leaves this method.
        return writer.toString();
    }
    public final void saveChartJson(String jsonString)
    {
        DebugLog.info("TAGsaveModifyLottie...........");
        File cacheFile = new File(getCacheDir(), "birth_chart.json");
        DebugLog.info("TAGsaveModifyLottie...........");
        // Try-with-resources flushes and closes both writers before loadLottieFromCache runs, so
        // the parser reads the complete file.
        try (FileWriter fileWriter = new FileWriter(cacheFile.getAbsoluteFile());
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            bufferedWriter.write(jsonString);

        } catch (IOException e) {
            // A failed write is only logged; the chart then gets no composition to play.
            e.printStackTrace();
            return;
        }
        loadLottieFromCache("birth_chart.json");
    }


    /**
     * Each call posts to a new Handler on the calling thread's looper; the flag is cleared so a
     * later call uses the short delay.
     */
    public final void scheduleChartData() {
        if (interstitialShown) {
            // Ad was shown → delay 6 seconds
            new Handler().postDelayed(this::updateChartData, 6000);
            interstitialShown = false; // reset
        } else {
            // No ad → delay 2 seconds
            new Handler().postDelayed(this::updateChartData, 2000);
        }
    }


    // Writes the user's numbers into the text layers 14 to 24 of the chart animation
    public final void updateChartData()
    {
        DebugLog.info("TAGsetChartData..............");
        // Each run starts from the untouched raw resource, so numbers from an earlier run never
        // carry over.
        String chartJson = readRawChartJson();
        try {
            JSONObject jsonObject = new JSONObject(chartJson);
            JSONArray jsonArray = jsonObject.getJSONArray("layers");
            // The number written depends only on the layer's position in the array, so reordering
            // layers in the raw file moves numbers to different layers.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject layerObject = jsonArray.getJSONObject(i);
                // Only text layers carry "t"; any other layer, even at an index from 14 to 24, is
                // passed over unchanged.
                if (layerObject.has("t")) {
                    JSONObject textLayer = layerObject.getJSONObject("t");
                    JSONObject textData = textLayer.getJSONObject("d");
                    JSONArray keyframes = textData.getJSONArray("k");
                    DebugLog.info("TAG k ==>  " + keyframes);
                    // Only the first keyframe's start document "s" is edited, and its text field
                    // "t" is set to the number. Other keyframes keep their original text.
                    JSONObject firstKeyframe = keyframes.getJSONObject(0);
                    JSONObject textDocument = firstKeyframe.getJSONObject("s");
                    int numberValue = 0;
                    // For example, if layer 20 is a text layer and sunNumber is 5, that layer's
                    // first keyframe text becomes 5. Text layers outside 14 to 24 keep their
                    // original text.
                    if (i == 14){
                        numberValue = expressionNumber;
                        textDocument.put("t", numberValue);
                    }else if (i == 15 ){
                        numberValue = lifePathNumber;
                        textDocument.put("t", numberValue);
                    }else if (i == 16){
                        numberValue = destinyNumber;
                        textDocument.put("t", numberValue);
                    }else if (i == 17){
                        numberValue = yearPrediction;
                        textDocument.put("t", numberValue);
                    }else if (i==18) {
                        numberValue = monthPrediction;
                        textDocument.put("t", numberValue);
                    }else if (i==19){
                        numberValue = todayPrediction;
                        textDocument.put("t", numberValue);
                    }else if (i==20){
                        numberValue = sunNumber;
                        textDocument.put("t", numberValue);
                    }else if (i==21){
                        numberValue = conductorNumber;
                        textDocument.put("t", numberValue);
                    }else if (i==22){
                        numberValue = this.yobNumber;
                        DebugLog.info("TAG jsonObject4 ==>  " + textDocument);
                        DebugLog.info("TAG yobNumber ==>  " + yobNumber);
                        textDocument.put("t", numberValue);
                    }else if (i==23){
                        numberValue = driverNumber;
                        textDocument.put("t", numberValue);
                    }else if (i==24){
                        numberValue = nameNumber;
                        textDocument.put("t", numberValue);
                    }
                    DebugLog.info("TAG finalStr ==>  " + keyframes);
                }
            }
            // The whole edited tree is serialized again and handed to saveChartJson, which writes
            // it and starts playback.
            String responseString = jsonObject.toString();
            saveChartJson(responseString);
            DebugLog.info("TAGresponseString  ==>  " + jsonObject);
        } catch (JSONException e) {
            DebugLog.info("TAGresponseString JSONException ==>  " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void openNumerologyChart() {
        // Runs after the loading delay; if the animation has not ended, nothing opens and the user
        // is left on the loading screen.
        if (animationFinished) {
            Intent intent = new Intent(ChartMainActivity.this, NumerologyChartActivity.class);
            startActivity(intent);
        }
    }

    private void onChartClick(View view)
    {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return; // ignore repeated taps within a second
        lastClickTime = SystemClock.elapsedRealtime();

        Intent intent = new Intent(ChartMainActivity.this, LoadingActivity.class);
        intent.putExtra("LoadHeading", getResources().getString(StringRes.loadingChart));
        intent.putExtra("LoadActivity", 7);
        startActivity(intent);
        uiHandler.postDelayed(() -> openNumerologyChart(),new NumerologyCalculator().shortLimit);
    }
    private void goBack(View view)
    {
        onBackPressed();
    }

    public final void checkInterstitialAd()
    {
        try {
            if (MyApplication.getInstance().homeInterstitialAd != null &&
                    MyApplication.getInstance().homeInterstitialAd.isLoaded() && MyApplication.getInstance().shouldShowHomeAd()) {

                MyApplication.getInstance().homeInterstitialAd.show(this);
                // Marking the show makes scheduleChartData wait 6 seconds instead of 2 before
                // building the chart.
                interstitialShown = true;
            } else {
                MyApplication.getInstance().loadHomeInterstitial();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
