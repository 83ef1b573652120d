/*
 * Shows the monthly reading for a stored month number, with feedback buttons, a support mail link
 * and text-to-speech playback. init shows or preloads an interstitial, fills the title and
 * subtitle after month placeholder substitution, starts the engine once, loads the reading and
 * sets the thumb icons. Speech follows the same steps as the daily screen: the first speak click
 * synthesizes a WAV file and onDone opens the audio sheet, and later clicks reuse that file. The
 * three feedback taps share a one-second debounce through lastClickTime and are ignored while the
 * speak button is disabled. thumbMode decides which dialog each thumb opens.
 */
package com.example.numerology.activity.bottomview;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.application.MyApplication;
import com.example.numerology.model.MainModel;
import com.example.numerology.model.MonthlyNumber;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ads.AdLoader;

import app.dialog.TtsSheetFragment;

import app.databinding.MonthPredictBinding;

import prefs.PrefsHelper;

import app.util.FeedbackHelper;
import app.util.LoadingDialog;
import app.util.NumerologyCalculator;

import v4.DrawableRes;
import v4.StringRes;

import java.io.File;
import java.util.HashMap;

public class MonthPredictActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    public MonthPredictBinding binding;

    public LoadingDialog progressDialog;
    public TextToSpeech tts;
    public final String ttsFileName = "speak_tts.wav";
    /**
     * Set true only in onDone; after that, speak clicks skip synthesis and open the sheet on the
     * existing file. No code here resets it.
     */
    public boolean processed = false;
    /**
     * heading is the title after placeholder replacement and is passed to every feedback dialog
     * and the support mail; reading is the HTML of the matched monthly entry.
     */
    public String heading, reading;
    public MediaPlayer mediaPlayer;
    /**
     * Assigned only when the sheet is opened from onSpeakClick, not from onDone, so keepScreenOn
     * checks only that sheet.
     */
    public TtsSheetFragment audioFragment;

    /**
     * Shared by all three feedback listeners, so a tap on one blocks the others too. Example: an
     * accepted tap at 5000 ms stores 5000; a tap at 5600 gives 600 < 1000 and is dropped; a tap at
     * 6100 is accepted.
     */
    public long lastClickTime = 0;
    public int ttsStatus = TextToSpeech.ERROR; // last status passed to onInit, ERROR until it runs
    /**
     * Read from preferences in applyThumbIcons. With 0 the icons and dialogs are as named; any
     * other value swaps both, so the button showing the thumb-up icon always opens the rating
     * dialog.
     */
    public int thumbMode;

    @Override
    public void attachBaseContext(Context newBase) {
        Configuration userConfig = new Configuration(newBase.getResources().getConfiguration());
        PrefsHelper p = PrefsHelper.getInstance(newBase);
        userConfig.fontScale = p.getFloat("font_size", NumerologyCalculator.baseScale);
        applyOverrideConfiguration(userConfig);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MonthPredictBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        init();
        setListeners();
        loadBannerAd();

    }

    /**
     * INITIALIZATION
     */
    public final void init() {
        // Runs on each init, so the onResume re-run may show or load an interstitial again.
        showInterstitial();
        binding.mailLinkText.setText(FeedbackHelper.getSupportMailLink());

        heading = getString(StringRes.month_prediction_title);
        // The month placeholder is replaced in both the title and the subtitle before display.
        heading = FeedbackHelper.replaceMonthPlaceholder(heading);

        binding.titleText.setText(heading);
        String text = getString(StringRes.month_prediction_subtitle);
        text = FeedbackHelper.replaceMonthPlaceholder(text);

        binding.subtitleText.setText(text);

        binding.speakButton.setImageResource(DrawableRes.ic_speaker);

        // A re-run from onResume keeps the engine and player it made the first time.
        if (tts == null) {
            // Engine start-up is asynchronous; onInit stores the status in ttsStatus and attaches
            // the progress listener.
            tts = new TextToSpeech(MonthPredictActivity.this, this);
            mediaPlayer = new MediaPlayer();
        }

        // Each init run makes a new dialog, and the speech callbacks dismiss whichever one is
        // current.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(true);

        loadMonthlyReading();
        applyThumbIcons();
    }

    public final void setListeners() {
        binding.mailLinkText.setOnClickListener(this::onSupportMailClick);
        binding.thumbUpButton.setOnClickListener(this::onThumbUpClick);
        binding.thumbDownButton.setOnClickListener(this::onThumbDownClick);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.speakButton.setOnClickListener(this::onSpeakClick);
    }

    private void onSupportMailClick(View view) {
        if (!binding.speakButton.isEnabled()) return;

        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();

        FeedbackHelper helper = new FeedbackHelper(this);
        helper.sendSupportEmail(this, heading);
    }

    private void onThumbUpClick(View view) {
        if (!binding.speakButton.isEnabled()) return;

        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();

        FeedbackHelper helper = new FeedbackHelper(this);
        if (thumbMode == 0) {
            helper.showRatingDialog(MonthPredictActivity.this, heading);
        } else {
            helper.showContactDialog(MonthPredictActivity.this, heading);
        }
    }

    private void onThumbDownClick(View view) {
        if (!binding.speakButton.isEnabled()) return;

        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();

        FeedbackHelper helper = new FeedbackHelper(this);

        if (thumbMode == 0) {
            helper.showContactDialog(MonthPredictActivity.this, heading);
        } else {
            helper.showRatingDialog(MonthPredictActivity.this, heading);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * SPEAK BUTTON HANDLING
     */
    private void onSpeakClick(View v) {
        binding.speakButton.setEnabled(false);

        // Until onInit reports SUCCESS, the click only shows a toast and re-enables the button.
        if (ttsStatus == TextToSpeech.SUCCESS) {
            progressDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speakTts");

            String path = "/data/data/" + getPackageName() + "/" + ttsFileName;
            // The view holds rendered text, so the spoken text has no HTML tags.
            String text = binding.readingText.getText().toString();

            // On the first run the sheet opens from onDone once the file is written; the button is
            // enabled again at once only if synthesis could not start.
            if (!processed) {
                if (tts.synthesizeToFile(text, params, path) != TextToSpeech.SUCCESS) {
                    binding.speakButton.setEnabled(true);
                }

            } else {
                progressDialog.dismiss();
                audioFragment = TtsSheetFragment.newInstance(
                        Uri.fromFile(new File(path)).toString(), binding.titleText.getText().toString(), binding.speakButton);

                audioFragment.show(getSupportFragmentManager(), TtsSheetFragment.TAG);

                keepScreenOn();
                binding.speakButton.setEnabled(false);
                // The button was already disabled at the start of the click; it is enabled again
                // 2000 ms later.
                binding.speakButton.postDelayed(this::enableSpeakButton, 2000);
            }

        } else {
            binding.speakButton.setEnabled(true);
            Toast.makeText(this, "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
        }
    }

    private void enableSpeakButton() {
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
        mediaPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before init so the re-run happens once per flag set. The engine and
        // player are kept, and the reading and icons are reloaded.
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
        // The status is stored whatever its value, and the listener is attached either way.
        ttsStatus = status;
        if (tts != null) {
            setUtteranceListener(tts);
        }
    }

    public void setUtteranceListener(TextToSpeech textToSpeech) {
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
                        // work runs on it. processed is set before the sheet opens, and the button
                        // stays disabled for 2000 ms.
                        runOnUiThread(() -> {
                        processed = true;
                        progressDialog.dismiss();
                        TtsSheetFragment.newInstance(Uri.fromFile(new File("/data/data/" + getPackageName() + "/" + ttsFileName)).toString(), binding.titleText.getText().toString(), binding.speakButton).show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                        binding.speakButton.setEnabled(false);
                        binding.speakButton.postDelayed(this::reEnableButton, 2000);
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                        // Called on the engine's thread, as onDone: the dialog closes and speak can be
                        // tried again.
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            binding.speakButton.setEnabled(true);
                            Toast.makeText(MonthPredictActivity.this, "The text could not be read aloud",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }

                    private void reEnableButton() {
                        binding.speakButton.setEnabled(true);
                    }
                });

            } catch (Exception e) {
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

    /**
     * DATA LOADING
     */
    public final void showInterstitial() {
        try {
            // The interstitial is shown only when it exists, is loaded and the application allows
            // it; otherwise a load is started for a later screen. Exceptions are printed and
            // ignored.
            if (MyApplication.getInstance().homeInterstitialAd != null && MyApplication.getInstance().homeInterstitialAd.isLoaded() && MyApplication.getInstance().shouldShowHomeAd()) {
                MyApplication.getInstance().homeInterstitialAd.show(MonthPredictActivity.this);
            } else {
                MyApplication.getInstance().loadHomeInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadBannerAd() {
        try {
            // A banner is built when either unit id is non-empty; a null view hides the container.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                View adView = new AdLoader(MonthPredictActivity.this).createBannerView();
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

    public final void loadMonthlyReading() {
        PrefsHelper sp = PrefsHelper.getInstance(this);
        // Month number from preferences, default 1, shown unchanged.
        int monthNumber = sp.getInt("pref_month_pred", 1);
        binding.numberText.setText(String.valueOf(monthNumber));

        try {
            Gson gson = new GsonBuilder().create();
            String json = FeedbackHelper.readCachedFile(this, MyApplication.defaultDataFileName);
            MainModel data = gson.fromJson(json, MainModel.class);

            // Entries match by string comparison ignoring case; if several match, the last one
            // wins. A missing file or bad JSON is caught and leaves the text unset.
            for (MonthlyNumber dm : data.getMonthlynumbers()) {
                if (dm.getNumbers().equalsIgnoreCase(String.valueOf(monthNumber))) {
                    reading = dm.getReading1();
                    binding.readingText.setText(Html.fromHtml(reading));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * THUMB ICON CONFIGURATION
     */
    public final void applyThumbIcons() {
        int thumbUp, thumbDown;

        PrefsHelper prefs = PrefsHelper.getInstance(this);
        // Default 0 keeps the normal icon order; any stored non-zero value swaps the icons here
        // and the dialogs in the click handlers.
        thumbMode = prefs.getInt("swap_thumb_up_and_down", 0);

        if (thumbMode == 0) {
            thumbUp = DrawableRes.ic_thumb_up;
            thumbDown = DrawableRes.ic_thumb_down;
        } else {
            thumbUp = DrawableRes.ic_thumb_down;
            thumbDown = DrawableRes.ic_thumb_up;
        }

        setThumbIcons(thumbUp, thumbDown);
    }

    /**
     * Takes drawable resource ids and assigns them by button position, so the swap decided above
     * is applied just by argument order.
     */
    public final void setThumbIcons(int upRes, int downRes) {
        binding.thumbUpButton.setImageResource(upRes);
        binding.thumbDownButton.setImageResource(downRes);
    }
}
