/*
 * Shows the driver number saved in preferences with its description from a cached JSON data file,
 * and can read that description aloud through text-to-speech, using the same ConductorNumBinding
 * layout as the conductor screen. onCreate inflates the layout, then initViews builds the speech
 * engine, player and loading dialog and fills the text, bindClickListeners wires the buttons, and
 * loadBannerAd fills the ad slot. The first tap on speak synthesizes the detail text to a file,
 * the engine's onDone opens a player sheet for it and sets speechDone, and later taps only reopen
 * the sheet. Thumb up, thumb down and the support-mail link all check and update one shared
 * lastClickTime, so an accepted tap on one blocks all three for a second.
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

public class DriverNumActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    public final String ttsFileName = "speak_tts.wav";
    public LoadingDialog loadingDialog;
    /**
     * Starts as ERROR, so speak waits until onInit reports the engine's status.
     */
    public int ttsInitStatus = TextToSpeech.ERROR;
    /**
     * Elapsed-realtime stamp, in milliseconds, of the last accepted tap on either thumb button or
     * the support-mail link.
     */
    public long lastClickTime = 0;
    /**
     * 0 means thumb icons and actions are as drawn; any other value swaps them. Filled from
     * preferences by applyThumbIcons.
     */
    public int swapSetting;
    /**
     * Becomes true in onDone after the file is written; nothing here resets it, so later taps
     * replay that file.
     */
    public boolean speechDone = false;
    /**
     * Assigned only in the replay branch of onSpeakClicked and read by keepScreenOn.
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

        // Disabled at once so a tap during synthesis cannot start a second one; the branches below
        // re-enable it at different points.
        binding.speakButton.setEnabled(false);

        if (ttsInitStatus == TextToSpeech.SUCCESS) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<String, String>();
            // onDone and onError receive this utterance id; this synthesizeToFile overload takes
            // its options as a string map.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speakTts");
            // Same file the player sheet later receives as a URI.
            String path = getApplicationInfo().dataDir + "/speak_tts.wav";
            String speakText = binding.detailText.getText().toString();

            // The first tap synthesizes the text to a file; once that is done the player sheet is shown.
            if (!speechDone) {
                // Enabled again only if synthesis could not start; else onDone or onError does.
                if (textToSpeech.synthesizeToFile(speakText, params, path) != TextToSpeech.SUCCESS) {
                    binding.speakButton.setEnabled(true);
                }
            } else {
                // Closes the dialog just shown, because replay has nothing to wait for.
                loadingDialog.dismiss();
                String audioPath = Uri.fromFile(new File(getApplicationInfo().dataDir + "/speak_tts.wav")).toString();
                // Passes the file URI string, the title and the speak button to the sheet.
                TtsSheetFragment sheet = TtsSheetFragment.newInstance(audioPath, binding.titleText.getText().toString(), binding.speakButton);
                sheet.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                speechSheet = sheet;
                keepScreenOn();
                binding.speakButton.setEnabled(false);
                // Two seconds pass before the button works again, so quick repeated taps do not
                // open several sheets.
                binding.speakButton.postDelayed(this::enableSpeakButton, 2000);
            }
        } else {
            // Until onInit reports SUCCESS, or if the engine failed, a tap shows this toast and
            // leaves the button usable.
            binding.speakButton.setEnabled(true);
            Toast.makeText(this, "TextToSpeech Engine is not initialized",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void onThumbUpClicked(View view) {
        // A tap 600 ms after the last accepted one (600 < 1000) is ignored without moving the
        // stamp; one 1100 ms after goes on and stores the new time.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;

        lastClickTime = SystemClock.elapsedRealtime();

        // Unswapped, the up button opens the rating dialog; swapped, it carries the thumb-down
        // icon and opens the contact dialog. Posting with 1 ms on a main-thread Handler runs the
        // dialog after this callback returns.
        if (swapSetting == 0) {
            new Handler().postDelayed(DriverNumActivity.this::showLikeFeedback, 1);
        } else {
            new Handler().postDelayed(DriverNumActivity.this::showDislikeFeedback, 1);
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

        // Mirror of onThumbUpClicked: unswapped, thumb down opens the contact dialog; swapped, the
        // rating dialog.
        if (swapSetting == 0) {
            new Handler().postDelayed(DriverNumActivity.this::showDislikeFeedbackAlt, 1);
        } else {
            new Handler().postDelayed(DriverNumActivity.this::showLikeFeedbackAlt, 1);
        }

    }

    private void sendSupportMail() {
        new FeedbackHelper(this)
                .sendSupportEmail(this, binding.titleText.getText().toString());
    }

    private void onSupportMailClicked(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;

        // Uses the same stamp as the thumb handlers, so this tap blocks them for a second as well.
        lastClickTime = SystemClock.elapsedRealtime();
        new Handler().postDelayed(DriverNumActivity.this::sendSupportMail, 1);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Posted by the replay branch two seconds after the sheet is shown.
     */
    private void enableSpeakButton() {
        binding.speakButton.setEnabled(true);
    }

    /**
     * Runs one second after initViews, which posts it.
     */
    private void showProgressView() {
        binding.progressView.setVisibility(View.VISIBLE);
    }

    public void keepScreenOn() {
        // The keep-screen-on flag is added only when the replay sheet exists and is attached; it
        // is not cleared anywhere in this class.
        if (speechSheet != null && speechSheet.isAdded()) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void applyThumbIcons() {
        // swapSetting must be set before any thumb tap, as the click handlers read it; initViews
        // calls this before the listeners are bound.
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
        // onInit passes in the engine created in initViews; the field keeps that same instance and
        // gets the listener that finishes the first speak.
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
                        // The engine calls back off the main thread, so the UI work moves onto it;
                        // setting speechDone sends later taps to replay.
                        runOnUiThread(() -> {

                        speechDone = true;
                        loadingDialog.dismiss();
                        String audioPath = Uri.fromFile(new File(getApplicationInfo().dataDir + "/speak_tts.wav")).toString();
                        TtsSheetFragment sheet = TtsSheetFragment.newInstance(audioPath, binding.titleText.getText().toString(), binding.speakButton);
                        sheet.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                        binding.speakButton.setEnabled(false);
                        // Here this is the anonymous listener, so the reference is to its own
                        // enableSpeakButtonDelayed.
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
                            Toast.makeText(DriverNumActivity.this, "The text could not be read aloud",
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
            // The interstitial is shown only when it exists, has loaded and the application
            // permits it now; otherwise a load is requested.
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
        binding.thumbUpButton.setOnClickListener(DriverNumActivity.this::onThumbUpClicked);
        binding.thumbDownButton.setOnClickListener(DriverNumActivity.this::onThumbDownClicked);
        binding.shareText.setOnClickListener(DriverNumActivity.this::onSupportMailClicked);
        binding.backButton.setOnClickListener(DriverNumActivity.this::onBackClicked);
        binding.speakButton.setOnClickListener(DriverNumActivity.this::onSpeakClicked);
    }

    public void loadBannerAd() {
        try {
            // A banner is built if either ad unit id is non-empty; a null view from AdLoader hides
            // the container.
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
        // Falls back to 1 when no driver number has been saved.
        int driverNumbers = mAppPrefs.getInt(PrefsHelper.KEY_DRIVER_NUMBER, 1);
        binding.numberText.setText(driverNumbers + "");
        binding.titleText.setText(getString(StringIds.driverNumberTitle));
        String driverHeading = "As per your " + getString(StringIds.driverNumberTitle) + ":";
        binding.headingText.setText(driverHeading);
        try {
            Gson gson = new GsonBuilder().create();
            MainModel data = gson.fromJson(FeedbackHelper.readCachedFile(this, MyApplication.dataFileName), MainModel.class);
            // Every entry whose numbers string equals the stored number as text, e.g. "4" for 4,
            // ignoring case, overwrites the detail text, so the last match wins; with no match the
            // layout's text stays. A null result from fromJson or any read or parse error is
            // caught and only logged.
            for (int i = 0; i < data.getDriverNumbers().size(); i++) {
                if (data.getDriverNumbers().get(i).getNumbers().equalsIgnoreCase(String.valueOf(driverNumbers))) {
                    binding.detailText.setText(Html.fromHtml(data.getDriverNumbers().get(i).getDetail()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        new Handler().postDelayed(DriverNumActivity.this::showProgressView, 1000);
        showInterstitial();
        binding.shareText.setText(FeedbackHelper.getSupportMailLink());
        binding.speakButton.setImageResource(DrawableIds.speakIcon);
        // The engine reports through onInit later; ttsInitStatus stays ERROR until then.
        textToSpeech = new TextToSpeech(this, this);
        mediaPlayer = new MediaPlayer();
        loadingDialog = new LoadingDialog(this);
        // Cancelable, since only the replay branch, onDone and onError dismiss it.
        loadingDialog.setCancelable(true);
        // Sets swapSetting and the icons before onCreate binds the click listeners.
        applyThumbIcons();
        showNumberDetail();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The saved font scale, or NumerologyCalculator.baseScale when none is stored, overrides
        // the configuration; applyOverrideConfiguration must run before the activity's resources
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
        // Records a page view before the usual back handling; the on-screen back button comes here
        // through onBackClicked.
        MyApplication.getInstance().incrementPageViewCount();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ConductorNumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initViews needs the binding set above, and bindClickListeners depends on the swapSetting
        // and loadingDialog it prepares.
        initViews();
        bindClickListeners();
        loadBannerAd();
    }

    @Override
    public void onDestroy() {
        // Stops any synthesis and frees the engine and the player.
        textToSpeech.stop();
        textToSpeech.shutdown();
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // onSpeakClicked compares this with SUCCESS before it speaks.
        ttsInitStatus = status;
        if (textToSpeech != null) {
            setTtsListener(textToSpeech);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts back the default speak icon and pauses the player when the activity leaves the
        // foreground.
        binding.speakButton.setImageResource(DrawableIds.speakIcon);
        mediaPlayer.pause();
    }

}
