/*
 * Shows the conductor number saved in preferences with its description from a cached JSON data
 * file, and can read that description aloud through text-to-speech. onCreate inflates the layout,
 * then initViews creates the speech engine, player and loading dialog and fills the text,
 * bindClickListeners wires the buttons, and loadBannerAd fills the ad slot. Speaking has two
 * stages joined by speechDone: the first tap synthesizes the detail text to a file in the app's
 * data directory, the engine's onDone callback opens a player sheet for it, and later taps reopen
 * the sheet without synthesizing again. The thumb buttons and the support-mail link share one
 * lastClickTime, so an accepted tap on any of them blocks all three for a second.
 */
package com.example.numerology.activity.numerologychart;

import android.annotation.SuppressLint;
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
import com.example.numerology.model.MainModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.dialog.TtsSheetFragment;
import app.databinding.ConductorNumBinding;
import app.util.FeedbackHelper;
import app.util.LoadingDialog;
import app.util.NumerologyCalculator;

import ads.AdLoader;

import v4.DrawableIds;
import v4.StringIds;

import prefs.PrefsHelper;

import java.io.File;
import java.util.HashMap;

public class ConductorNumActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    public final String ttsFileName = "speak_tts.wav";
    public LoadingDialog loadingDialog;
    /**
     * Starts as ERROR, so speak waits until onInit reports the engine's status.
     */
    public int ttsInitStatus = TextToSpeech.ERROR;
    /**
     * Elapsed-realtime stamp, in milliseconds, of the last accepted tap on thumb up, thumb down or
     * the support-mail link.
     */
    public long lastClickTime = 0;
    /**
     * 0 keeps the thumb icons and their actions as drawn; any other value swaps both. It is read
     * from preferences in applyThumbIcons.
     */
    public int swapSetting;
    /**
     * Set true in onDone once the audio file has been written and never reset here, so after that
     * taps replay the existing file instead of synthesizing again.
     */
    public boolean speechDone = false;
    /**
     * Set only by the replay branch of onSpeakClicked; keepScreenOn checks it.
     */
    public TtsSheetFragment speechSheet;
    public ConductorNumBinding binding;
    public TextToSpeech textToSpeech;
    public MediaPlayer mediaPlayer;


    private void showLikeFeedback() {
        new FeedbackHelper(this).showRatingDialog(this, binding.titleText.getText().toString());
    }

    private void showDislikeFeedback() {
        new FeedbackHelper(this).showContactDialog(this, binding.titleText.getText().toString());
    }

    private void onSpeakClicked(View view) {

        // Disabled first so a second tap cannot start another synthesis while one runs; each
        // branch below decides when it is enabled again.
        binding.speakButton.setEnabled(false);

        if (ttsInitStatus == TextToSpeech.SUCCESS) {
            loadingDialog.show();
            // The utterance id put here is the one onDone and onError receive; this
            // synthesizeToFile overload takes its options as a string map.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speakTts");
            // Same file that onDone and the replay branch later hand to the player sheet.
            String path = getApplicationInfo().dataDir + "/speak_tts.wav";
            String speakText = binding.detailText.getText().toString();

            // The first tap synthesizes the text to a file; once that is done the player sheet is shown.
            if (!speechDone) {
                // Enabled again only if synthesis could not start; else onDone or onError does.
                if (textToSpeech.synthesizeToFile(speakText, params, path) != TextToSpeech.SUCCESS) {
                    binding.speakButton.setEnabled(true);
                }
            } else {
                // Dismisses the dialog shown just above, since replay needs no waiting.
                loadingDialog.dismiss();
                String audioPath = Uri.fromFile(new File(getApplicationInfo().dataDir + "/speak_tts.wav")).toString();
                // The sheet gets the file as a URI string, plus the title and the speak button
                // itself.
                TtsSheetFragment sheet = TtsSheetFragment.newInstance(audioPath, binding.titleText.getText().toString(), binding.speakButton);
                sheet.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                speechSheet = sheet;
                keepScreenOn();
                binding.speakButton.setEnabled(false);
                // Re-enabled after two seconds, so quick repeated taps do not open more sheets at
                // once.
                binding.speakButton.postDelayed(this::enableSpeakButton, 2000);
            }
        } else {
            // Before onInit reports SUCCESS, or if the engine failed to start, a tap only shows
            // this toast and leaves the button usable.
            binding.speakButton.setEnabled(true);
            Toast.makeText(this, "TextToSpeech Engine is not initialized",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void onThumbUpClicked(View view) {
        // With a last accepted tap at 5000 ms, a tap at 5600 gives 600 < 1000 and is ignored
        // without moving the stamp; a tap at 6100 gives 1100 and goes on.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;

        lastClickTime = SystemClock.elapsedRealtime();

        // Unswapped, the up button opens the rating dialog; swapped, it shows the thumb-down icon
        // and opens the contact dialog. The 1 ms post on a main-thread Handler runs the dialog
        // after this click callback returns.
        if (swapSetting == 0) {
            new Handler().postDelayed(ConductorNumActivity.this::showLikeFeedback, 1);
        } else {
            new Handler().postDelayed(ConductorNumActivity.this::showDislikeFeedback, 1);
        }
    }

    /**
     * Same call as showDislikeFeedback; onThumbDownClicked posts this one.
     */
    private void showDislikeFeedbackAlt() {
        new FeedbackHelper(this).showContactDialog(this, binding.titleText.getText().toString());
    }

    private void showLikeFeedbackAlt() {
        new FeedbackHelper(this).showRatingDialog(this, binding.titleText.getText().toString());
    }

    private void onThumbDownClicked(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;

        lastClickTime = SystemClock.elapsedRealtime();

        // Mirror of onThumbUpClicked: unswapped, thumb down opens the contact dialog; swapped, it
        // opens the rating dialog.
        if (swapSetting == 0) {
            new Handler().postDelayed(ConductorNumActivity.this::showDislikeFeedbackAlt, 1);
        } else {
            new Handler().postDelayed(ConductorNumActivity.this::showLikeFeedbackAlt, 1);
        }

    }

    private void sendSupportMail() {
        new FeedbackHelper(this)
                .sendSupportEmail(this, binding.titleText.getText().toString());
    }

    private void onSupportMailClicked(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;

        // Shares lastClickTime with the thumb handlers, so this tap also blocks them for a second.
        lastClickTime = SystemClock.elapsedRealtime();
        new Handler().postDelayed(ConductorNumActivity.this::sendSupportMail, 1);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Posted by the replay branch of onSpeakClicked two seconds after the sheet opens.
     */
    private void enableSpeakButton() {
        binding.speakButton.setEnabled(true);
    }

    /**
     * Posted from initViews with a one-second delay, so the progress view appears a second after
     * setup.
     */
    private void showProgressView() {
        binding.progressView.setVisibility(View.VISIBLE);
    }

    public void keepScreenOn() {
        // The keep-screen-on flag is added only when a replay sheet exists and is attached;
        // nothing in this class clears it.
        if (speechSheet != null && speechSheet.isAdded()) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void applyThumbIcons() {
        // Stores the preference in swapSetting, which the thumb click handlers read, so it must
        // run before the user can tap, as initViews does.
        swapSetting = PrefsHelper.getInstance(MyApplication.getInstance())
                .getInt("swap_thumb_up_and_down", 0);

        int thumbUpRes = DrawableIds.thumbUp;
        int thumbDownRes = DrawableIds.thumbDown;
        if (swapSetting != 0) {
            thumbUpRes = DrawableIds.thumbDown;
            thumbDownRes = DrawableIds.thumbUp;
        }

        setThumbIcons(thumbUpRes, thumbDownRes);
    }

    public final void setThumbIcons(int thumbUpRes, int thumbDownRes) {
        binding.thumbUpButton.setImageResource(thumbUpRes);
        binding.thumbDownButton.setImageResource(thumbDownRes);
    }

    public void setTtsListener(TextToSpeech textToSpeech) {
        // Called from onInit with the engine made in initViews; it keeps the same instance and
        // attaches the listener that drives the second stage of speaking.
        this.textToSpeech = textToSpeech;
        if (textToSpeech != null) {
            try {
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                    private void enableSpeakButtonDelayed() {
                        binding.speakButton.setEnabled(true);
                    }

                    @Override
                    public void onStart(String utteranceId) {

                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // Utterance callbacks arrive off the main thread, so the view and fragment
                        // work is moved onto it. Setting speechDone sends later taps to the replay
                        // branch.
                        runOnUiThread(() -> {

                        speechDone = true;
                        loadingDialog.dismiss();
                        String audioPath = Uri.fromFile(new File(getApplicationInfo().dataDir + "/speak_tts.wav")).toString();
                        TtsSheetFragment sheet = TtsSheetFragment.newInstance(audioPath, binding.titleText.getText().toString(), binding.speakButton);
                        sheet.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                        binding.speakButton.setEnabled(false);
                        // Inside this lambda, this is the anonymous listener, so the method
                        // reference targets its own enableSpeakButtonDelayed.
                        binding.speakButton.postDelayed(this::enableSpeakButtonDelayed, 2000);
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                        // Called on the engine's thread, as onDone: the dialog closes and speak can be
                        // tried again.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            binding.speakButton.setEnabled(true);
                            Toast.makeText(ConductorNumActivity.this, "The text could not be read aloud",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showInterstitial() {
        try {
            // Shows the shared interstitial only when it exists, is loaded and the application
            // allows it now; otherwise it asks the application to load one.
            if (MyApplication.getInstance().homeInterstitialAd != null && MyApplication.getInstance().homeInterstitialAd.isLoaded() && MyApplication.getInstance().shouldShowHomeAd()) {
                MyApplication.getInstance().homeInterstitialAd.show(this);
            } else {
                MyApplication.getInstance().loadHomeInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners() {
        binding.thumbUpButton.setOnClickListener(ConductorNumActivity.this::onThumbUpClicked);
        binding.thumbDownButton.setOnClickListener(ConductorNumActivity.this::onThumbDownClicked);
        binding.shareText.setOnClickListener(ConductorNumActivity.this::onSupportMailClicked);
        binding.backButton.setOnClickListener(ConductorNumActivity.this::onBackClicked);
        binding.speakButton.setOnClickListener(ConductorNumActivity.this::onSpeakClicked);
    }

    public void loadBannerAd() {
        try {
            // A banner is built when either ad unit id is non-empty; if AdLoader returns no view,
            // the container is hidden.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("")
                    || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {

                View view = new AdLoader(this).createBannerView();
                if (view != null) {
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(view);
                } else {
                    binding.adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showNumberDetail() {
        PrefsHelper mAppPrefs = PrefsHelper.getInstance(this);
        // Defaults to 1 when no number is stored.
        int conductorNumbers = mAppPrefs.getInt(PrefsHelper.KEY_CONDUCTOR_NUMBER, 1);
        binding.numberText.setText(conductorNumbers + "");
        binding.titleText.setText(getString(StringIds.conductorNumberTitle));
        String conductorHeading = "As per your " + getString(StringIds.conductorNumberTitle) + ":";
        binding.headingText.setText(conductorHeading);
        try {
            Gson gson = new GsonBuilder().create();
            MainModel data = gson.fromJson(FeedbackHelper.readCachedFile(this, MyApplication.dataFileName), MainModel.class);
            // Each entry whose numbers string equals the stored number, e.g. "7" for 7, ignoring
            // case, overwrites the detail text, so the last match wins; with no match the layout's
            // text stays. A null result from fromJson or any read or parse error lands in the
            // catch and is only logged.
            for (int i = 0; i < data.getConductorNumbers().size(); i++) {
                if (data.getConductorNumbers().get(i).getNumbers().equalsIgnoreCase(String.valueOf(conductorNumbers))) {
                    binding.detailText.setText(Html.fromHtml(data.getConductorNumbers().get(i).getDetail()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        new Handler().postDelayed(ConductorNumActivity.this::showProgressView, 1000);
        showInterstitial();
        binding.shareText.setText(FeedbackHelper.getSupportMailLink());
        binding.speakButton.setImageResource(DrawableIds.speakIcon);
        // onInit arrives later with this activity as listener; until then ttsInitStatus stays
        // ERROR.
        textToSpeech = new TextToSpeech(this, this);
        mediaPlayer = new MediaPlayer();
        loadingDialog = new LoadingDialog(this);
        // Cancelable, because only the replay branch, onDone and onError dismiss it.
        loadingDialog.setCancelable(true);
        // Sets swapSetting and the icons before onCreate calls bindClickListeners.
        applyThumbIcons();
        showNumberDetail();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The stored font scale, or NumerologyCalculator.baseScale when none is saved, is applied
        // as an override; applyOverrideConfiguration has to run before the activity's resources
        // are first read.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        float baseScale = PrefsHelper.getInstance(newBase)
                .getFloat("font_size", NumerologyCalculator.baseScale);
        configuration.fontScale = baseScale;
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        // Counts a page view before the normal back handling; the on-screen back button reaches
        // here too, through onBackClicked.
        MyApplication.getInstance().incrementPageViewCount();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ConductorNumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initViews needs the binding set just above, and bindClickListeners relies on swapSetting
        // and loadingDialog that initViews sets up.
        initViews();
        bindClickListeners();
        loadBannerAd();
    }

    @Override
    public void onDestroy() {
        // Stops any synthesis and releases the engine and the player.
        textToSpeech.stop();
        textToSpeech.shutdown();
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Kept for onSpeakClicked, which only speaks when this equals SUCCESS.
        ttsInitStatus = status;
        if (textToSpeech != null) {
            setTtsListener(textToSpeech);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts back the default speak icon and pauses the player when the screen leaves the
        // foreground.
        binding.speakButton.setImageResource(DrawableIds.speakIcon);
        mediaPlayer.pause();
    }

}
