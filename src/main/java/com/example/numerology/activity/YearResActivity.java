/*
 * Shows the numerology reading for the year stored in preferences. The year's four digits fade in,
 * and a description is picked from cached JSON data and rendered in a WebView. The same text can
 * also be read aloud through TextToSpeech. onCreate builds the views, which may first show an
 * interstitial ad, then wires the buttons and adds a banner. The reading is chosen by the
 * "pref_year_pred" number and a per-number reading index from NumerologyCalculator, and its plain
 * text is kept in readingText for speech. A progress overlay covers the page until it has loaded,
 * and back is ignored while the overlay shows.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.application.MyApplication;
import com.example.numerology.model.MainModel;
import com.example.numerology.model.Resolution;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ads.AdLoader;

import app.dialog.TtsSheetFragment;

import app.databinding.ActivityYearResBinding;

import callback.RemoteConfigCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import prefs.PrefsHelper;

import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.LoadingDialog;
import app.util.NumerologyCalculator;

import v4.AnimRes;
import v4.DrawableRes;
import v4.StringRes;

public class YearResActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    public ActivityYearResBinding binding;

    /**
     * Plain text of the chosen description, with markup removed; it stays null if loadResolution
     * fails before setting it.
     */
    public String readingText;
    /**
     * Shared by the thumb and mail handlers, so a tap on any of them blocks all three for 1
     * second.
     */
    public long lastClickTime = 0L;
    public LoadingDialog loadingDialog;
    public MediaPlayer mediaPlayer;
    public TtsSheetFragment speechSheet;
    public TextToSpeech tts;
    public final String fileName = "speak_tts.wav";
    public boolean isSpeechDone = false;
    public int ttsStatus = TextToSpeech.ERROR;
    /**
     * 0 means thumb up rates and thumb down contacts; any other value swaps both the icons and the
     * actions.
     */
    public int thumbMode;
    /**
     * Read from preferences with default 0; used for the digits, the title and the "<YEAR>"
     * placeholder.
     */
    public int year;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityYearResBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        bindListeners();
        loadBanner();
    }

    @Override
    public void attachBaseContext(Context context) {
        // The configuration is copied, and only the copy's fontScale changes.
        // applyOverrideConfiguration works only before resources are first used, which is why it
        // runs here.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = PrefsHelper.get(context).getFloat("font_size", NumerologyCalculator.baseScale);
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(context);
    }

    public final void bindListeners() {
        binding.btnThumbUp.setOnClickListener(this::onThumbUpClicked);
        binding.btnThumbDown.setOnClickListener(this::onThumbDownClicked);
        binding.tvSupportMail.setOnClickListener(this::onSupportMailClicked);
        binding.btnBack.setOnClickListener(this::onBackClicked);
        binding.btnSpeak.setOnClickListener(this::onSpeakClicked);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress overlay is showing. The overlay is hidden 1 second
        // after the page finishes loading, or at once when the data can't be loaded.
        if (binding.progressLayout.getVisibility() == View.GONE) {
            super.onBackPressed();
            // Only after the back has gone through: a page view is counted and isSplashShown is
            // set.
            MyApplication.getInstance().incrementPageViewCount();
            MyApplication.isSplashShown = true;
        }
    }

    public final void setupViews() {
        // Runs before the rest of setup, so an interstitial may open over this screen while it
        // builds.
        loadAds();

        binding.tvSupportMail.setText(FeedbackHelper.getSupportMailLink());
        year = PrefsHelper.get(this).getInt(PrefsHelper.yearPrefKey, 0);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        binding.progressLayout.setVisibility(View.VISIBLE);
        // The four digits are shown in the order digitsOf returns them; the array must have at
        // least four entries, or indexing throws.
        Integer[] digitsOf = NumerologyCalculator.digitsOf(year);
        binding.tvDigit1.setText(String.valueOf(digitsOf[0]));
        binding.tvDigit2.setText(String.valueOf(digitsOf[1]));
        binding.tvDigit3.setText(String.valueOf(digitsOf[2]));
        binding.tvDigit4.setText(String.valueOf(digitsOf[3]));
        // One Animation instance is shared by all four digit views, so they fade in together.
        Animation loadAnimation = AnimationUtils.loadAnimation(this, AnimRes.fadeIn);
        binding.tvDigit1.setAnimation(loadAnimation);
        binding.tvDigit2.setAnimation(loadAnimation);
        binding.tvDigit3.setAnimation(loadAnimation);
        binding.tvDigit4.setAnimation(loadAnimation);
        binding.topLayout.bringToFront();
        // All three paths make the content visible and show the new-year banner when the
        // preference is "on". Online, the flag is read only after the remote config fetch reports
        // back.
        if (FeedbackHelper.isNetworkAvailable(this)) {
            MyApplication.getInstance().fetchRemoteConfig(new RemoteConfigCallback() {
                @Override
                public void onSuccess() {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    // The match ignores case; the default "off" keeps the banner hidden.
                    if (PrefsHelper.get(YearResActivity.this).getString("new_year_banner_visibility", "off").equalsIgnoreCase("on")) {
                        binding.newYearBanner.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure() {
                    try {
                        binding.contentLayout.setVisibility(View.VISIBLE);
                        if (PrefsHelper.get(YearResActivity.this).getString("new_year_banner_visibility", "off").equalsIgnoreCase("on")) {
                            binding.newYearBanner.setVisibility(View.VISIBLE);
                        }
                    } catch (RuntimeException e) {
                        DebugLog.error("TAGcatch RuntimeException...................... " + e.getMessage());
                        e.printStackTrace();
                        binding.contentLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            if (PrefsHelper.get(this).getString("new_year_banner_visibility", "off").equalsIgnoreCase("on")) {
                binding.newYearBanner.setVisibility(View.VISIBLE);
            }
        }
        // For year 2025 the title is "2025 " followed by the year-word string.
        binding.tvTitle.setText(year + " " + getResources().getString(StringRes.yearWord));
        binding.btnSpeak.setImageResource(DrawableRes.playIcon);
        tts = new TextToSpeech(this, this);
        mediaPlayer = new MediaPlayer();
        loadResolution();
        applyThumbIcons();
    }

    public final void applyThumbIcons() {
        int up, down;
        // Check swap preference
        thumbMode = PrefsHelper.get(MyApplication.getInstance()).getInt("swap_thumb_up_and_down", 0);
        if (thumbMode == 0) {
            // Normal mode
            up = DrawableRes.thumbUpIcon;
            down = DrawableRes.thumbDownIcon;
        } else {
            // Swapped mode
            up = DrawableRes.thumbDownIcon;
            down = DrawableRes.thumbUpIcon;
        }
        setThumbIcons(up, down);
    }

    public final void setThumbIcons(int upDrawable, int downDrawable) {
        binding.btnThumbUp.setImageResource(upDrawable);
        binding.btnThumbDown.setImageResource(downDrawable);
    }

    public final void loadResolution() {
        // Default 1 when no prediction number has been saved.
        int pref_year_pred = PrefsHelper.get(YearResActivity.this).getInt("pref_year_pred", 1);
        int i = 0;
        try {
            Gson gson = new GsonBuilder().create();
            String json = FeedbackHelper.readCachedFile(YearResActivity.this, MyApplication.defaultDataFileName);
            List<Resolution> resolution = gson.fromJson(json, MainModel.class).getResolution();
            // Linear search for the first entry whose numbers field parses to pref_year_pred. With
            // fields "1".."9" and pred 5, i ends at 4; with no match, i falls back to 0. A
            // non-numeric field throws NumberFormatException, which the catch below handles.
            while (true) {
                if (i >= resolution.size()) {
                    i = 0;
                    break;
                } else if (Integer.parseInt(resolution.get(i).getNumbers()) == pref_year_pred) {
                    break;
                } else {
                    i++;
                }
            }
            // One key per number, e.g. "lastYearReading5", so the reading index is tracked
            // separately for each prediction number.
            String readingKey = "lastYearReading" + pref_year_pred;
            NumerologyCalculator numerologyCalculator = new NumerologyCalculator();
            int nextDailyReadingNumber = numerologyCalculator.nextDailyReadingNumber(YearResActivity.this, pref_year_pred, readingKey);
            // nextDailyReadingNumber is used as a 1-based index, hence the minus 1. Each "<YEAR>"
            // is replaced, so "in <YEAR>" becomes "in 2025".
            String description = resolution.get(i).getResolutionData().get(nextDailyReadingNumber - 1).getDesc().replace("<YEAR>", String.valueOf(year));

            DebugLog.error("TAGREPLACEYEARTAG" + description);

            // Html.fromHtml parses the markup, and String.valueOf keeps only its text, so speech
            // does not read the tags.
            readingText = String.valueOf(Html.fromHtml(description));
            StringBuilder sb = new StringBuilder();
            // The wrapper loads a font from the app assets and lays out justified 18px white text.
            sb.append("<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/cprl.otf\")}body {font-family: MyFont;text-align: justify;font-size:18px;}</style></head><body><font color=white>");
            // Newlines become <br/> because HTML would otherwise collapse them into spaces.
            sb.append(description.replace("\n", "<br/>"));
            sb.append("</font></body></html>");
            String sb2 = sb.toString();
            // Color 0 is fully transparent, so the layout behind shows through the white text.
            binding.webView.setBackgroundColor(0);
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            binding.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            binding.webView.getSettings().setDomStorageEnabled(true);
            binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            binding.webView.getSettings().setSavePassword(true);
            binding.webView.getSettings().setSaveFormData(true);
            binding.webView.getSettings().setEnableSmoothTransition(true);
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                    super.onPageStarted(webView, str, bitmap);
                    // A load that starts after the overlay was hidden brings the overlay back.
                    if (binding.progressLayout.getVisibility() == View.GONE) {
                        binding.progressLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageFinished(WebView webView, String str) {
                    super.onPageFinished(webView, str);
                    // The Handler is created on the main thread, so hideLoading runs there 1
                    // second after the page finishes.
                    new Handler().postDelayed(this::hideLoading, 1000L);
                }

                private void hideLoading() {
                    if (binding.progressLayout.getVisibility() == View.VISIBLE) {
                        binding.progressLayout.setVisibility(View.GONE);
                    }
                }
            });
            // The page comes from the built string, not a URL, so the base and history URLs are
            // empty.
            binding.webView.loadDataWithBaseURL("", sb2, "text/html", "utf-8", "");
        } catch (Exception e) {
            // Any failure (missing file, bad JSON, out-of-range index) hides the overlay so back
            // works again; the WebView stays empty.
            e.printStackTrace();
            binding.progressLayout.setVisibility(View.GONE);
        }
    }

    private void onThumbUpClicked(View view) {
        // Taps are ignored while the speak button is disabled, i.e. during synthesis or the
        // 2-second lockout after the sheet opens.
        if (binding.btnSpeak.isEnabled()) {
            // Example: a last tap at 10000 ms and a new one at 10500 ms gives 500 < 1000, so the
            // new tap is dropped.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            if (thumbMode == 0) {
                // Rating
                new FeedbackHelper(YearResActivity.this).showRatingDialog(
                        YearResActivity.this, getString(StringRes.yearWord));
            } else {
                // Contact
                new FeedbackHelper(YearResActivity.this).showContactDialog(
                        YearResActivity.this, getString(StringRes.yearWord));
            }
        }
    }

    private void onThumbDownClicked(View view) {
        if (binding.btnSpeak.isEnabled()) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // The reverse of thumb up: mode 0 contacts, and swapped mode rates.
            if (thumbMode == 0) {
                new FeedbackHelper(YearResActivity.this).showContactDialog(
                        YearResActivity.this, getString(StringRes.yearWord));
            } else {
                new FeedbackHelper(YearResActivity.this).showRatingDialog(
                        YearResActivity.this, getString(StringRes.yearWord));
            }
        }
    }

    private void onSupportMailClicked(View view) {
        if (binding.btnSpeak.isEnabled()) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            // Passes the year-word string as the subject of the mail.
            new FeedbackHelper(YearResActivity.this).sendSupportEmail(YearResActivity.this, YearResActivity.this.getResources().getString(StringRes.yearWord));
        }
    }

    private void onBackClicked(View view) {
        // Goes through onBackPressed, so the overlay check applies here too.
        onBackPressed();
    }

    private void enableSpeakButton() {
        binding.btnSpeak.setEnabled(true);
    }

    private void onSpeakClicked(View view) {
        // Disabled first so a second tap cannot start another synthesis; each branch below decides
        // when the button comes back.
        binding.btnSpeak.setEnabled(false);

        // ttsStatus starts as TextToSpeech.ERROR, so this branch is taken only after onInit has
        // reported SUCCESS (0).
        if (ttsStatus == TextToSpeech.SUCCESS) {
            loadingDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("utteranceId", "speakTts");
            // Built from the package name; onDone builds the same path, so replay finds the
            // written file.
            String str = "/data/data/" + getPackageName() + "/" + fileName;

            String textToRead = readingText;

            if (!isSpeechDone) {
                // Enabled again only if synthesis could not start; else onDone or onError does.
                if (tts.synthesizeToFile(textToRead, hashMap, str) != TextToSpeech.SUCCESS) {
                    binding.btnSpeak.setEnabled(true);
                }
            } else {
                loadingDialog.dismiss();
                // Replay path: the file written by an earlier onDone opens in the sheet, which
                // also receives the speak button.
                speechSheet = TtsSheetFragment.newInstance(Uri.fromFile(new File(str)).toString(), binding.tvTitle.getText().toString(), binding.btnSpeak);
                speechSheet.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                keepScreenOn();
                binding.btnSpeak.setEnabled(false);
                // Re-enabled 2 seconds after the sheet opens.
                binding.btnSpeak.postDelayed(() -> enableSpeakButton(), 2000L);
            }
        } else {
            binding.btnSpeak.setEnabled(true);
            Toast.makeText(getBaseContext(), "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
        }
    }

    public void keepScreenOn() {
        // The flag is added only while the sheet is attached to the fragment manager.
        if (speechSheet != null && speechSheet.isAdded()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the foreground resets the icon to play and pauses the player.
        binding.btnSpeak.setImageResource(DrawableRes.playIcon);
        mediaPlayer.pause();
    }

    @Override
    public void onDestroy() {
        // The engine is stopped and shut down, and the player released, before super; neither can
        // be used after this.
        tts.stop();
        tts.shutdown();
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Stored even on failure, so onSpeakClicked can show the not-initialized toast.
        ttsStatus = status;
        if (tts != null) {
            setupTts(tts);
        }
    }

    public void setupTts(final TextToSpeech textToSpeech) {
        this.tts = textToSpeech;
        if (textToSpeech != null) {
            try {
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    // Called on the engine's thread, hence runOnUiThread. Setting isSpeechDone
                    // makes later taps replay the file instead of synthesizing again.
                    @Override
                    public void onDone(String str) {
                        runOnUiThread(() -> {
                        isSpeechDone = true;
                        loadingDialog.dismiss();
                        File audioFile = new File("/data/data/" + getPackageName() + "/" + fileName);
                        TtsSheetFragment.newInstance(Uri.fromFile(audioFile).toString(), binding.tvTitle.getText().toString(), binding.btnSpeak).show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                        // Same 2-second lockout as the replay path in onSpeakClicked.
                        binding.btnSpeak.setEnabled(false);
                        binding.btnSpeak.postDelayed(() -> enableButton(), 2000L);
                        });
                    }

                    @Override
                    public void onError(String str) {
                        // Called on the engine's thread, as onDone: the dialog closes and speak can be
                        // tried again.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            binding.btnSpeak.setEnabled(true);
                            Toast.makeText(getBaseContext(), "The text could not be read aloud",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onStart(String str) {
                    }

                    private void enableButton() {
                        binding.btnSpeak.setEnabled(true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void loadAds() {
        try {
            // The interstitial is shown only when it exists, has loaded and shouldShowHomeAd
            // agrees; otherwise loadHomeInterstitial is called instead.
            if (MyApplication.getInstance().homeInterstitialAd != null
                    && MyApplication.getInstance().homeInterstitialAd.isLoaded()
                    && MyApplication.getInstance().shouldShowHomeAd()) {

                MyApplication.getInstance().homeInterstitialAd.show(YearResActivity.this);
            } else {
                MyApplication.getInstance().loadHomeInterstitial();
            }
        } catch (Exception e) {
            // An ad error is printed, and setup continues without the ad.
            e.printStackTrace();
        }
    }

    public void loadBanner() {
        try {
            // A banner is built only if at least one of the two unit IDs is non-empty; otherwise
            // the container is left untouched.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") ||
                    !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                AdLoader adLoader = new AdLoader(YearResActivity.this);
                View bannerView = adLoader.createBannerView();

                // When no banner view is returned, the container is hidden rather than left as
                // empty space.
                if (bannerView != null) {
                    binding.bannerContainer.removeAllViews();
                    binding.bannerContainer.addView(bannerView);
                } else {
                    binding.bannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
