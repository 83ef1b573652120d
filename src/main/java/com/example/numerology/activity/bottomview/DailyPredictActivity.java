/*
 * Shows one daily prediction, picked from the cached data file by a stored day number, and reads
 * it aloud with the platform text-to-speech engine. It also opens a longer reading after a loading
 * screen. onCreate runs init, which starts the engine asynchronously and loads the text; onInit
 * later stores the engine status and attaches a progress listener. The speak button's enabled
 * state is the shared gate. The first speak click writes the text to a WAV file, and the
 * listener's onDone opens the audio sheet and sets processed. Later clicks open the sheet on that
 * file, and More is ignored while the button is disabled.
 */
package com.example.numerology.activity.bottomview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.activity.TodayPredcMoreActivity;
import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.DailyNumber;
import com.example.numerology.model.MainModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ads.AdLoader;

import app.dialog.TtsSheetFragment;

import app.databinding.DailyPredictBinding;

import prefs.PrefsHelper;

import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.LoadingDialog;
import app.util.NumerologyCalculator;

import v4.DrawableRes;
import v4.StringRes;

import java.io.File;
import java.util.HashMap;

public class DailyPredictActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    public DailyPredictBinding binding;

    public LoadingDialog loadingDialog;
    public TextToSpeech tts;
    /**
     * dailyPrediction holds the HTML text of the chosen entry and reading its companion field;
     * both are handed to the more screen and stay null if no entry matches or loading fails.
     */
    public String dailyPrediction, reading;

    public MediaPlayer mediaPlayer;
    /**
     * Static, so each init call, in this or any other instance, replaces it; startLoading posts
     * the delayed navigation on whichever handler is current.
     */
    public static Handler handler;
    /**
     * Set only on the path where processed is already true; the sheet opened from onDone is not
     * stored here, so keepScreenOn never sees that one.
     */
    public TtsSheetFragment audioFragment;


    /**
     * The same name is used by MonthPredictActivity; onSpeakClick and onDone each rebuild the full
     * path from it under /data/data/<package>.
     */
    public final String ttsFileName = "speak_tts.wav";
    /**
     * Set true only inside onDone on the UI thread; once true, clicks reuse the written file
     * instead of synthesizing again. No code here sets it back to false, including the init
     * re-run.
     */
    public boolean processed = false;
    public int ttsStatus = TextToSpeech.ERROR; // last status passed to onInit, ERROR until it runs

    @Override
    public void attachBaseContext(Context newBase) {
        // The incoming configuration is copied so that changing fontScale does not alter the base
        // context's own object; the override has to be applied before super attaches the context
        // and resources are first read.
        Configuration userConfig = new Configuration(newBase.getResources().getConfiguration());
        PrefsHelper p = PrefsHelper.getInstance(newBase);
        userConfig.fontScale = p.getFloat("font_size", NumerologyCalculator.baseScale);
        applyOverrideConfiguration(userConfig);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DailyPredictBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        init();
        setListeners();
        loadInterstitialAd();
        loadBannerAd();
    }

    /**
     * INITIALIZATION
     */
    public final void init() {
        // Created on the main thread, so it posts to the main looper.
        handler = new Handler();
        binding.titleText.setText(getString(StringRes.daily_prediction_title));
        binding.speakButton.setImageResource(DrawableRes.ic_speaker);

        // Engine start-up is asynchronous. onInit later stores its status in ttsStatus and
        // attaches the utterance listener. A re-run from onResume keeps the engine and player.
        if (tts == null) {
            tts = new TextToSpeech(DailyPredictActivity.this, this);
            mediaPlayer = new MediaPlayer();
        }
        // Each init run makes a new dialog, so a re-run from onResume replaces the reference the
        // speech callbacks dismiss.
        loadingDialog = new LoadingDialog(DailyPredictActivity.this);
        loadingDialog.setCancelable(true);
        loadDailyPrediction();
    }

    public final void setListeners() {
        binding.moreButton.setOnClickListener(this::onMoreClick);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.speakButton.setOnClickListener(this::onSpeakClick);
    }

    private void onMoreClick(View v) {
        // The speak button is disabled during synthesis and for 2000 ms after a sheet opens, so
        // More does nothing in those windows.
        if (!binding.speakButton.isEnabled()) return;
        startLoading();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * SPEAK BUTTON HANDLING
     */
    private void onSpeakClick(View v) {
        DebugLog.error("DailyPredictActivity onclick..... set false");
        binding.speakButton.setEnabled(false);
        // ttsStatus is ERROR until onInit has run with SUCCESS, so a tap before the engine is
        // ready takes the toast branch and leaves the button enabled.
        if (ttsStatus == TextToSpeech.SUCCESS) {
            loadingDialog.show();

            HashMap<String, String> params = new HashMap<>();
            // The listener below ignores the utterance id, so this id only labels the request.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speakTts");

            String path = "/data/data/" + getPackageName() + "/" + ttsFileName;
            // Reading from the view gives the rendered text, without the HTML markup held in
            // dailyPrediction.
            String text = binding.predictionText.getText().toString();

            // On the first run the sheet opens from onDone once the file is written; the button is
            // enabled again at once only if synthesis could not start.
            if (!processed) {
                if (tts.synthesizeToFile(text, params, path) != TextToSpeech.SUCCESS) {
                    DebugLog.error("DailyPredictActivity mProcessed..... set true");
                    binding.speakButton.setEnabled(true);
                }

            } else {
                loadingDialog.dismiss();

                audioFragment = TtsSheetFragment.newInstance(
                        Uri.fromFile(new File(path)).toString(), binding.titleText.getText().toString(), binding.speakButton);

                audioFragment.show(getSupportFragmentManager(), TtsSheetFragment.TAG);

                keepScreenOn();
                DebugLog.error("DailyPredictActivity mProcessed else..... set false");
                binding.speakButton.setEnabled(false);
                // The button was already disabled above; this schedules its re-enable 2000 ms
                // later on the view's handler.
                binding.speakButton.postDelayed(this::enableSpeakButton, 2000);
            }

        } else {
            DebugLog.error("DailyPredictActivity not initialized else..... set true");
            binding.speakButton.setEnabled(true);
            Toast.makeText(this, "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
        }
    }

    private void enableSpeakButton() {
        DebugLog.error("DailyPredictActivity mProcessed else..... set true");
        binding.speakButton.setEnabled(true);
    }

    /**
     * LIFECYCLE METHODS
     */
    @Override
    public void onDestroy() {
        tts.stop();
        tts.shutdown();
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.speakButton.setImageResource(DrawableRes.ic_speaker);
        // The icon is reset and the activity's own player paused; audio played by the sheet is not
        // touched here.
        mediaPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so the re-run of init() happens once. The re-run keeps the
        // engine and player, creates a new dialog and reloads the text.
        if (MyApplication.isAdLoadingInProgress) {
            MyApplication.isAdLoadingInProgress = false;
            init();
        }
    }

    @Override
    public void onBackPressed() {
        MyApplication.isSplashShown = true;
        finish();
    }

    /**
     * TEXT TO SPEECH
     */
    @Override
    public void onInit(int status) {
        // The listener is attached whatever the status; onSpeakClick checks ttsStatus before using
        // the engine.
        ttsStatus = status;
        if (tts != null) {
            setUtteranceListener(tts);
        }
    }

    public void setUtteranceListener(TextToSpeech textToSpeech) {
        // From onInit this reassigns the same engine object already held in tts.
        tts = textToSpeech;
        if (tts != null) {
            try {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // Engine callbacks arrive off the UI thread, so the flag, dialog and sheet
                        // are handled inside runOnUiThread. processed is set before the sheet
                        // opens, and the sheet receives the file URI, the title and the speak
                        // button.
                        runOnUiThread(() -> {
                        processed = true;
                        loadingDialog.dismiss();
                        TtsSheetFragment.newInstance(Uri.fromFile(new File("/data/data/" + getPackageName() + "/" + ttsFileName)).toString(), binding.titleText.getText().toString(), binding.speakButton).show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                        DebugLog.error("DailyPredictActivity setTts IF1..... set false");
                        binding.speakButton.setEnabled(false);
                        binding.speakButton.postDelayed(this::reEnableButton, 2000);
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                        // Called on the engine's thread, as onDone: the dialog closes and speak can be
                        // tried again.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            binding.speakButton.setEnabled(true);
                            Toast.makeText(DailyPredictActivity.this, "The text could not be read aloud",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }

                    private void reEnableButton() {
                        DebugLog.error("DailyPredictActivity setTts IF..... set true");
                        binding.speakButton.setEnabled(true);
                    }
                });

            } catch (Exception e) {
                DebugLog.error("DailyPredictActivity Exception..... set true");
                binding.speakButton.setEnabled(true);
                e.printStackTrace();
            }
        }
    }

    public void keepScreenOn() {
        // The flag is added only when a sheet exists and its isAdded() returns true. Nothing in this
        // class clears it.
        if (audioFragment != null && audioFragment.isAdded())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void openMoreActivity() {
        Intent bi = new Intent(this, TodayPredcMoreActivity.class);
        bi.putExtra("reading", reading);
        bi.putExtra("dailyPred", dailyPrediction);
        startActivity(bi);
    }

    /**
     * DATA LOADING
     */
    public final void loadDailyPrediction() {
        PrefsHelper sp = PrefsHelper.getInstance(this);
        // Day number from preferences, default 1; it is shown unchanged in numberText.
        int predDay = sp.getInt("pref_today_pred", 1);
        binding.numberText.setText(String.valueOf(predDay));

        try {
            Gson gson = new GsonBuilder().create();
            String json = FeedbackHelper.readCachedFile(this, MyApplication.defaultDataFileName);
            MainModel data = gson.fromJson(json, MainModel.class);

            // Entries match by string comparison ignoring case, e.g. predDay 7 matches "7"; if
            // several match, the last one wins. The calculator's result is used as a 1-based
            // index, so readingNo 3 reads get(2). Any exception, such as an unreadable file, bad
            // JSON or an index out of range, is printed and leaves the text unset.
            for (DailyNumber dn : data.getDailynumbers()) {
                if (dn.getNumbers().equalsIgnoreCase(String.valueOf(predDay))) {
                    String preferenceKey = "lastDReading" + predDay;
                    NumerologyCalculator util = new NumerologyCalculator();
                    int readingNo = util.nextDailyReadingNumber(this, predDay, preferenceKey);
                    dailyPrediction = dn.getDaily().get(readingNo - 1).getDailyPrediction();
                    reading = dn.getDaily().get(readingNo - 1).getReading();
                    binding.predictionText.setText(Html.fromHtml(dailyPrediction));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadInterstitialAd() {
        try {
            MyApplication.getInstance().loadHomeInterstitial();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void loadBannerAd() {
        try {
            // A banner is built when either unit id is non-empty; a null view hides the container,
            // and when both ids are empty the container is left as it is.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                View adView = new AdLoader(DailyPredictActivity.this).createBannerView();
                if (adView != null) {
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(adView);
                } else {
                    binding.adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * NAVIGATION
     **/
    public final void startLoading() {
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.putExtra("LoadHeading", getResources().getString(StringRes.daily_prediction_title));
        intent.putExtra("LoadActivity", 2);
        startActivity(intent);
        // After shortLimit milliseconds the more screen opens on top of the loading screen,
        // carrying reading and dailyPrediction as extras.
        handler.postDelayed(this::onLoadingFinished, new NumerologyCalculator().shortLimit);
    }

    private void onLoadingFinished() {
        openMoreActivity();
    }
}
