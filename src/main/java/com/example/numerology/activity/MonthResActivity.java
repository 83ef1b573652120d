/*
 * Shows one month's resolution, chosen by the saved month number from the cached data file, in two
 * WebViews, and lets the user hear it read aloud and send feedback. onCreate runs initViews, which
 * shows loadingView, starts the TextToSpeech engine, loads both pages and reads the thumb setting,
 * then wires the buttons and adds the banner. The engine reports back later through onInit, which
 * stores its status and installs the progress listener. The first speak tap renders ttsText to a
 * wav file, and onDone then opens a sheet that plays it. The speak button's enabled state also
 * gates the three feedback buttons, which share one tap timestamp.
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
import com.example.numerology.model.MonthlyResolution;
import ads.AdLoader;
import app.databinding.ActivityMonthResBinding;
import app.dialog.TtsSheetFragment;
import prefs.PrefsHelper;
import v4.DrawableRes;
import v4.StringRes;
import app.util.FeedbackHelper;
import app.util.LoadingDialog;
import app.util.NumerologyCalculator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MonthResActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * title and resolution hold the HTML of the chosen entry, ttsText is their combined text
     * without markup and is what gets spoken, and summary is the month summary shown on screen and
     * passed to every feedback action.
     */
    public String title, resolution, ttsText, summary;
    public TextToSpeech tts;
    public MediaPlayer mediaPlayer;
    public ActivityMonthResBinding binding;
    public LoadingDialog loadingDialog;
    /**
     * Name of the file in the app's data directory that synthesis writes to and that the sheet
     * later plays.
     */
    public final String speechFileName = "speak_tts.wav";
    public TtsSheetFragment dialog;
    /**
     * Set to true by onDone after the first synthesis succeeds, so later taps reuse the file
     * instead of synthesizing again; no shown code sets it back to false.
     */
    public boolean speechFinished = false;
    /**
     * Holds the status passed to onInit, and stays ERROR until the engine reports.
     */
    public int ttsStatus = TextToSpeech.ERROR;
    /**
     * Elapsed-realtime of the last accepted feedback tap. The three feedback handlers share it, so
     * a tap on any of them within a second of an accepted tap on another is also dropped.
     */
    public long mLastClickTime = 0;
    /**
     * 0 keeps like and dislike in their usual roles; any other value swaps both their icons and
     * their actions. It is read from preferences in updateThumbIcons.
     */
    public int swapThumbs;

    @Override
    public void attachBaseContext(Context base) {
        // The override copies the current configuration and changes only the font scale, taken
        // from the saved "font_size" value or NumerologyCalculator.baseScale. It is applied before
        // super.attachBaseContext, while it can still affect the resources this activity creates.
        Configuration configOverride = new Configuration(base.getResources().getConfiguration());
        configOverride.fontScale = PrefsHelper.getInstance(base).getFloat("font_size", NumerologyCalculator.baseScale);
        applyOverrideConfiguration(configOverride);
        super.attachBaseContext(base);
    }

    @Override
    public void onBackPressed() {
        // initViews shows loadingView, and it is hidden one second after the resolution page
        // finishes loading, or at once when the data can't be loaded. Until then, back presses are
        // ignored.
        if (binding.loadingView.getVisibility() == View.GONE) {
            super.onBackPressed();
            // The page-view counter and the splash flag change only when Back actually leaves this
            // screen.
            MyApplication.getInstance().incrementPageViewCount();
            MyApplication.isSplashShown = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMonthResBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initViews uses binding, so it must run after the content view is set, and the listeners
        // are attached only after the views are ready.
        initViews();
        setupListeners();
        loadAdBanner();
    }

    @Override
    public void onDestroy() {
        // The engine and the player are both created in initViews, which always runs in onCreate,
        // so both exist here.
        tts.stop();
        tts.shutdown();
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    public final void setupListeners() {
        binding.contactButton.setOnClickListener(this::onSupportMailClick);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.likeButton.setOnClickListener(this::onLikeClick);
        binding.dislikeButton.setOnClickListener(this::onDislikeClick);
        binding.speakButton.setOnClickListener(this::onSpeakClick);
    }

    /**
     * Builds a banner only when at least one of the two ad unit ids is non-empty. If AdLoader
     * gives no view the container is hidden, and any exception is only logged, leaving the
     * container unchanged.
     */
    public void loadAdBanner() {
        try {
            if ((!(MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("")) || (!(MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase(""))))) {
                View adView = new AdLoader(this).createBannerView();

                if (adView != null) {
                    // Clears any earlier child so the container never holds more than one banner.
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
     * Works only while the speak button is enabled, so it is blocked during synthesis and for two
     * seconds after the sheet opens.
     */
    private void onSupportMailClick(View view) {
        if (binding.speakButton.isEnabled()) {
            // Ignore taps that follow the previous one within a second
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // The support email carries the month summary.
            new FeedbackHelper(this).sendSupportEmail(this, summary);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onLikeClick(View view) {
        if (binding.speakButton.isEnabled()) {
            // Same one-second guard as the mail button, using the shared timestamp.
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // With swapThumbs 0 the like button opens the rating dialog; otherwise it opens the
            // contact dialog. Dislike does the reverse, so swapping the icons in updateThumbIcons
            // also swaps what each button does.
            if (swapThumbs == 0) {
                new FeedbackHelper(this).showRatingDialog(this, summary);
            } else new FeedbackHelper(this).showContactDialog(this, summary);
        }
    }

    private void onDislikeClick(View view) {
        if (binding.speakButton.isEnabled()) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Mirror of onLikeClick: with swapThumbs 0 dislike opens the contact dialog, otherwise
            // the rating dialog.
            if (swapThumbs == 0) {
                new FeedbackHelper(this).showContactDialog(this, summary);
            } else new FeedbackHelper(this).showRatingDialog(this, summary);
        }
    }

    private void onSpeakClick(View view) {
        // Disabled first so a second tap cannot start another synthesis while one is running.
        binding.speakButton.setEnabled(false);
        // ttsStatus starts as ERROR, so a tap that arrives before onInit has reported takes the
        // not-initialized path.
        if (ttsStatus == TextToSpeech.SUCCESS) {
            // The loading dialog stays up until onDone or onError closes it, or the reuse branch
            // below dismisses it.
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            // The utterance id ties this request to the progress listener installed in setupTts,
            // which then receives onDone or onError for it.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speakTts");
            // The same path, the package's data directory plus speechFileName, is rebuilt when the
            // sheet is opened here and in onDone.
            String dataPathFile = "/data/data/" + getPackageName() + "/" + speechFileName;
            final String text = ttsText;

            // The first tap renders the speech to a file; later taps open the player directly
            if (!speechFinished) {
                // Enabled again only if synthesis could not start; else onDone or onError does.
                if (tts.synthesizeToFile(text, params, dataPathFile) != TextToSpeech.SUCCESS) {
                    binding.speakButton.setEnabled(true);
                }
            } else {
                // Nothing has to be synthesized on this path, so the dialog shown just above is
                // closed at once.
                loadingDialog.dismiss();
                // The sheet gets the file URI, the summary text and the speak button.
                dialog = TtsSheetFragment.newInstance(
                        Uri.fromFile(new File("/data/data/" + getPackageName() + "/" + speechFileName)).toString(),
                        binding.summaryText.getText().toString(),
                        binding.speakButton
                );
                dialog.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                // The keep-screen-on flag is added only if the sheet is already attached to the
                // activity.
                keepScreenOn();
                binding.speakButton.setEnabled(false);
                // The button stays disabled for two seconds after the sheet opens, which also
                // blocks the feedback buttons for that time.
                binding.speakButton.postDelayed(this::enableSpeakButton, 2000);
            }
        } else {
            // Enabled again so the user can retry once the engine has reported success.
            binding.speakButton.setEnabled(true);
            Toast.makeText(getBaseContext(), "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
        }
    }

    private void enableSpeakButton() {
        binding.speakButton.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen resets the speak icon and pauses the activity's player.
        binding.speakButton.setImageResource(DrawableRes.ic_speak);
        mediaPlayer.pause();
    }

    public final void loadResolution() {
        // The month number defaults to 1. If no entry's number matches, i stays 0 and the first
        // entry is shown. A non-numeric number or an empty list throws, and the catch below leaves
        // both views unloaded and hides loadingView so that Back works.
        int monthNo = PrefsHelper.getInstance(this).getInt("pref_month_pred", 1);
        try {
            // A plain Gson instance with default settings.
            Gson gson = new GsonBuilder()
                    .create();

            String mainModel = FeedbackHelper.readCachedFile(this, MyApplication.defaultDataFileName);
            MainModel resData = gson.fromJson(mainModel, MainModel.class);
            List<MonthlyResolution> data = resData.getMonthlyResolution();
            int i = 0;
            for (int j = 0; j < data.size(); j++) {
                // Entry numbers are strings and are parsed before comparing. For example, monthNo
                // 3 with entries numbered "1", "2", "3" stops at j = 2.
                if (Integer.parseInt(data.get(j).getNumber()) == monthNo) {
                    i = j;
                    break;
                }
            }
            resolution = data.get(i).getResolution();
            title = data.get(i).getTitle();
            // Html.fromHtml drops the markup, and title and resolution are joined with no
            // separator, so this is plain text for the speech engine.
            ttsText = "" + Html.fromHtml(title) + Html.fromHtml(resolution);

            String mimeType = "text/html";
            String encoding = "utf-8";
            // Wraps the title in a page that uses the bundled asset font at 18px, justified and
            // white; newlines become <br/> because HTML would otherwise collapse them.
            String htmlString = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/cprl.otf\")}body {font-family: MyFont;text-align: justify;font-size:18px;}</style></head><body><font color=" + "white" + ">" + title.replace("\n", "<br/>") + "</font></body></html>";

            // A transparent background lets the activity's own background show behind the text.
            binding.titleWebView.setBackgroundColor(0x00000000);
            binding.titleWebView.getSettings().setJavaScriptEnabled(true);
            binding.titleWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            binding.titleWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            binding.titleWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            binding.resolutionWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            binding.titleWebView.getSettings().setDomStorageEnabled(true);
            binding.titleWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            binding.titleWebView.getSettings().setSavePassword(true);
            binding.titleWebView.getSettings().setSaveFormData(true);
            binding.titleWebView.getSettings().setEnableSmoothTransition(true);
            binding.titleWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Setting a WebViewClient keeps any link navigation inside this view instead of
            // handing it to another app.
            binding.titleWebView.setWebViewClient(new WebViewClient());
            binding.titleWebView.loadDataWithBaseURL("", htmlString, mimeType, encoding, "");

            String htmlString2 = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/cprl.otf\")}body {font-family: MyFont;text-align: justify;font-size:18px;}</style></head><body><font color=" + "white" + ">" + resolution.replace("\n", "<br/>") + "</font></body></html>";

            // The resolution view gets the same settings as the title view, but its client below
            // also drives loadingView.
            binding.resolutionWebView.setBackgroundColor(0x00000000);
            binding.resolutionWebView.getSettings().setJavaScriptEnabled(true);
            binding.resolutionWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            binding.resolutionWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            binding.resolutionWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            binding.resolutionWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            binding.resolutionWebView.getSettings().setDomStorageEnabled(true);
            binding.resolutionWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            binding.resolutionWebView.getSettings().setSavePassword(true);
            binding.resolutionWebView.getSettings().setSaveFormData(true);
            binding.resolutionWebView.getSettings().setEnableSmoothTransition(true);
            binding.resolutionWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Only this view's page controls loadingView. It is shown when the page starts and
            // hidden one second after it finishes, so the title page's load does not affect it.
            binding.resolutionWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // onPageFinished runs on the UI thread, so this Handler posts hideProgress
                    // back to the UI thread.
                    new Handler().postDelayed(this::hideProgress, 1000);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    binding.loadingView.setVisibility(View.VISIBLE);
                }

                private void hideProgress() {
                    binding.loadingView.setVisibility(View.GONE);
                }
            });
            // Starting this load triggers onPageStarted and then onPageFinished above.
            binding.resolutionWebView.loadDataWithBaseURL("", htmlString2, mimeType, encoding, "");

        } catch (Exception e) {
            e.printStackTrace();
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    public final void initViews() {
        // The order matters. The engine is created before loadResolution sets ttsText, but onInit
        // arrives later, so a speak tap can come before the engine is ready. updateThumbIcons runs
        // last and sets swapThumbs before any feedback tap can be handled.
        showInterstitial();
        binding.contactButton.setText(FeedbackHelper.getSupportMailLink());
        binding.speakButton.setImageResource(DrawableRes.ic_speak);
        binding.loadingView.setVisibility(View.VISIBLE);
        // The engine initializes asynchronously and then calls onInit on this activity.
        tts = new TextToSpeech(this, this);
        summary = FeedbackHelper.replaceMonthPlaceholder(getString(StringRes.month_summary));
        mediaPlayer = new MediaPlayer();
        loadingDialog = new LoadingDialog(this);
        // Cancelable, so the user can close the loading dialog while synthesis is still running.
        loadingDialog.setCancelable(true);
        binding.summaryText.setText(summary);
        loadResolution();
        updateThumbIcons();
    }

    public void keepScreenOn() {
        if (dialog != null && dialog.isAdded()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Reads the setting through the application context, so the value is the same on every screen
     * that reads it.
     */
    public final void updateThumbIcons() {
        swapThumbs = PrefsHelper
                .getInstance(MyApplication.getInstance())
                .getInt("swap_thumb_up_and_down", 0);
        final int up, down;
        if (swapThumbs == 0) {
            up = DrawableRes.ic_thumb_up;
            down = DrawableRes.ic_thumb_down;
        } else {
            up = DrawableRes.ic_thumb_down;
            down = DrawableRes.ic_thumb_up;
        }
        setThumbIcons(up, down);
    }

    public final void setThumbIcons(int up, int down) {
        binding.likeButton.setImageResource(up);
        binding.dislikeButton.setImageResource(down);
    }

    @Override
    public void onInit(int status) {
        // The status is stored first so onSpeakClick sees it. The listener is installed whatever
        // the status is.
        ttsStatus = status;
        if (tts != null) setupTts(tts);
    }

    /**
     * Stores the engine and attaches the progress listener; an exception while attaching it is
     * only logged.
     */
    public void setupTts(TextToSpeech tts) {
        this.tts = tts;
        if (this.tts != null) {
            try {
                this.tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        runOnUiThread(() -> {
                        speechFinished = true;
                        loadingDialog.dismiss();
                        TtsSheetFragment.newInstance(
                                Uri.fromFile(new File("/data/data/" + getPackageName() + "/" + speechFileName)).toString(),
                                binding.summaryText.getText().toString(),
                                binding.speakButton
                        ).show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                        // Same two-second hold on the speak button as when an existing file is
                        // reused.
                        binding.speakButton.setEnabled(false);
                        binding.speakButton.postDelayed(MonthResActivity.this::enableSpeakButton, 2000);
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

    /**
     * Shows the app-wide home interstitial only when it exists, has loaded and shouldShowHomeAd
     * allows it; otherwise it asks for one to load for a later screen. Any exception is only
     * logged.
     */
    public final void showInterstitial() {
        try {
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
}
