/*
 * Shows today's prediction number and the text handed over by the launching intent, and lets the
 * user rate it, mail support, or hear it read aloud. The font scale comes from a stored preference
 * and is applied before the context attaches. Speaking takes two steps: the first tap writes the
 * shown text to a WAV file through TextToSpeech, and the engine's onDone callback opens a
 * TtsSheetFragment on that file; later taps reuse the file. The support and thumb buttons share
 * one lastClickTime, so taps less than a second apart are dropped, and a preference can swap the
 * thumbs.
 */
package com.example.numerology.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.application.MyApplication;

import app.dialog.TtsSheetFragment;

import databinding.ActivityTodayPredcMoreBinding;

import java.io.File;
import java.util.HashMap;

import prefs.PrefsHelper;

import app.util.FeedbackHelper;

import app.util.LoadingDialog;

import app.util.NumerologyCalculator;

import v4.DrawableIds;

import v4.StringIds;

import ads.AdLoader;

/**
 * Acts as its own TextToSpeech init listener, so ttsStatus is set only when the engine calls
 * onInit.
 */
public class TodayPredcMoreActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    public ActivityTodayPredcMoreBinding binding;
    public TextToSpeech tts;
    /**
     * The speak branch, the reuse branch and onDone each build the same path from this name, so
     * all three must agree.
     */
    public final String speakFileName = "speak_tts.wav";
    /**
     * Only the reuse branch of onSpeakClick stores a sheet here; the sheet opened from onDone is
     * not kept, so keepScreenOn only ever sees the former.
     */
    public TtsSheetFragment speechDialog;
    /**
     * 0 keeps the normal mapping; any other value swaps both the icons and the dialogs that the
     * two thumb buttons open.
     */
    public int swapThumbs;
    public LoadingDialog loadingDialog;
    public MediaPlayer mediaPlayer;
    public String reading = "", dailyPred = "";
    /**
     * Set true once synthesis finishes; from then on taps skip synthesis and open the sheet on the
     * existing file.
     */
    public boolean speechDone = false;
    /**
     * Starts as ERROR, so a tap before onInit reports gets the not-initialized message.
     */
    public int ttsStatus = TextToSpeech.ERROR;
    /**
     * Shared by the support and both thumb handlers, so one accepted tap on any of them blocks all
     * three for a second.
     */
    public long lastClickTime = 0;


    /**
     * Replaces the font scale with the stored font_size, defaulting to
     * NumerologyCalculator.baseScale, and applies it before super.attachBaseContext so the
     * override is in place before the activity's resources are created.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        PrefsHelper p = PrefsHelper.getInstance(newBase);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = p.getFloat("font_size", NumerologyCalculator.baseScale);
        applyOverrideConfiguration(config);
        super.attachBaseContext(newBase);
    }

    /**
     * Counts a page view after the default back handling; the on-screen back button also reaches
     * here through onBackClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.getInstance().incrementPageViewCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initViews, since every later step reads views through it.
        binding = ActivityTodayPredcMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        bindClickListeners();
        loadAdBanner();

    }

    /**
     * May show the home interstitial first, then creates the speech engine, player and loading
     * dialog that the speak flow relies on, and fills in the title, number and reading.
     */
    public final void initViews() {

        showAdIfReady();

        binding.shareButton.setText(FeedbackHelper.getSupportMailLink());
        binding.speakButton.setImageResource(DrawableIds.ic_speaker);
        // The engine starts asynchronously; onInit later stores its status and attaches the
        // progress listener.
        tts = new TextToSpeech(this, this);
        mediaPlayer = new MediaPlayer();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        binding.titleText.setText(getResources().getString(StringIds.today_prediction));
        // The stored number defaults to 1 and is shown in single quotes, so 7 is shown as '7'.
        int todayPredNumber = PrefsHelper.getInstance(this).getInt("pref_today_pred", 1);
        binding.numberText.setText("'"+ todayPredNumber+"'");
        if (getIntent() != null) {
            try {
                reading = getIntent().getStringExtra("reading");
                dailyPred = getIntent().getStringExtra("dailyPred");
                // The text shown, and later spoken, is the daily prediction, a newline, then the
                // reading, each converted from HTML.
                binding.readingText.setText(Html.fromHtml(dailyPred)+"\n"+Html.fromHtml(reading));
            } catch (Exception e) {
                // A missing extra (no daily entry matched) leaves that part empty.
                reading = reading == null ? "" : reading;
                dailyPred = dailyPred == null ? "" : dailyPred;
                binding.readingText.setText(Html.fromHtml(dailyPred)+"\n"+Html.fromHtml(reading));
                e.printStackTrace();
            }
        }
        setupThumbIcons();

    }

    /**
     * Reads the swap preference through the application context and keeps it in swapThumbs, which
     * the click handlers also read; a stored 1 puts the thumb-down icon on the up button.
     */
    public final void setupThumbIcons() {
        swapThumbs = PrefsHelper.getInstance(MyApplication.getInstance()).getInt("swap_thumb_up_and_down", 0);
        int thumbUp, thumbDown;

        if (swapThumbs == 0) {
            thumbUp = DrawableIds.ic_thumb_up;
            thumbDown = DrawableIds.ic_thumb_down;
        } else {
            thumbUp = DrawableIds.ic_thumb_down;
            thumbDown = DrawableIds.ic_thumb_up;
        }
        setThumbIcons(thumbUp, thumbDown);
    }

    public final void bindClickListeners() {
        binding.thumbUpButton.setOnClickListener(this::onThumbUpClick);
        binding.thumbDownButton.setOnClickListener(this::onThumbDownClick);
        binding.shareButton.setOnClickListener(this::onSupportMailClick);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.speakButton.setOnClickListener(this::onSpeakClick);
    }

    /**
     * Each feedback helper builds a fresh FeedbackHelper and labels its dialog or mail with the
     * today_prediction title.
     */
    private void showLikeFeedback() {
        FeedbackHelper feedbackHelper = new FeedbackHelper(this);
        feedbackHelper.showRatingDialog(this, getString(StringIds.today_prediction));
    }

    private void showDislikeFeedback() {
        FeedbackHelper feedbackHelper = new FeedbackHelper(this);
        feedbackHelper.showContactDialog(this, getString(StringIds.today_prediction));
    }

    private void showDislikeFeedbackAlt() {
        FeedbackHelper feedbackHelper = new FeedbackHelper(this);
        feedbackHelper.showContactDialog(this, getString(StringIds.today_prediction));
    }

    private void showLikeFeedbackAlt() {
        FeedbackHelper feedbackHelper = new FeedbackHelper(this);
        feedbackHelper.showRatingDialog(this, getString(StringIds.today_prediction));
    }

    private void sendSupportMail() {
        FeedbackHelper feedbackHelper = new FeedbackHelper(this);
        feedbackHelper.sendSupportEmail(this, getResources().getString(StringIds.today_prediction));
    }

    /**
     * Disables the button first so a second tap cannot start another synthesis while the loading
     * dialog is up; each branch then decides when it comes back on.
     */
    private void onSpeakClick(View v) {

        binding.speakButton.setEnabled(false);

        if (ttsStatus == TextToSpeech.SUCCESS) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speakTts");
            String file = "/data/data/" + getPackageName() + "/" + speakFileName;
            // Speaks exactly what is displayed, so the daily prediction and the reading together.
            String speech = binding.readingText.getText().toString();
            // On the first tap the sheet is shown later from onDone; the button is enabled again at
            // once only if synthesis could not start. Any later tap opens the sheet straight from
            // the existing file.
            if (!speechDone) {
                if (tts.synthesizeToFile(speech, params, file) != TextToSpeech.SUCCESS) {
                    binding.speakButton.setEnabled(true);
                }
            } else {
                // Speech already done, dismiss loading and show the dialog
                loadingDialog.dismiss();
                // The sheet gets the file URI, the screen title and the speak button itself.
                speechDialog = TtsSheetFragment.newInstance(Uri.fromFile(new File("/data/data/" + getPackageName() + "/" + speakFileName)).toString(), binding.titleText.getText().toString(), binding.speakButton);
                speechDialog.show(
                        getSupportFragmentManager(), TtsSheetFragment.TAG
                );
                keepScreenOn();
                binding.speakButton.setEnabled(false);
                // A tap at time T leaves the button off until T plus two seconds, however long the
                // sheet stays open.
                binding.speakButton.postDelayed(this::enableSpeakButton, 2000);
            }

        } else {
            // Handle the case where TextToSpeech is not initialized
            binding.speakButton.setEnabled(true);
            Toast.makeText(this, "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
        }
    }

    private void enableSpeakButton() {
        binding.speakButton.setEnabled(true);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Throttled on elapsed real time: a tap 500 ms after the last accepted tap of any throttled
     * button returns early, while one at 1000 ms or later goes through and resets the timer.
     */
    private void onSupportMailClick(View v) {
        // Prevent fast clicking
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Posting with a 1 ms delay runs the mail step on a later pass of the main loop rather
        // than inside the click callback.
        new Handler().postDelayed(this::sendSupportMail, 1);
    }

    /**
     * With swapThumbs at 0 the up button opens the rating dialog; otherwise it carries the down
     * icon and opens the contact dialog, so the icon and the action stay matched.
     */
    private void onThumbUpClick(View v) {
        // Prevent fast clicking
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (swapThumbs == 0) {
            new Handler().postDelayed(this::showLikeFeedback, 1);
        } else {
            new Handler().postDelayed(this::showDislikeFeedback, 1);
        }
    }

    /**
     * Mirror of onThumbUpClick: contact dialog when unswapped, rating dialog when swapped.
     */
    private void onThumbDownClick(View v) {
        // Prevent fast clicking
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (swapThumbs == 0) {
            new Handler().postDelayed(this::showDislikeFeedbackAlt, 1);
        } else {
            new Handler().postDelayed(this::showLikeFeedbackAlt, 1);
        }
    }

    public final void setThumbIcons(int likeResId, int dislikeResId) {
        binding.thumbUpButton.setImageResource(likeResId);
        binding.thumbDownButton.setImageResource(dislikeResId);
    }

    /**
     * A banner is built only if the banner or the native unit ID is non-empty; if neither is set,
     * the container is left as laid out. A null banner view hides the container, and any exception
     * is only logged.
     */
    public void loadAdBanner() {
        try {
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().nativeAdUnitId.equalsIgnoreCase("")) {
                AdLoader adProvider = new AdLoader(this);
                View adView = adProvider.createBannerView();
                if (adView != null) {
                    // Clearing earlier children first means a repeated call leaves a single
                    // banner.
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
     * The interstitial is shown only when it exists, is loaded and no ad is marked as showing on
     * the application; isShowingAd is set before show(). Any other case requests a new load.
     */
    public void showAdIfReady() {
        if (MyApplication.getInstance().homeInterstitialAd != null &&
                MyApplication.getInstance().homeInterstitialAd.isLoaded() &&
                !MyApplication.getInstance().isShowingAd) {
            try {
                MyApplication.getInstance().isShowingAd = true;
                MyApplication.getInstance().homeInterstitialAd.show(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyApplication.getInstance().loadHomeInterstitial();
        }
    }

    /**
     * Resets the speaker icon and pauses the player; the file and speechDone are kept, so a return
     * to the screen still reuses the file.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.speakButton.setImageResource(DrawableIds.ic_speaker);
        mediaPlayer.pause();
    }


    /**
     * The engine and player are created in initViews, so this relies on initViews having run.
     */
    @Override
    public void onDestroy() {
        tts.stop();
        tts.shutdown();

        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Called by the engine once it is ready; the status is stored for onSpeakClick, and the
     * listener is attached whatever the status is.
     */
    @Override
    public void onInit(int status) {
        ttsStatus = status;
        if (tts != null) {
            setupSpeechListener(tts);
        }
    }


    /**
     * Reassigns the field to the engine passed in by onInit and attaches the callbacks that finish
     * the speak flow; an exception while attaching is only logged.
     */
    public void setupSpeechListener(TextToSpeech tts) {
        this.tts = tts;
        if (tts != null) {
            try {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        runOnUiThread(() -> {
                        speechDone = true;
                        // Dismiss loading and show the dialog when speech is done
                        loadingDialog.dismiss();
                        // This sheet is not stored in speechDialog, and keepScreenOn is not called
                        // for it.
                        TtsSheetFragment.newInstance(Uri.fromFile(new File("/data/data/" + getPackageName() + "/" + speakFileName)).toString(), binding.titleText.getText().toString(), binding.speakButton).show(
                                getSupportFragmentManager(), TtsSheetFragment.TAG
                        );
                        binding.speakButton.setEnabled(false);
                        binding.speakButton.postDelayed(TodayPredcMoreActivity.this::reenableSpeakButton, 2000);
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                        // Called on the engine's thread, as onDone: the dialog closes and speak can be
                        // tried again.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            binding.speakButton.setEnabled(true);
                            Toast.makeText(TodayPredcMoreActivity.this, "The text could not be read aloud",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void reenableSpeakButton() {
        binding.speakButton.setEnabled(true);
    }

    public void keepScreenOn() {
        // The flag is added only when a sheet was opened from onSpeakClick and its isAdded() returns
        // true.
        if (speechDialog != null && speechDialog.isAdded()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
