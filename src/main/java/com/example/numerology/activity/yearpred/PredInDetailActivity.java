/*
 * Shows one yearly prediction passed in the intent, with its year placeholder filled from
 * preferences, and can read it aloud. The TextToSpeech engine's onInit stores the status and
 * attaches a progress listener. The first speak tap synthesizes the title and detail into one WAV
 * file, and onDone then opens a TtsSheetFragment player on it. Later taps open the player on that
 * file directly. While the speak button is disabled, mail, like and dislike taps are ignored;
 * these three also share a one-second throttle.
 */
package com.example.numerology.activity.yearpred;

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

import ads.AdLoader;
import app.databinding.PredInDetailBinding;
import app.dialog.TtsSheetFragment;
import prefs.PrefsHelper;
import v4.DrawableRes;
import v4.StringRes;
import app.util.FeedbackHelper;
import app.util.LoadingDialog;
import app.util.NumerologyCalculator;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.Reading;

import java.io.File;
import java.util.HashMap;

public class PredInDetailActivity
    extends AppCompatActivity
    implements TextToSpeech.OnInitListener {

    /**
     * A fixed name, so each synthesis overwrites the same file in the app's data folder. Both
     * onSpeakClick and onDone build the path from it.
     */
    public final String ttsFileName = "speak_tts.wav";
    /**
     * Assigned only on the tap path that opens the player on an existing file; keepScreenOn checks
     * it.
     */
    public TtsSheetFragment audioPlayerFragment;
    /**
     * No method in this class gives it anything to play. It is only paused in onPause and released
     * in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Created in setupContent with this activity as the init listener. Speak taps use it only
     * after onInit reports SUCCESS.
     */
    public TextToSpeech textToSpeech;
    public long lastClickTime = 0;
    public PredInDetailBinding binding;
    public LoadingDialog loadingDialog;
    /**
     * Turns true in onDone once the WAV file is written. From then on, speak taps open the player
     * instead of synthesizing again, and nothing in this class resets it.
     */
    public boolean ttsDone = false;
    /**
     * ERROR until onInit stores the engine's reported status; speak runs only on SUCCESS.
     */
    public int ttsStatus = TextToSpeech.ERROR;
    /**
     * 0 keeps thumb-up on likeButton; any other value swaps both the icons and the dialogs. It is
     * read in updateThumbIcons.
     */
    public int swapThumbs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PredInDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupContent();
        setupClickListeners();
        loadBannerAd();
    }

    @Override
    public void onBackPressed() {
        // Counts a page view before the default back handling runs.
        MyApplication.getInstance().incrementPageViewCount();
        super.onBackPressed();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Replaces only fontScale with the font_size preference, or baseScale when that is unset.
        // The override has to be applied before resources are first created.
        Configuration overrideConfiguration = new Configuration(
                newBase.getResources().getConfiguration()
        );
        float fontScale = PrefsHelper
                .getInstance(newBase)
                .getFloat("font_size", NumerologyCalculator.baseScale);
        overrideConfiguration.fontScale = fontScale;
        applyOverrideConfiguration(overrideConfiguration);
        super.attachBaseContext(newBase);
    }

    public final void setupClickListeners() {
        binding.backButton.setOnClickListener(this::onBackButtonClick);
        binding.mailText.setOnClickListener(this::onSupportMailClick);
        binding.likeButton.setOnClickListener(this::onLikeClick);
        binding.dislikeButton.setOnClickListener(this::onDislikeClick);
        binding.speakButton.setOnClickListener(this::onSpeakClick);
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private void onSupportMailClick(View v) {
        // A disabled speak button means synthesis or the player hand-off is under way, so the tap
        // is ignored without touching the throttle.
        if (!binding.speakButton.isEnabled()) return;
        long now = SystemClock.elapsedRealtime();
        // This throttle is shared with like and dislike: a tap within 1000 ms of the last accepted
        // one is dropped.
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;
        new FeedbackHelper(PredInDetailActivity.this).sendSupportEmail(
                PredInDetailActivity.this,
                binding.yearText.getText().toString()
        );
    }

    private void onLikeClick(View v) {
        if (!binding.speakButton.isEnabled()) return;
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;
        // Unswapped, likeButton shows thumb-up and opens the rating dialog. Swapped, it shows
        // thumb-down and opens the contact dialog, so each icon keeps its dialog.
        if (swapThumbs == 0) {
            new FeedbackHelper(PredInDetailActivity.this).showRatingDialog(
                    PredInDetailActivity.this,
                    getString(StringRes.yearLabel)
            );
        } else {
            new FeedbackHelper(PredInDetailActivity.this).showContactDialog(
                    PredInDetailActivity.this,
                    getString(StringRes.yearLabel)
            );
        }
    }

    private void onDislikeClick(View v) {
        if (!binding.speakButton.isEnabled()) return;
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;
        // Mirrors onLikeClick: the thumb-down icon leads to the contact dialog wherever it sits.
        if (swapThumbs == 0) {
            new FeedbackHelper(PredInDetailActivity.this).showContactDialog(
                    PredInDetailActivity.this,
                    getString(StringRes.yearLabel)
            );
        } else {
            new FeedbackHelper(PredInDetailActivity.this).showRatingDialog(
                    PredInDetailActivity.this,
                    getString(StringRes.yearLabel)
            );
        }
    }

    // First tap synthesizes the text to a file; later taps open the player for it
    private void onSpeakClick(View v) {
        MyApplication.getInstance().incrementPageViewCount();
        // Disabled at once so that a second tap cannot start another synthesis. Each branch below
        // decides when the button comes back.
        binding.speakButton.setEnabled(false);
        // Before onInit runs, or if the engine failed, ttsStatus is not SUCCESS, so the else
        // branch re-enables the button and shows a toast.
        if (ttsStatus == TextToSpeech.SUCCESS) {
            loadingDialog.show();
            // The legacy HashMap API reports progress only for utterances that carry an id, so
            // without this onDone and onError would never fire.
            HashMap<String, String> params = new HashMap<>();
            params.put(
                    TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                    "speakTts"
            );
            String ttsFilePath = "/data/data/" + this.getPackageName() + "/" + ttsFileName;
            // Title and detail are joined with no separator. Their displayed text is read without
            // the HTML tags.
            String speakText = binding.titleText.getText().toString() +
                    binding.detailText.getText().toString();
            if (!ttsDone) {
                // The player opens from onDone after the file is written, not from this tap. The
                // button is enabled again at once only if synthesis could not start.
                if (textToSpeech.synthesizeToFile(speakText, params, ttsFilePath) != TextToSpeech.SUCCESS) {
                    binding.speakButton.setEnabled(true);
                }
            } else {
                // The file already exists from an earlier onDone, so the loading dialog that was
                // just shown is closed again at once.
                loadingDialog.dismiss();
                audioPlayerFragment = TtsSheetFragment.newInstance(
                        Uri.fromFile(new File(ttsFilePath)).toString(),
                        binding.yearText.getText().toString(),
                        binding.speakButton
                );
                audioPlayerFragment.show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                // Adds the keep-screen-on flag only if the sheet already reports itself as added.
                keepScreenOn();
                binding.speakButton.setEnabled(false);
                // The button stays disabled for 2000 ms after the player opens, so a quick second
                // tap does not open another sheet.
                binding.speakButton.postDelayed(this::enableSpeakButton, 2000);
            }
        } else {
            // Re-enabled before the toast so that the user can try again once the engine is ready.
            binding.speakButton.setEnabled(true);
            Toast.makeText(
                    getBaseContext(),
                    "TextToSpeech Engine is not initialized",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    private void enableSpeakButton() {
        binding.speakButton.setEnabled(true);
    }

    public void loadBannerAd() {
        try {
            // A banner is built only if at least one ad unit id is non-empty. Any earlier banner
            // is removed first, and a null view hides the container.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") ||
                    !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")
            ) {
                AdLoader adLoader = new AdLoader(
                        PredInDetailActivity.this
                );
                View adContainer = adLoader.createBannerView();
                if (adContainer != null) {
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(adContainer);
                } else {
                    binding.adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Failures are only printed, and the page works without a banner.
            e.printStackTrace();
        }
    }

    public final void setupContent() {
        // The interstitial is shown now if it is loaded and allowed; otherwise a load starts.
        showInterstitialAd();
        binding.mailText.setText(FeedbackHelper.getSupportMailLink());
        binding.speakButton.setImageResource(DrawableRes.speakIcon);
        // KEY_YEAR is written by YearPredActivity.setupViews before this page opens; it reads as 0
        // when unset.
        int year = PrefsHelper
                .getInstance(this)
                .getInt(PrefsHelper.KEY_YEAR, 0);
        binding.yearText.setText(year + " " + getResources().getString(StringRes.yearLabel));
        // Engine start is asynchronous: onInit later stores the status and attaches the listener,
        // so speak taps before then get the toast.
        textToSpeech = new TextToSpeech(this, this);
        mediaPlayer = new MediaPlayer();
        loadingDialog = new LoadingDialog(PredInDetailActivity.this);
        // Cancelable, so back closes the loading dialog even while synthesis is still running.
        loadingDialog.setCancelable(true);
        // A Reading must be present under "YearPredData". If the extra is missing, reading is
        // null and the next line throws.
        if (getIntent() != null) {
            Reading reading = (Reading) getIntent().getSerializableExtra("YearPredData");
            String title = reading.getTitle();
            String detail = reading.getDetail();
            String storedYear = String.valueOf(PrefsHelper.getInstance(this).getInt(
                    PrefsHelper.KEY_YEAR,
                    0
            ));
            // replace swaps every occurrence of the placeholder in both title and detail, not just
            // the first.
            title = title.replace(
                    "<YEAR>",
                    storedYear
            );
            detail = detail.replace(
                    "<YEAR>",
                    storedYear
            );
            // Both texts are HTML and shown as spanned text; their plain text is what the speak
            // tap reads.
            binding.titleText.setText(Html.fromHtml(title));
            binding.detailText.setText(Html.fromHtml(detail));
        }
        // Sets swapThumbs before the click listeners are bound, because the thumb handlers branch
        // on it.
        updateThumbIcons();
    }

    public void keepScreenOn() {
        // audioPlayerFragment is set only on the direct-open path in onSpeakClick, so the flag is
        // added only from there.
        if (audioPlayerFragment != null && audioPlayerFragment.isAdded()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void updateThumbIcons() {
        int upIconRes;
        int downIconRes;
        // Read from preferences each time the page is created, so a changed setting applies on the
        // next visit.
        swapThumbs = PrefsHelper
                .getInstance(MyApplication.getInstance())
                .getInt("swap_thumb_up_and_down", 0);
        if (swapThumbs == 0) {
            upIconRes = DrawableRes.thumbUpIcon;
            downIconRes = DrawableRes.thumbDownIcon;
        } else {
            upIconRes = DrawableRes.thumbDownIcon;
            downIconRes = DrawableRes.thumbUpIcon;
        }
        setThumbImages(upIconRes, downIconRes);
    }

    public final void setThumbImages(int upIconRes, int downIconRes) {
        binding.likeButton.setImageResource(upIconRes);
        binding.dislikeButton.setImageResource(downIconRes);
    }

    public void setSpeechListener(TextToSpeech textToSpeech) {
        // Called from onInit with the engine created in setupContent. A null engine leaves the
        // listener unset.
        this.textToSpeech = textToSpeech;
        if (textToSpeech != null) {
            try {
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // Moved to the UI thread because views, the dialog and fragment
                        // transactions may only be touched there.
                        runOnUiThread(() -> {
                        // Marks the file as written, so later speak taps skip synthesis and open
                        // the player directly.
                        ttsDone = true;
                        loadingDialog.dismiss();
                        // The sheet receives the file URI, the year label and the speak button. It
                        // is not stored in audioPlayerFragment, so keepScreenOn does nothing for
                        // this sheet.
                        TtsSheetFragment.newInstance(
                                Uri.fromFile(new File(
                                        "/data/data/" + PredInDetailActivity.this.getPackageName() +
                                                "/" + ttsFileName
                                )).toString(),
                                binding.yearText.getText().toString(),
                                binding.speakButton
                        ).show(getSupportFragmentManager(), TtsSheetFragment.TAG);
                        binding.speakButton.setEnabled(false);
                        // Here `this` is the listener, so this::enableSpeakButton resolves to the
                        // listener's private method below and re-enables the button after 2000 ms.
                        binding.speakButton.postDelayed(this::enableSpeakButton, 2000);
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

                    // The listener's own re-enable step, reached from the lambda in onDone.
                    private void enableSpeakButton() {
                        binding.speakButton.setEnabled(true);
                    }
                });
            } catch (Exception e) {
                // A failure here is only printed; ttsStatus keeps whatever status onInit stored.
                e.printStackTrace();
            }
        }
    }

    public final void showInterstitialAd() {
        try {
            if (MyApplication.getInstance().homeInterstitialAd != null &&
                    MyApplication.getInstance().homeInterstitialAd.isLoaded() &&
                    MyApplication.getInstance().shouldShowHomeAd()
            ) {
                MyApplication.getInstance().homeInterstitialAd.show(
                        PredInDetailActivity.this
                );
            } else MyApplication.getInstance().loadHomeInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the speak icon and pauses the player when the activity leaves the foreground.
        binding.speakButton.setImageResource(DrawableRes.speakIcon);
        mediaPlayer.pause();
    }

    @Override
    public void onDestroy() {
        // Stops any synthesis and frees the engine, then the media player, before the activity's
        // own teardown.
        textToSpeech.stop();
        textToSpeech.shutdown();
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Stored first so that onSpeakClick sees SUCCESS only once the engine is ready. The
        // listener is attached for any status, including a failure.
        ttsStatus = status;
        if (textToSpeech != null) setSpeechListener(textToSpeech);
    }
}
