/*
 * Shows one chart reading, passed in as a serialized ChartModel extra. The heading goes into a
 * label, and the reading is drawn as styled HTML in a WebView. As plain text, the reading can be
 * synthesized by TextToSpeech into a WAV file that a TtsSheetFragment plays. For number charts, a
 * request button stores an end time two days ahead in SharedPreferences, and restoreCountdown uses
 * that stored time to switch between the request panel, a running countdown and the finished
 * layout. The enabled state of imageThree (the speak button) works as a shared busy flag: while
 * speech is being prepared, the mail, feedback and request clicks are ignored, and once
 * ttsFinished is set, later speak clicks reuse the saved audio file instead of synthesizing again.
 */
package com.example.numerology.activity.birthchart;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.example.numerology.model.ChartModel;

import app.databinding.TimerWebBinding;
import app.dialog.CloseDialog;
import app.dialog.TtsSheetFragment;
import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.LoadingDialog;
import app.util.NumerologyCalculator;

import ads.AdLoader;
import countdown.CountdownConfig;
import countdown.CountdownEvent;
import prefs.PrefsHelper;
import v4.ColorRes;
import v4.DrawableRes;
import v4.StringRes;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements OnInitListener because the TextToSpeech built in initView reports its status back
 * through onInit, which records it and attaches the progress listener.
 */
public class ChartDetailsActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    /**
     * Shared by the mail and both thumb handlers, so a click within 1000 ms of the last accepted
     * click on any of them is dropped.
     */
    private long lastClickTime = 0; // For debouncing clicks
    private String heading;
    private String readingText;
    private TimerWebBinding binding;
    private boolean isNumber;
    private String requestKey;
    /**
     * Loaded in updateThumbIcons; 0 puts thumb-up on imageFour, and any other value swaps both the
     * icons and the dialogs the two buttons open.
     */
    private int swapThumbs;
    TextToSpeech tts;
    MediaPlayer mediaPlayer;
    /**
     * onSpeakClicked and onDone build the same path under the app data directory from this name,
     * so the file written by synthesis is the one handed to the player sheet.
     */
    String speakFileName = "speak_tts.wav";
    /**
     * Set to true only in onDone and never cleared, so after the first successful synthesis every
     * speak click skips the engine and plays the saved file.
     */
    private boolean ttsFinished=false;
    LoadingDialog loadingDialog;
    /**
     * Starts as TextToSpeech.ERROR, so the speak check in onSpeakClicked fails until onInit has
     * reported the engine's status.
     */
    int ttsInitStatus = TextToSpeech.ERROR;
    private TtsSheetFragment speechDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Works on a copy of the configuration so only this activity gets the stored "font_size"
        // scale, falling back to NumerologyCalculator.baseScale; the override is applied before
        // the base context is attached.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        float scale = PrefsHelper.getInstance(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
        config.fontScale = scale;
        super.applyOverrideConfiguration(config);
        super.attachBaseContext(newBase);
    }


    @Override
    public void onBackPressed() {
        // relativeOne is the loading overlay, so back is ignored until the page has finished
        // loading and the overlay is hidden; the page view count grows only when back actually
        // goes through.
        if (binding.relativeOne.getVisibility()==View.GONE){
            super.onBackPressed();
            MyApplication.getInstance().incrementPageViewCount();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TimerWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
        bindClickListeners();

        loadBannerAd();
    }

    private void initView() {
        // Shows the interstitial at once only if it is loaded and shouldShowChartDetailAd agrees;
        // otherwise it asks the application to load one for a later visit.
        showInterstitialAd();
        binding.labelSeven.setText(FeedbackHelper.getSupportMailLink());
        binding.imageThree.setImageResource(DrawableRes.ic_speak);
        // The overlay starts visible and is hidden by the WebViewClient after loading, which also
        // unblocks onBackPressed.
        binding.relativeOne.setVisibility(View.VISIBLE);
        // The engine reports its status asynchronously through onInit; until then ttsInitStatus
        // stays ERROR and speak clicks only show a toast.
        tts = new TextToSpeech(this, this);
        mediaPlayer = new MediaPlayer();
        DebugLog.error("TAGChartDetailsActivity"+"initView()...........");
        if (getIntent()!=null){
            ChartModel model = (ChartModel) getIntent().getExtras().getSerializable("chart");

            heading = model.getHeading();
            String reading = model.getReading_missing();
            isNumber=model.isNumber();

            binding.labelNine.setText(heading);
            // Html.fromHtml removes the markup, so the speech engine reads plain words rather than
            // tags.
            readingText=String.valueOf(Html.fromHtml(reading));
            String  mimeType = "text/html";
            String  encoding = "utf-8";
            String  text = "<html><head>"
                    + "<style type=\"text/css\">@font-face {font-family: MyFont;"
                    + "src: url(\"file:///android_asset/font/cprl.otf\")}"
                    + "body {font-family: MyFont;text-align: justify;font-size:18px;}"
                    + "</style></head>"
                    + "<body><font color=white>"
                    + reading.replace("\n", "<br/>")
                    + "</font></body></html>";
            // Color 0 is fully transparent, so the activity background shows behind the white
            // text.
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
            binding.webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            binding.webView.setWebViewClient(new WebViewClient() {

                private void hideLoading() {
                    binding.relativeOne.setVisibility((View.GONE));
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The overlay is hidden one second after the page finishes, and onPageStarted
                    // shows it again if another load begins.
                    new Handler().postDelayed(this::hideLoading, 1000);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    binding.relativeOne.setVisibility((View.VISIBLE));

                }
            });
            // The HTML comes from the string built above, not from a URL.
            binding.webView.loadDataWithBaseURL("", text, mimeType, encoding, "");
            binding.caption.setText(model.getRequest_txt());
            binding.documentOne.setText(model.getRequest_completed_txt());
            // Only number charts get the request and countdown flow; other charts hide both the
            // timer layout and the request panel.
            if (isNumber){
                binding.panelThree.setVisibility(View.VISIBLE);
                // Turns the heading into a preference key, for example "Life Path & Soul" becomes
                // "LifePath&Soul" and then "LifePath_Soul", so headings that differ only in spaces
                // share one stored time.
                requestKey=heading.replace(" ","");
                requestKey=requestKey.replace("&","_");
                // Decides, from the stored end time, whether the request panel, the timer or the
                // finished layout is visible.
                restoreCountdown(requestKey);
                // An exception while filling tips and color is printed and skipped, so the rest of
                // the screen is still set up.
                try {
                    String tips=model.getTips();
                    String color=model.getColor();
                    binding.documentThree.setText(Html.fromHtml(tips));
                    binding.documentTwo.setText(Html.fromHtml(color));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else {
                binding.layoutOne.setVisibility(View.GONE);
                binding.panelThree.setVisibility(View.GONE);

            }
        }
        loadingDialog = new LoadingDialog(this);
        // Cancelable, so the user can close it during synthesis; the speak button stays disabled
        // until onDone or onError runs.
        loadingDialog.setCancelable(true);
        updateThumbIcons();
    }

    /**
     * Adds the keep-screen-on flag only when speechDialog exists and isAdded() is true. Nothing in this
     * class clears the flag.
     */
    public void keepScreenOn() {
        if (speechDialog != null && speechDialog.isAdded()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void updateThumbIcons() {
        swapThumbs = PrefsHelper.getInstance(MyApplication.getInstance()).getInt("swap_thumb_up_and_down", 0);
        int leftIcon, rightIcon;

        if (swapThumbs == 0) {
            leftIcon = DrawableRes.ic_thumb_up;
            rightIcon = DrawableRes.ic_thumb_down;
        } else {
            leftIcon = DrawableRes.ic_thumb_down;
            rightIcon = DrawableRes.ic_thumb_up;
        }

        setThumbIcons(leftIcon, rightIcon);
    }

    private void setThumbIcons(int leftIcon, int rightIcon) {
        binding.imageFour.setImageResource(leftIcon);
        binding.imageTwo.setImageResource(rightIcon);
    }

    /**
     * Every handler except back and speak first checks that imageThree is enabled, so they do
     * nothing while speech is being prepared.
     */
    private void bindClickListeners() {
        binding.labelSeven.setOnClickListener(this::onSupportMailClicked);
        binding.adjustments.setOnClickListener(this::onBackClicked);
        binding.requestButton.setOnClickListener(this::onRequestClicked);
        binding.imageFour.setOnClickListener(this::onThumbUpClicked);
        binding.imageTwo.setOnClickListener(this::onThumbDownClicked);
        binding.imageThree.setOnClickListener(this::onSpeakClicked);
    }

    private void onSupportMailClicked(View view) {
        if (!binding.imageThree.isEnabled()) return;
        // Example: with a click accepted at 5000 ms, a click at 5600 ms is dropped (600 < 1000),
        // and one at 6000 ms is accepted (6000 - 5000 = 1000).
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        new FeedbackHelper(this).sendSupportEmail(this, binding.labelNine.getText().toString());
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onRequestClicked(View view) {
        // Saving the time calls restoreCountdown, which hides the request panel and starts the
        // timer right away; FeedbackHelper.isSubmitting is a static flag set here for other code
        // to read.
        if (binding.imageThree.isEnabled()) {
            CloseDialog.newInstance().show(getSupportFragmentManager(), "RequestBottomSheet");
            saveRequestTime(requestKey);
            FeedbackHelper.isSubmitting = true;
        }
    }

    private void onThumbUpClicked(View view) {
        if (!binding.imageThree.isEnabled()) return;
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // The same swap test is reversed in onThumbDownClicked, so the dialog each button opens
        // follows the icon it shows.
        if (swapThumbs == 0) {
            new FeedbackHelper(this).showRatingDialog(this, getString(StringRes.feedback_title));
        } else {
            new FeedbackHelper(this).showContactDialog(this, getString(StringRes.feedback_title));
        }
    }

    private void onThumbDownClicked(View view) {
        if (!binding.imageThree.isEnabled()) return;
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        if (swapThumbs == 0) {
            new FeedbackHelper(this).showContactDialog(this, getString(StringRes.feedback_title));
        } else {
            new FeedbackHelper(this).showRatingDialog(this, getString(StringRes.feedback_title));
        }
    }

    private void onSpeakClicked(View view) {
        // Disabled at once so repeated taps during synthesis are ignored; each failure path below
        // enables it again.
        binding.imageThree.setEnabled(false);
        DebugLog.error("TagClick"+"call : "+ttsInitStatus);

            if (ttsInitStatus == TextToSpeech.SUCCESS) {
                // TTS is ready, proceed with the next steps
                loadingDialog.show();
                HashMap<String, String> params = new HashMap<>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speakTts");
                String outFile = getApplicationInfo().dataDir + "/" + speakFileName;
                String utterance = readingText;
                // First use: synthesis writes readingText to the file asynchronously, and the
                // listener's onDone closes the dialog and opens the player sheet.
                if (!ttsFinished) {
                    // Enabled again only if synthesis could not start; else onDone or onError does.
                    if (tts.synthesizeToFile(utterance, params, outFile) != TextToSpeech.SUCCESS) {
                        binding.imageThree.setEnabled(true);
                    }
                } else {
                    DebugLog.error("TagClick"+"else");
                    loadingDialog.dismiss();
                    // Reuses the existing file: its file URI, the heading from labelNine and the
                    // button are passed to the sheet, which is kept in speechDialog so
                    // keepScreenOn can check it.
                    Uri audioUri = Uri.fromFile(new File(getApplicationInfo().dataDir + "/" + speakFileName));
                    String audioPath = audioUri.toString();
                    String  textToSpeak = binding.labelNine.getText().toString();
                    speechDialog = TtsSheetFragment.newInstance(audioPath,textToSpeak, binding.imageThree);
                    speechDialog.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                    keepScreenOn();
                    // Stays disabled for 2000 ms after the sheet opens, so a quick second tap
                    // cannot open a second sheet.
                    binding.imageThree.setEnabled(false);
                    binding.imageThree.postDelayed(this::enableSpeakButton, 2000);
                }

            } else {
                // TTS is not initialized, show an error message to the user
                binding.imageThree.setEnabled(true);
                // Reached when onInit has not run yet or reported a failure.
                Toast.makeText(getBaseContext(), "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
            }
    }

    private void enableSpeakButton() {
        binding.imageThree.setEnabled(true);
    }

    /**
     * Timer tick listener: it reads the current parts from timerView and pads each with the "00"
     * format, so 5 shows as "05" and 123 stays "123".
     */
    private void updateCountdown(long l) {
        int hours = binding.timerView.getHour();
        int minutes = binding.timerView.getMinute();
        int seconds = binding.timerView.getSecond();
        int days = binding.timerView.getDay();
        DecimalFormat format = new DecimalFormat("00");
        binding.dayText.setText(format.format(days));
        binding.hourText.setText(format.format((long) hours));
        binding.minuteText.setText(format.format((long) minutes));
        binding.secondText.setText(format.format((long) seconds));

    }

    /**
     * Runs when the timer reaches zero, giving the same layout state as the expired branch of
     * restoreCountdown.
     */
    private void onCountdownFinished(CountdownEvent countdownEvent) {
        binding.layoutOne.setVisibility(View.GONE);
        binding.layoutTwo.setVisibility(View.VISIBLE);
    }
    public void loadBannerAd() {
        try {
            // A banner is built only if at least one of the two ad unit ids is non-empty; if no
            // view comes back, the frame is hidden instead of left blank.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                AdLoader adLoader = new AdLoader(this);
                View adView = adLoader.createBannerView();
                if (adView != null) {
                    binding.frameView.removeAllViews();
                    binding.frameView.addView(adView);
                } else {
                    binding.frameView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInterstitialAd() {
        try {
            // All three checks must pass; a null or unloaded ad, or a refusal from
            // shouldShowChartDetailAd, leads to a load request instead.
            if (MyApplication.getInstance().chartDetailInterstitialAd != null && MyApplication.getInstance().chartDetailInterstitialAd.isLoaded() && MyApplication.getInstance().shouldShowChartDetailAd()) {
                MyApplication.getInstance().chartDetailInterstitialAd.show(this);
            } else {
                MyApplication.getInstance().loadChartDetailInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the timer's colors and hour/minute display; restoreCountdown calls it after starting
     * the timer.
     */
    private void applyCountdownStyle() {
        CountdownConfig.CountdownBuilder countdownBuilder = new CountdownConfig.CountdownBuilder();
        countdownBuilder.setTextColor(getResources().getColor(ColorRes.timer_text));
        countdownBuilder.setBackgroundColor(getResources().getColor(ColorRes.timer_background));
        countdownBuilder.setShowHour(true);
        countdownBuilder.setShowMinute(true);
        CountdownConfig countdownSettings = countdownBuilder.build();
        binding.timerView.applyConfig(countdownSettings);
    }

    /**
     * The date part comes from today plus two days, and the time of day comes from calStart, which
     * is the rounded current time, or now if the rounded value is 0. For example, a request on day
     * D stores day D+2 at calStart's hour and minute.
     */
    private void saveRequestTime(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("requestTipsColorPreference",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long roundedNow=new NumerologyCalculator().currentTimeRounded();
        Calendar calStart = roundedNow == 0 ? Calendar.getInstance() : new NumerologyCalculator().calendarFromMillis(roundedNow);
        Date dateAfterTwoDays = new NumerologyCalculator().addTwoDays(new Date());
        // Formatted with Locale.US so the digits parse with Integer.parseInt whatever the device
        // locale.
        String maxDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format((dateAfterTwoDays));
        String[] splitEndDate = maxDate.split("-");
        int year =   Integer.parseInt(splitEndDate[0]);
        int month =  Integer.parseInt(splitEndDate[1]);
        int date =  Integer.parseInt(splitEndDate[2]);
        calStart.set(Calendar.YEAR, year);
        // Calendar months start at 0, so a parsed "03" is stored as 2.
        calStart.set(Calendar.MONTH, month - 1);
        calStart.set(Calendar.DAY_OF_MONTH, date);
        calStart.set(Calendar.HOUR_OF_DAY, calStart.get(Calendar.HOUR_OF_DAY));
        calStart.set(Calendar.MINUTE, calStart.get(Calendar.MINUTE));
        long endTime= new NumerologyCalculator().toMillis(calStart);
        // apply() writes in the background, but the value is already visible to the
        // restoreCountdown call that follows through the same preferences.
        editor.putLong(key, endTime);
        editor.apply();
        restoreCountdown(key);
    }

    /**
     * Has three outcomes. With no stored key, the request panel shows and both the timer and the
     * finished layouts are hidden. With a future end time, the panel is hidden and the timer runs
     * for the remaining milliseconds. With a past end time, the finished layout shows. Example: an
     * end time 10,000 ms ahead starts the timer with 10000.
     */
    private void restoreCountdown(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("requestTipsColorPreference",
                Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            binding.panelThree.setVisibility(View.GONE);
            long finishTime = sharedPreferences.getLong(key, 0);
            long timeRemaining = finishTime - System.currentTimeMillis();
            if (timeRemaining > 0) {
                binding.layoutOne.setVisibility(View.VISIBLE);
                // Listeners and style are set right after start; ticks and the end callback then
                // update the labels and switch the layouts.
                binding.timerView.start(timeRemaining);
                binding.timerView.setTimerUpdateListener((ChartDetailsActivity.this::updateCountdown));
                applyCountdownStyle();
                binding.timerView.setOnCountdownEndListener((ChartDetailsActivity.this::onCountdownFinished));


            } else {
                binding.layoutOne.setVisibility(View.GONE);
                binding.layoutTwo.setVisibility(View.VISIBLE);
            }
        } else {
            binding.panelThree.setVisibility(View.VISIBLE);
            binding.layoutOne.setVisibility(View.GONE);
            binding.layoutTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInit(int status) {
        DebugLog.error("TagTTSData"+"onInit call");
        // Recorded before anything else so onSpeakClicked can test it; the listener is attached
        // only when the tts field has already been assigned.
        ttsInitStatus = status;
        if (tts != null) {
            DebugLog.error("TagTTSData"+"1");
            setupTtsListener(tts);
        }
    }
    /**
     * Reassigns the field to the given engine; the progress callbacks arrive on the engine's
     * thread, so each one moves its UI work onto the main thread.
     */
    public void setupTtsListener(TextToSpeech textToSpeech) {
        tts = textToSpeech;
        try {
            DebugLog.error("TagTTSData"+"1");
            if (tts != null) {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String s) {

                    }

                    @Override
                    public void onDone(String s) {
                        runOnUiThread(() -> {
                        // Set before the sheet opens so later speak clicks play this file instead
                        // of synthesizing again.
                        ttsFinished = true;
                        loadingDialog.dismiss();
                        Uri audioUri = Uri.fromFile(new File(getApplicationInfo().dataDir + "/" + speakFileName));

                        String audioPath = audioUri.toString();

                        String textToSpeak = binding.labelNine.getText().toString();

                        // Opens the player sheet for the newly written file with the heading text
                        // and the speak button.
                        TtsSheetFragment.newInstance(audioPath,textToSpeak, binding.imageThree).show(getSupportFragmentManager(), TtsSheetFragment.TAG);

                        binding.imageThree.setEnabled(false);
                        // The button is re-enabled 2000 ms after the sheet opens, as in the reuse
                        // branch of onSpeakClicked.
                        binding.imageThree.postDelayed(this::reenableSpeakButton, 2000);
                        });
                    }

                    private void reenableSpeakButton() {
                        binding.imageThree.setEnabled(true);
                    }


                    @Override
                    public void onError(String s) {
                        DebugLog.debug("aaaaa"+ "Error"+" -> " + s);
                        // Called on the engine's thread, as onDone: the dialog closes and speak can be
                        // tried again.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            binding.imageThree.setEnabled(true);
                            Toast.makeText(getBaseContext(), "The text could not be read aloud",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops and shuts down the engine and releases the player before the activity goes away.
        tts.stop();
        tts.shutdown();

        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the speak icon and pauses the player whenever the activity leaves the foreground.
        binding.imageThree.setImageResource(DrawableRes.ic_speak);
        mediaPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
