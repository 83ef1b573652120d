package com.example.numerology.activity;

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
import com.example.numerology.model.DailyNumber;
import com.example.numerology.model.MainModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ads.AdLoader;

import app.databinding.DocumentPanelBinding;

import app.dialog.TtsSheetFragment;

import app.util.FeedbackHelper;
import app.util.LoadingDialog;
import app.util.NumerologyCalculator;

import java.io.File;
import java.util.HashMap;

import prefs.PrefsHelper;

import v4.DrawableRes;
import v4.StringRes;

/**
 * Implements OnInitListener so the engine created in initViews reports its start-up status to
 * onInit.
 */
public class TipOfDayActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    /**
     * Must match the name written into speakTtsPath in onSpeakClick, since synthesis writes to
     * that literal path while the sheet gets a URI built from this field.
     */
    public final String fileName = "speak_tts.wav";
    public TextToSpeech tts;
    public TtsSheetFragment speechDialog;
    public DocumentPanelBinding binding;
    public MediaPlayer mediaPlayer;
    public String currentText;
    public LoadingDialog loadingDialog;
    /**
     * Set in onDone; once true, onSpeakClick opens the existing file instead of synthesizing
     * again.
     */
    public boolean audioReady = false;
    /**
     * Starts as ERROR, so a speak tap before onInit runs gets the not-initialized toast.
     */
    public int ttsStatus = TextToSpeech.ERROR;

    /**
     * 0 keeps the normal layout; any other value swaps both the icons and the dialogs behind the
     * two thumb buttons.
     */
    public int swapThumbs;
    /**
     * One timestamp for the support, thumb up and thumb down handlers, so the 1000 ms guard spans
     * all three: a thumb tap at 8000 ms blocks a support tap at 8900 ms.
     */
    public long lastClickTime = 0;

    /**
     * Ignored while the speak button is disabled; passes the screen title string to
     * sendSupportEmail.
     */
    private void onSupportMailClick(View view) {
        if (binding.ivSpeak.isEnabled()) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();
            new FeedbackHelper(this).sendSupportEmail( this,getResources().getString(StringRes.tip_of_day));
        }
    }

    private void onBackClick(View view) {
        // onBackPressed also calls incrementPageViewCount, so a tap on this button counts twice.
        MyApplication.getInstance().incrementPageViewCount();
        onBackPressed();
    }

    /**
     * With swapThumbs 0 this shows the rating dialog, otherwise the contact dialog, so the action
     * follows the icon updateThumbIcons put on this button.
     */
    private void onThumbUpClick(View view) {
        if (binding.ivSpeak.isEnabled()) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();
            if (swapThumbs == 0)
                new FeedbackHelper(this).showRatingDialog( this,getString(StringRes.tip_of_day));
             else
                new FeedbackHelper(this).showContactDialog( this,getString(StringRes.tip_of_day));

        }
    }

    /**
     * Mirror of onThumbUpClick: contact dialog when swapThumbs is 0, rating dialog otherwise.
     */
    private void onThumbDownClick(View view) {
        if (binding.ivSpeak.isEnabled()) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();
			if (swapThumbs == 0)
                new FeedbackHelper(this).showContactDialog( this,getString(StringRes.tip_of_day));
            else
                new FeedbackHelper(this).showRatingDialog( this,getString(StringRes.tip_of_day));
        }
    }

    /**
     * Target of the postDelayed cooldown in onSpeakClick.
     */
    private void enableSpeakButton() {
        binding.ivSpeak.setEnabled(true);
    }

    /**
     * Counts a page view on each tap, even when the engine is not ready; the button is disabled
     * before anything else so repeated taps cannot start a second synthesis, and each branch
     * decides when it returns.
     */
    private void onSpeakClick(View view) {
        MyApplication.getInstance().incrementPageViewCount();
        binding.ivSpeak.setEnabled(false);
        if (ttsStatus == TextToSpeech.SUCCESS) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap();
            // The key is the value of TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID; without an
            // utterance id this overload reports no progress, so onDone would never open the
            // sheet.
            params.put("utteranceId", "speakTts");
            String speakTtsPath = "/data/data/" + getPackageName() + "/speak_tts.wav";
            // Read from the view, so the engine gets the plain text rendered by Html.fromHtml
            // rather than the markup in currentText.
            String text = binding.tvContent.getText().toString();
            if (!audioReady) {
                // Enabled again only if synthesis could not start; else onDone or onError does. The
                // cancelable loading dialog stays up until one of them dismisses it.
                if (tts.synthesizeToFile(text, params, speakTtsPath) != TextToSpeech.SUCCESS) {
                    binding.ivSpeak.setEnabled(true);
                }
            } else {
                // The file from an earlier synthesis is reused, so the dialog shown just above is
                // closed at once and the sheet opens with the file URI, the title and the speak
                // button.
                loadingDialog.dismiss();
                speechDialog = TtsSheetFragment.newInstance(Uri.fromFile(new File("/data/data/" + getPackageName() + "/" + fileName)).toString(), binding.tvTitle.getText().toString(), binding.ivSpeak);
                speechDialog.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                keepScreenOn();
                // Starts a two-second cooldown before the button, and with it the feedback
                // buttons, work again.
                binding.ivSpeak.setEnabled(false);
                binding.ivSpeak.postDelayed(this::enableSpeakButton, 2000);
            }
        } else {
            // Covers an engine that has not reported yet or failed to initialize.
            binding.ivSpeak.setEnabled(true);
            Toast.makeText(getBaseContext(), "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs binding, so it runs in onCreate after inflation.
     */
    public final void setClickListeners() {
        binding.tvHeader.setOnClickListener(this::onSupportMailClick);
        binding.adjustments.setOnClickListener(this::onBackClick);
        binding.ivThumbUp.setOnClickListener(this::onThumbUpClick);
        binding.ivThumbDown.setOnClickListener(this::onThumbDownClick);
        binding.ivSpeak.setOnClickListener(this::onSpeakClick);
    }

    /**
     * Returns without touching the container when both banner unit IDs are empty; a null banner
     * hides the container, and any exception is printed so ad problems do not stop the screen.
     */
    public void loadAdView() {
        try {
            if (MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") && MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase(""))
                return;
            AdLoader adLoader = new AdLoader(this);
            View adView = adLoader.createBannerView();
            if (adView != null) {
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(adView);
            } else {
                binding.adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored number (default 1), parses the cached JSON with Gson and takes the
     * DailyNumber whose numbers string equals it, ignoring case. The calculator gives a 1-based
     * position kept under a key per number, e.g. pred 4 uses "lastDReading4", and position 2
     * selects daily index 1. Any failure, such as no cached file or a position past the list, is
     * printed and leaves the content view as it was.
     */
    public final void loadDailyText() {
        int pred = PrefsHelper.getInstance(this).getInt("pref_today_pred", 1);
        try {
            MainModel numerologyModel;
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            String numberText = FeedbackHelper.readCachedFile(this, MyApplication.dataFileName);
            numerologyModel = gson.fromJson(numberText, MainModel.class);
            for (DailyNumber myDailyModel : numerologyModel.getDailynumbers()) {
                if (myDailyModel.getNumbers().equalsIgnoreCase(String.valueOf(pred))) {
                    NumerologyCalculator calc = new NumerologyCalculator();
                    String prefTxt = "lastDReading" + pred;
                    int pos = calc.nextDailyReadingNumber(this, pred, prefTxt);
                    String result = myDailyModel.getDaily().get(pos - 1).getTips();
                    currentText = result;
                    // Renders the HTML markup held in the data file.
                    binding.tvContent.setText(Html.fromHtml(result));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The engine is created with this activity as listener before the text loads; mediaPlayer and
     * loadingDialog must exist before onPause or a speak tap use them. The dialog is cancelable,
     * so the user can close it while synthesis runs.
     */
    public final void initViews() {
        showInterstitial();
        binding.tvHeader.setText(FeedbackHelper.getSupportMailLink());
        binding.ivSpeak.setImageResource(DrawableRes.ic_speaker);
        tts = new TextToSpeech(this, this);
        mediaPlayer = new MediaPlayer();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        binding.tvTitle.setText(getResources().getString(StringRes.tip_of_day));
        loadDailyText();
        updateThumbIcons();
    }

    /**
     * Reads the preference from the application context and keeps it in swapThumbs for the click
     * handlers.
     */
    public final void updateThumbIcons() {
        int thumbsUpRes;
        int thumbsDownRes;
        swapThumbs = PrefsHelper.getInstance(MyApplication.getInstance()).getInt("swap_thumb_up_and_down", 0);
        if (swapThumbs == 0) {
            thumbsUpRes = DrawableRes.ic_thumb_up;
            thumbsDownRes = DrawableRes.ic_thumb_down;
        } else {
            thumbsUpRes = DrawableRes.ic_thumb_down;
            thumbsDownRes = DrawableRes.ic_thumb_up;
        }
        setThumbImages(thumbsUpRes, thumbsDownRes);
    }

    public final void setThumbImages(int thumbsUpRes, int thumbsDownRes) {
        binding.ivThumbUp.setImageResource(thumbsUpRes);
        binding.ivThumbDown.setImageResource(thumbsDownRes);
    }

    /**
     * Adds the keep-screen-on flag only while the playback sheet is attached to this activity.
     */
    public void keepScreenOn() {
        if (speechDialog != null && speechDialog.isAdded()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Stores the engine and registers the progress listener; onInit calls it whatever the status.
     */
    public void initTts(final TextToSpeech tts) { 
        this.tts = tts;
        if (tts != null) {
            try {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    public void onStart(String string) {
                    }

                    // Called on the engine's thread, as onDone: the dialog closes and speak can be
                    // tried again.
                    public void onError(String string) {
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            binding.ivSpeak.setEnabled(true);
                            Toast.makeText(getBaseContext(), "The text could not be read aloud",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }

                    // Runs on the engine's thread, so the work hops to the UI thread: it marks the
                    // audio ready, opens the playback sheet for the file and starts the two-second
                    // button cooldown.
                    public void onDone(String string) {
                        runOnUiThread(() -> {
                        audioReady = true;
                        loadingDialog.dismiss();
                        TtsSheetFragment sheetFragment = TtsSheetFragment.newInstance(Uri.fromFile(new File("/data/data/" + getPackageName() + "/" + fileName)).toString(), binding.tvTitle.getText().toString(), binding.ivSpeak);
                        sheetFragment.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                        binding.ivSpeak.setEnabled(false);
                        binding.ivSpeak.postDelayed(() -> binding.ivSpeak.setEnabled(true), 2000);
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets the superclass finish the activity first, then counts a page view and sets the
     * application-wide backPressed flag.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.getInstance().incrementPageViewCount();
        MyApplication.backPressed = true;
    }

    /**
     * Shows the home interstitial only when one is loaded and shouldShowHomeAd allows it;
     * otherwise it asks the application to load one.
     */
    public final void showInterstitial() {
        try {
            if (MyApplication.getInstance().homeInterstitialAd != null
                    && MyApplication.getInstance().homeInterstitialAd.isLoaded()
                    && MyApplication.getInstance().shouldShowHomeAd()) {
                MyApplication.getInstance().homeInterstitialAd.show(this);
            } else {
                MyApplication.getInstance().loadHomeInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored font scale (default NumerologyCalculator.baseScale) replaces the system one for
     * this activity; the override is applied before super.attachBaseContext, while no resources
     * exist yet.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        float fontscale = PrefsHelper.getInstance(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        overrideConfiguration.fontScale = fontscale;
        applyOverrideConfiguration(overrideConfiguration);
        super.attachBaseContext(newBase);
    }

    /**
     * binding must be set before initViews and setClickListeners, which both use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DocumentPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        setClickListeners();
        loadAdView();
    }

    /**
     * Puts the speaker icon back and pauses this activity's own media player.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.ivSpeak.setImageResource(DrawableRes.ic_speaker);
        mediaPlayer.pause();
    }

    /**
     * Stops and shuts down the engine so its service connection is released, then releases the
     * player.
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
    public void onInit(int status) {
        ttsStatus = status;
        if (tts != null) initTts(tts);
    }
}
