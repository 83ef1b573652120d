/*
 * Shows the saved weekly number with its description, which is looked up in a cached JSON data
 * file, and can read that description aloud. The activity hands itself to a new TextToSpeech
 * engine. When onInit arrives, it records the engine status and attaches an utterance listener.
 * The first tap on speak then writes the description to a WAV file in the app's data directory,
 * and onDone opens a TtsSheetFragment on it; later taps reuse that file directly. The fields
 * ttsStatus, ttsDone and lastClickTime link these callbacks and the click handlers, and a stored
 * preference swaps the feedback buttons' icons and actions together.
 */
package com.example.numerology.activity.numerologychart;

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
import com.example.numerology.model.WeeklyNumber;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ads.AdLoader;
import app.databinding.ConductorNumBinding;
import app.dialog.TtsSheetFragment;
import prefs.PrefsHelper;
import v4.DrawableRes;
import v4.StringRes;
import app.util.FeedbackHelper;
import app.util.LoadingDialog;
import app.util.NumerologyCalculator;

import java.io.File;
import java.util.HashMap;

/**
 * Acts as its own OnInitListener, so the engine created in initViews calls back into onInit here.
 */
public class WeeklyNumActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * All views are reached through this binding, which onCreate sets before initViews or any
     * click handler runs.
     */
    public ConductorNumBinding binding;

    /**
     * Assigned only when a tap reuses an existing audio file; the sheet that onDone opens is not
     * kept here.
     */
    public TtsSheetFragment audioFragment;

    public TextToSpeech tts;
    public MediaPlayer mediaPlayer;
    public LoadingDialog loadingDialog;

    /**
     * onSpeakClicked writes to this name under the app's data directory, and onDone rebuilds the
     * same path to play it.
     */
    public final String ttsFileName = "speak_tts.wav";
    /**
     * Set to true by the first onDone and never reset here, so every later tap opens the existing
     * file without synthesizing again.
     */
    public boolean ttsDone = false;

    /**
     * Starts as ERROR, so speak is refused until onInit stores SUCCESS.
     */
    public int ttsStatus = TextToSpeech.ERROR;


    /**
     * Set in applyThumbIcons. The click handlers branch on it, so whichever button shows the
     * thumb-up icon opens the rating dialog.
     */
    public int displayMode = 0;

    @Override
    public void attachBaseContext(Context base) {
        // Copies the configuration and replaces only the font scale with the stored preference, or
        // NumerologyCalculator.baseScale when none is saved. This must happen before
        // super.attachBaseContext, because an override configuration has to be in place before the
        // resources are first read.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.fontScale = PrefsHelper.of(base).getFloat("font_size", NumerologyCalculator.baseScale);
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(base);
    }

    @Override
    public void onBackPressed() {
        // Counts a page view for each back navigation, including the on-screen back button, which
        // calls this method.
        MyApplication.getInstance().incrementPageViewCount();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ConductorNumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initViews reads and writes binding views, so it must come after setContentView. It also
        // creates the engine whose onInit arrives later.
        initViews();
        bindClickListeners();
        loadBannerAd();
    }

    public final void initViews(){

        // Reveals the progress view after one second, posted on the main thread's looper.
        new Handler().postDelayed(this::showProgress, 1000);

        showInterstitial();

        binding.openPageButton.setText(FeedbackHelper.getSupportMailLink());

        // Set initial speaker icon
        binding.speakButton.setImageResource(DrawableRes.speakIcon);

        // Initialize Text to Speech
        tts = new TextToSpeech(this,this);
        // Created here, paused in onPause and released in onDestroy; this class never plays
        // through it.
        mediaPlayer = new MediaPlayer();
        loadingDialog = new LoadingDialog(this);
        // The user may cancel the dialog during synthesis; the speak button still waits for onDone
        // or onError to be enabled.
        loadingDialog.setCancelable(true);

        // Sets displayMode, which the thumb handlers read, so it must run before any tap.
        applyThumbIcons();

        // Load number detail based on saved calculation
        loadNumberDetail();
    }

    public final void showInterstitial() {
        try {
            // Shows the shared interstitial only if it exists, has loaded and the app's frequency
            // check allows it; otherwise it asks the application to load one. Any exception is
            // printed and ignored, so the screen still opens.
            if (MyApplication.getInstance().homeInterstitialAd != null &&
                    MyApplication.getInstance().homeInterstitialAd.isLoaded() &&
                    MyApplication.getInstance().shouldShowHomeAd()) {
                MyApplication.getInstance().homeInterstitialAd.show(this);
            } else {
                MyApplication.getInstance().loadHomeInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void loadBannerAd() {
        try {
            // The banner is attempted when at least one of the two ad unit ids is non-empty. A
            // null banner view hides the container.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") ||
                    !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {

                AdLoader adLoader = new AdLoader(this);
                View bannerView = adLoader.createBannerView();
                if(bannerView!=null) {
                    // Clearing first means a repeated call replaces the banner instead of adding a
                    // second one.
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(bannerView);
                }else{
                    binding.adContainer.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadNumberDetail() {
        // Falls back to 1 when no weekly number has been saved.
        int weeklyNumber = PrefsHelper.of(this).getInt(PrefsHelper.weeklyNumberKey, 1);

        // Joining with an empty string makes the int into text, because setText with a bare int is
        // taken as a string resource id.
        binding.numberValue.setText("" + weeklyNumber);
        binding.numberTitle.setText(getString(StringRes.weeklyNumberTitle));
        binding.asPerLabel.setText("As per your "+getString(StringRes.weeklyNumberTitle)+":");
        // Load data and display detail
        try {
            // A null or malformed parse, or a null list, throws into the catch below, and the
            // detail text keeps its layout value.
            String jsonData = FeedbackHelper.readCachedFile(this, MyApplication.defaultDataFileName);
            Gson gson = new GsonBuilder().create();
            MainModel numberModel = gson.fromJson(jsonData, MainModel.class);

            // Each entry's numbers string is compared with the number's decimal text, ignoring
            // case. For example, weeklyNumber 3 matches an entry whose numbers is "3". The loop
            // continues past a match, so the last matching entry is shown.
            for (WeeklyNumber currentNumber : numberModel.getWeeklyNumber()) {
                if (currentNumber.getNumbers().equalsIgnoreCase(String.valueOf(weeklyNumber))) {
                    // The detail is stored as HTML. onSpeakClicked reads this view's plain text,
                    // so the tags are not spoken.
                    binding.detailText.setText(Html.fromHtml(currentNumber.getDetail()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners() {
        // shareButton and saveButton act as the thumb buttons, and displayMode decides which
        // dialog each one opens.
        binding.shareButton.setOnClickListener(this::onThumbUpClicked);
        binding.saveButton.setOnClickListener(this::onThumbDownClicked);
        binding.openPageButton.setOnClickListener(this::onSupportMailClicked);
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.speakButton.setOnClickListener(this::onSpeakClicked);
    }

    // The first tap synthesizes the text to a file; once that is done, the player sheet is shown
    private void onSpeakClicked(View view) {
        // Disabled first so that fast repeated taps cannot start a second synthesis; each branch
        // below re-enables it at its own time.
        binding.speakButton.setEnabled(false);
        if (ttsStatus == TextToSpeech.SUCCESS) {
            loadingDialog.show();
            HashMap<String, String> ttsParams = new HashMap<>();
            // The utterance listener's onDone and onError receive this id.
            ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speakTts");

            // The same path onDone rebuilds; synthesis writes to it and the sheet plays from it.
            String path = getApplicationInfo().dataDir + "/" + ttsFileName;
            String text = binding.detailText.getText().toString();

            if (!ttsDone) {
                // Enabled again here only if synthesis could not start. Otherwise the utterance
                // callback enables it and dismisses the loading dialog.
                if (tts.synthesizeToFile(text, ttsParams, path) != TextToSpeech.SUCCESS) {
                    binding.speakButton.setEnabled(true);
                }
                return;
            }

            // Reuse path: the file already exists, so the loading dialog just shown is closed
            // straight away.
            loadingDialog.dismiss();
            Uri uri = Uri.fromFile(new File(path));

            audioFragment = TtsSheetFragment.newInstance(uri.toString(), binding.numberTitle.getText().toString(), binding.speakButton);
            audioFragment.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
            // Called after show so that audioFragment already holds the sheet when keepScreenOn
            // checks it.
            keepScreenOn();
            binding.speakButton.setEnabled(false);
            // Enabled again after two seconds, so a quick second tap cannot open another sheet.
            binding.speakButton.postDelayed(this::enableSpeakButton, 2000);
        } else {
            // Reached when onInit has not arrived or did not report SUCCESS. The button comes back
            // and a toast explains why.
            binding.speakButton.setEnabled(true);
            Toast.makeText(this, "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the keep-screen-on flag only when the sheet exists and its isAdded() check passes.
     */
    public void keepScreenOn() {
        if (audioFragment != null && audioFragment.isAdded()) {
            // Nothing in this class removes the flag once added.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    private void enableSpeakButton() {
        binding.speakButton.setEnabled(true);
    }

    private void showProgress() {
        binding.progressView.setVisibility(View.VISIBLE);
    }


    /**
     * The two thumb handlers and the mail handler share this value, so a single 1000 ms window
     * covers all three buttons. For example, after a tap at elapsed time 8000, a tap at 8999 gives
     * 999 and is ignored, while a tap at 9000 gives 1000 and proceeds.
     */
    public long lastClickTime = 0L;
    private void onThumbUpClicked(View view) {

        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
       lastClickTime = SystemClock.elapsedRealtime();

        if (displayMode == 0) {
            // The 1 ms post runs the dialog as a later main-thread message, after this handler has
            // returned. With displayMode 0 this button shows thumb-up and opens the rating dialog;
            // otherwise it shows thumb-down and opens the contact dialog.
            new Handler().postDelayed(this::showLikeFeedback, 1);
        } else {
            new Handler().postDelayed(this::showDislikeFeedback, 1);
        }
    }

    private void showLikeFeedback() {
        String numberName = binding.numberTitle.getText().toString();
        FeedbackHelper feedback = new FeedbackHelper(this);
        feedback.showRatingDialog(this, numberName);
    }

    private void showDislikeFeedback() {
        String numberName = binding.numberTitle.getText().toString();
        FeedbackHelper feedback = new FeedbackHelper(this);
        feedback.showContactDialog(this, numberName);
    }

    private void onThumbDownClicked(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (displayMode == 0) {
            // The mirror of onThumbUpClicked: with displayMode 0 this is the thumb-down button
            // that opens the contact dialog, otherwise the thumb-up button that opens the rating
            // dialog.
            new Handler().postDelayed(this::showDislikeFeedbackAlt, 1);
        } else {
            new Handler().postDelayed(this::showLikeFeedbackAlt, 1);
        }
    }

    private void showDislikeFeedbackAlt() {
        String numberName = binding.numberTitle.getText().toString();
        FeedbackHelper feedback = new FeedbackHelper(this);
        feedback.showContactDialog(this, numberName);
    }

    private void showLikeFeedbackAlt() {
        String numberName = binding.numberTitle.getText().toString();
        FeedbackHelper feedback = new FeedbackHelper(this);
        feedback.showRatingDialog(this, numberName);
    }

    private void onSupportMailClicked(View view) {
        // Shares lastClickTime with the thumb buttons, so a mail tap within a second of any thumb
        // tap is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        new Handler().postDelayed(this::sendSupportMail, 1);
    }

    private void sendSupportMail() {
        String numberName = binding.numberTitle.getText().toString();
        FeedbackHelper feedback = new FeedbackHelper(this);
        feedback.sendSupportEmail(this, numberName);
    }

    private void onBackClicked(View view) {
        // Goes through onBackPressed so that this path also counts a page view.
        onBackPressed();
    }

    @Override
    public void onInit(int status) {
        // Stored first, because onSpeakClicked checks it on every tap. A tap before this point
        // shows the not-initialized toast.
        ttsStatus = status;
        if(tts != null) {
            // The listener is attached whatever the status, including when init failed.
            setupSpeech(tts);
        }
    }
    public void setupSpeech(TextToSpeech tts){
        // Stores the given engine in the field; with null the field becomes null and no listener
        // is attached.
        this.tts = tts;
        if(tts!=null) {
            try {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String s) {

                    }

                    @Override
                    public void onDone(String s) {
                        // Utterance callbacks do not arrive on the main thread, so the state
                        // change, the dialog and the view updates go through runOnUiThread.
                        runOnUiThread(() -> {
                        // From now on onSpeakClicked takes the reuse path instead of synthesizing
                        // again.
                        ttsDone=true;
                        loadingDialog.dismiss();
                        Uri uri =Uri.fromFile(new File(getApplicationInfo().dataDir + "/" + ttsFileName));

                        // This sheet is not stored in audioFragment, and this path does not call
                        // keepScreenOn.
                        TtsSheetFragment.newInstance(uri.toString(),binding.numberTitle.getText().toString(),binding.speakButton)
                                .show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                        binding.speakButton.setEnabled(false);
                        // Enables speak again two seconds after the sheet opens, matching the
                        // reuse path.
                        binding.speakButton.postDelayed(() -> enableSpeakButton(), 2000);
                        });
                    }

                    @Override
                    public void onError(String s) {
                        // Called on the engine's thread, as onDone: the dialog closes and speak can be
                        // tried again.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            binding.speakButton.setEnabled(true);
                            Toast.makeText(WeeklyNumActivity.this, "The text could not be read aloud",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // App exit hone par hamesha initial state rakho
        binding.speakButton.setImageResource(DrawableRes.speakIcon);
        mediaPlayer.pause();
    }


    @Override
    public void onDestroy() {
        // Stops any synthesis in progress and shuts the engine down, then stops and releases the
        // player; neither may be used afterwards.
        tts.stop();
        tts.shutdown();
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    public final void applyThumbIcons() {
        // Read from the application's preferences with 0 as the default; 0 keeps the normal layout
        // and any other value swaps the icons.
        displayMode = PrefsHelper.of(MyApplication.getInstance()).getInt("swap_thumb_up_and_down", 0);
        int thumbUpId, thumbDownId;

        // For example, displayMode 2 takes the else branch: shareButton gets the thumb-down icon
        // and saveButton gets thumb-up, which matches the swapped handlers.
        if (displayMode == 0) {
            thumbUpId = DrawableRes.thumbUp;
            thumbDownId = DrawableRes.thumbDown;
        } else {
            thumbUpId = DrawableRes.thumbDown;
            thumbDownId = DrawableRes.thumbUp;
        }

        setThumbImages(thumbUpId, thumbDownId);
    }

    public final void setThumbImages(int thumbUp, int thumbDown) {
        // The first argument always goes to shareButton and the second to saveButton, whichever
        // icon each one is.
        binding.shareButton.setImageResource(thumbUp);
        binding.saveButton.setImageResource(thumbDown);
    }
}
