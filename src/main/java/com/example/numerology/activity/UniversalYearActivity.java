/*
 * Shows the universal-year reading chosen by the stored saved numbers in a styled WebView, with
 * the current year filled in, and lets the user rate it, mail support, or hear it read aloud. The
 * reading is parsed with Gson from the cached default data file into MainModel; its plain-text
 * form goes to readingText for speech and its HTML form to the WebView. A progress bar covers the
 * load and blocks back navigation until a second after the page finishes. The first speak tap
 * writes a WAV file, onDone opens the player sheet, and later taps reuse the file; feedback taps
 * work only while the speak button is enabled.
 */
package com.example.numerology.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.application.MyApplication;
import com.example.numerology.model.MainModel;
import com.example.numerology.model.UniversalYear;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.dialog.TtsSheetFragment;

import databinding.ActivityUniversalYearBinding;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import prefs.PrefsHelper;

import app.util.FeedbackHelper;

import app.util.LoadingDialog;

import app.util.NumerologyCalculator;

import app.util.DebugLog;

import v4.DrawableIds;

import v4.StringIds;

import ads.AdLoader;

/**
 * Registers itself as the TextToSpeech init listener, so ttsStatus changes only when onInit
 * arrives.
 */
public class UniversalYearActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    public ActivityUniversalYearBinding binding;
    public TextToSpeech tts;
    /**
     * The speak branch, the reuse branch and onDone each build the same path from this name, so
     * all three must agree.
     */
    public final String speakFileName = "speak_tts.wav";
    /**
     * Only the reuse branch of onSpeakClick stores a sheet here, so keepScreenOn never sees the
     * sheet opened from onDone.
     */
    public TtsSheetFragment speechDialog;
    /**
     * 0 keeps the normal mapping; any other value swaps both the icons and the dialogs behind the
     * thumb buttons.
     */
    public int swapThumbs;
    public LoadingDialog loadingDialog;
    public MediaPlayer mediaPlayer;
    /**
     * Plain text of the reading after the year is filled in and HTML is removed; this, not the
     * WebView content, is what synthesis speaks. It stays null if the load fails.
     */
    public String readingText;
    /**
     * Set true once synthesis finishes, after which taps open the sheet on the existing file.
     */
    public boolean speechDone = false;
    /**
     * Starts as ERROR, so a tap before onInit reports gets the not-initialized message.
     */
    public int ttsStatus = TextToSpeech.ERROR;
    /**
     * Shared by the like, dislike and support handlers, so one accepted tap blocks all three for a
     * second.
     */
    public long lastClickTime = 0;


    /**
     * Applies the stored font_size, defaulting to NumerologyCalculator.baseScale, before
     * super.attachBaseContext so the override is in place before the activity's resources are
     * created.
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
     * When the bar is gone, runs the default back handling, then counts a page view, then sets the
     * application's isSplashShown flag; otherwise back does nothing at all.
     */
    @Override
    public void onBackPressed() {

        // Back is ignored while the progress bar is visible. The bar stays up until one second
        // after the page finishes loading, or until the data fails to load.
        if (binding.progressBar.getVisibility()  == View.GONE){
            super.onBackPressed();
            MyApplication.getInstance().incrementPageViewCount();
            MyApplication.isSplashShown =true;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initViews, since every later step reads views through it.
        binding = ActivityUniversalYearBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        bindClickListeners();
        loadAdBanner();

    }

    /**
     * Shows the progress bar before the reading loads, so the bar is up while the page is built.
     * The engine and player are created before the load, and a failed load is caught inside it, so
     * the thumb setup still runs.
     */
    public final void initViews() {

        showAdIfReady();
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.titleText.setText(getResources().getString(StringIds.universal_year));
        binding.speakButton.setImageResource(DrawableIds.ic_speaker);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        // The engine starts asynchronously; onInit later stores its status and attaches the
        // progress listener.
        tts = new TextToSpeech(this, this);
        mediaPlayer = new MediaPlayer();
        loadUniversalYearReading();
        setupThumbIcons();
    }

    /**
     * Keeps the swap preference in swapThumbs for the click handlers; a stored 1 puts the
     * thumb-down icon on the up button.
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
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.thumbUpButton.setOnClickListener(this::onLikeClick);
        binding.thumbDownButton.setOnClickListener(this::onDislikeClick);
        binding.shareButton.setOnClickListener(this::onSupportMailClick);
        binding.speakButton.setOnClickListener(this::onSpeakClick);
    }

    /**
     * Reads the saved numbers, using the string "null" when none are stored, parses the cached
     * data file and looks for the first UniversalYear whose numbers match them, ignoring case. Any
     * exception, an empty list included, is logged and hides the progress bar so back works again.
     */
    public final void loadUniversalYearReading() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
        String savedNumbers = prefsHelper.getString(PrefsHelper.KEY_SAVED_NUMBERS,"null");
        try {
            Gson gson = new GsonBuilder().create();
            MainModel mainModel = gson.fromJson(FeedbackHelper.readCachedFile(this, MyApplication.defaultDataFileName), MainModel.class);
            List<UniversalYear> universalYearReadings = mainModel.getUniversalYear();
            // Stays 0 when nothing matches, so a saved "5" with no entry "5" shows the first
            // reading in the list.
            int pos = 0;
            for (int i = 0; i < universalYearReadings.size(); i++) {
                UniversalYear yearReading = universalYearReadings.get(i);
                if (yearReading.getNumbers().equalsIgnoreCase(savedNumbers)) {
                    pos = i;
                    break;
                }
            }

            UniversalYear universalYear = universalYearReadings.get(pos);
            String reading = universalYear.getReading();

            DebugLog.error("TAGUniversalYearActivityuniv reading ==> "+reading);
            // A stored 0 means no year has been saved; the year is then read from the device
            // clock, formatted as four digits and saved, so later visits reuse the stored value
            // instead of the clock.
            String currentYear = String.valueOf(prefsHelper.getInt(PrefsHelper.KEY_CURRENT_YEAR,0));
            if (currentYear.isEmpty() || currentYear.equals("0")) {
                String DATE_FORMAT = "yyyy" ;
                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                String formattedDate = sdf.format(new Date(c.getTimeInMillis()));
                currentYear = formattedDate;
                prefsHelper.putInt(PrefsHelper.KEY_CURRENT_YEAR,Integer.parseInt(currentYear));
            }
            String word = "<YEAR>";
            // Every <YEAR> placeholder in the reading is replaced with that year.
            String htmlString = reading.replace(word, currentYear);
            // The speech text is the stripped form; the WebView below gets the HTML itself.
            readingText = String.valueOf(Html.fromHtml(htmlString));
            String mimeType = "text/html";
            String encoding = "utf-8";
            // Wraps the reading in a page that loads the bundled font from assets, justifies the
            // text at 18px and colors it white; newlines become <br/> because HTML would otherwise
            // collapse them.
            String text = "<html><head>" + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/cprl.otf\")}body {font-family: MyFont;text-align: justify;font-size:18px;}</style>"
                    + "</head><body>"
                    + "<font color=white>"
                    + htmlString.replace("\n", "<br/>")
                    + "</font>"
                    + "</body></html>";

            // Color 0 is fully transparent, so the layout behind shows through around the white
            // text.
            binding.webView.setBackgroundColor(0);
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            binding.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // This later call sets the cache mode that applies, LOAD_DEFAULT.
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            binding.webView.getSettings().setDomStorageEnabled(true);
            binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            binding.webView.getSettings().setSavePassword(true);
            binding.webView.getSettings().setSaveFormData(true);
            binding.webView.getSettings().setEnableSmoothTransition(true);
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // The client drives the progress bar: it is shown when a page starts and hidden one
            // second after the page finishes.
            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The one-second delay keeps the bar up, and back blocked, for that second
                    // after the page finishes.
                    new Handler().postDelayed(() -> {
                        hideLoadingIndicator();
                    }, 1000);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (binding.progressBar.getVisibility() == View.GONE) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                    }
                }

                private void hideLoadingIndicator() {
                    if (binding.progressBar.getVisibility() == View.VISIBLE) {
                        binding.progressBar.setVisibility(View.GONE);
                    }
                }
            });

            // The page comes from the string built above, with empty base and history URLs.
            binding.webView.loadDataWithBaseURL("", text, mimeType, encoding, "");

        } catch (Exception e) {
            e.printStackTrace();
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Ignored while the speak button is disabled, for example during synthesis or for two seconds
     * after a sheet opens, then throttled like the others. With swapThumbs at 0 it opens the
     * rating dialog, otherwise the contact dialog.
     */
    private void onLikeClick(View v) {

        if (binding.speakButton.isEnabled()) {
            // Prevent fast clicking
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            if (swapThumbs == 0) {
                FeedbackHelper feedbackHelper = new FeedbackHelper(this);
                feedbackHelper.showRatingDialog(this, getString(StringIds.universal_year));
            } else {
                FeedbackHelper feedbackHelper = new FeedbackHelper(this);
                feedbackHelper.showContactDialog(this, getString(StringIds.universal_year));
            }

        }


    }

    /**
     * Same gate and throttle as onLikeClick, with the dialogs reversed: contact when unswapped,
     * rating when swapped.
     */
    private void onDislikeClick(View v) {

        if (binding.speakButton.isEnabled()) {
            // Prevent fast clicking
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            if (swapThumbs == 0) {
                FeedbackHelper feedbackHelper = new FeedbackHelper(this);
                feedbackHelper.showContactDialog(this, getString(StringIds.universal_year));
            } else {
                FeedbackHelper feedbackHelper = new FeedbackHelper(this);
                feedbackHelper.showRatingDialog(this, getString(StringIds.universal_year));
            }

        }

    }

    /**
     * Opens the support mail only while the speak button is enabled and outside the one-second
     * window.
     */
    private void onSupportMailClick(View v) {

        if (binding.speakButton.isEnabled()) {
            // Prevent fast clicking
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            FeedbackHelper feedbackHelper = new FeedbackHelper(this);
            feedbackHelper.sendSupportEmail(this, getResources().getString(StringIds.universal_year));

        }

    }

    /**
     * Disables the button at once; during synthesis it stays off until onDone or onError, which
     * also blocks the feedback buttons gated on it.
     */
    private void onSpeakClick(View v) {
        binding.speakButton.setEnabled(false);

        if (ttsStatus == TextToSpeech.SUCCESS) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speakTts");
            String file = "/data/data/" + getPackageName() + "/" + speakFileName;
            // Speaks the stripped reading rather than anything read back from the WebView.
            String speech = readingText;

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
            Toast.makeText(getBaseContext(), "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
        }
    }

    private void enableSpeakButton() {
        binding.speakButton.setEnabled(true);
    }

    public final void setThumbIcons(int likeResId, int dislikeResId) {
        binding.thumbUpButton.setImageResource(likeResId);
        binding.thumbDownButton.setImageResource(dislikeResId);
    }


    /**
     * A banner is built only if the banner or native unit ID is non-empty; a null banner view
     * hides the container, and any exception is only logged.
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
     * Sets no flag itself and leaves the decision to shouldShowHomeAd; any exception, from the
     * show or the load request, is only logged.
     */
    public final void showAdIfReady() {
        try {
            // An ad is shown only when one is loaded and shouldShowHomeAd() allows it; otherwise
            // a load is requested.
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

    /**
     * Resets the speaker icon and pauses the player; the file and speechDone are kept for a later
     * return to the screen.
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
     * Stores the status for onSpeakClick and attaches the listener whatever the status is.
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
                        // Called when speech starts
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
                        binding.speakButton.postDelayed(UniversalYearActivity.this::reenableSpeakButton, 2000);
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                        // Called on the engine's thread, as onDone: the dialog closes and speak can be
                        // tried again.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            binding.speakButton.setEnabled(true);
                            Toast.makeText(getBaseContext(), "The text could not be read aloud",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void keepScreenOn() {
        // The flag is added only when a sheet was opened from onSpeakClick and its isAdded() returns
        // true.
        if (speechDialog != null && speechDialog.isAdded()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Posted by onDone; it has the same effect as enableSpeakButton.
     */
    private void reenableSpeakButton() {
        binding.speakButton.setEnabled(true);
    }
}
