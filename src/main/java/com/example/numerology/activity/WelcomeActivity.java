/*
 * Shows a welcome screen that greets the user by the saved first name, runs a counting animation
 * from 1 to 9, and offers two buttons: one moves on, the other reads a fixed two-part text aloud.
 * Speech is synthesized once into a WAV file in the app's data directory. The engine's onDone
 * callback then opens a player sheet on that file, and later taps replay the file without
 * synthesizing again. onInit stores the engine status that onSpeakClicked checks and attaches the
 * progress listener. onDestroy shuts down both the engine and the media player.
 */
package com.example.numerology.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.activity.bottomview.YouActivity;
import com.example.numerology.application.MyApplication;

import app.dialog.ExitDialog;
import app.dialog.TtsSheetFragment;

import app.databinding.ActivityWelcomeBinding;

import java.io.File;
import java.util.HashMap;

import prefs.PrefsHelper;

import app.util.LoadingDialog;

import v4.DrawableRes;
import v4.StringRes;

public class WelcomeActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    public ActivityWelcomeBinding binding;

    public LoadingDialog loadingDialog;
    public MediaPlayer mediaPlayer;
    public TtsSheetFragment speechSheet;
    public TextToSpeech tts;
    /**
     * The same name is used both to write the synthesized audio and to build the URI handed to the
     * sheet, so the two paths always point at one file.
     */
    public final String fileName = "speak_tts.wav";
    /**
     * Set true only in onDone; after that, speak taps skip synthesis and replay the file already
     * written.
     */
    public boolean isSpeechDone = false;
    /**
     * Stays ERROR until onInit stores the status the engine reports, so taps before that show the
     * not-initialized toast.
     */
    public int ttsStatus = TextToSpeech.ERROR;

    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; it opens the exit sheet, whose choice is
        // passed to onExitChoice.
        showExitSheet();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setupViews runs first so tts and loadingDialog exist before any listener can use them.
        setupViews();
        bindListeners();
    }

    public final void bindListeners() {
        binding.btnNext.setOnClickListener(this::goToYouActivity);
        binding.btnSpeak.setOnClickListener(this::onSpeakClicked);
    }

    public final void setupViews() {
        binding.btnSpeak.setImageResource(DrawableRes.playIcon);
        // The activity is both the context and the init listener; onInit arrives later, not during
        // this constructor call.
        tts = new TextToSpeech(this, this);
        mediaPlayer = new MediaPlayer();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);

        String firstnameFromPref = PrefsHelper.get(this).getString("pref_first_name", "");
        // A saved "  Ann " shows as "Ann, "; with no saved name, only ", " is shown.
        binding.tvFirstName.setText(firstnameFromPref.trim() + ", ");

        ValueAnimator valueAnimator = new ValueAnimator();
        // The values are Integers, so the custom evaluator below supplies whole numbers over the
        // 5000 ms run.
        valueAnimator.setObjectValues(1, 9);
        valueAnimator.addUpdateListener(this::updateCountText);
        valueAnimator.setEvaluator((fraction, startValue, endValue) -> evaluateInt(fraction, (int) startValue, (int) endValue));
        valueAnimator.setDuration(5000L);
        valueAnimator.start();
        valueAnimator.setRepeatCount(9);
    }

    /**
     * Linear interpolation rounded to the nearest whole number. Example: fraction 0.5 from 1 to 9
     * gives round(8 * 0.5 + 1) = 5; fraction 0 gives 1 and fraction 1 gives 9.
     */
    public static Integer evaluateInt(float z, Integer num, Integer num2) {
        return Math.round(((num2 - num) * z) + num);
    }

    private void updateCountText(ValueAnimator valueAnimator) {
        binding.tvNumber.setText(String.valueOf(valueAnimator.getAnimatedValue()));
    }

    private void goToYouActivity(View view) {
        // Both buttons count a page view before acting.
        MyApplication.getInstance().incrementPageViewCount();
        startActivity(new Intent(WelcomeActivity.this, YouActivity.class));
        // Also finishes the activity stored in MyApplication.howToActivityInstance, if any, and
        // then this one, so neither stays on the back stack below YouActivity.
        Activity activity = MyApplication.howToActivityInstance;
        if (activity != null) {
            activity.finish();
        }
        finish();
    }

    private void onSpeakClicked(View view) {
        MyApplication.getInstance().incrementPageViewCount();

        // Disabled first so a second tap cannot start another synthesis; each branch below decides
        // when the button comes back.
        binding.btnSpeak.setEnabled(false);
        // ttsStatus starts as TextToSpeech.ERROR, so this branch is taken only after onInit has
        // reported SUCCESS (0).
        if (ttsStatus == TextToSpeech.SUCCESS) {
            loadingDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("utteranceId", "speakTts");
            String str = getApplicationInfo().dataDir + "/" + fileName;

            String textToRead = getResources().getString(StringRes.speakTextPart1) + getResources().getString(StringRes.speakTextPart2);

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
                // Re-enabled 2 seconds after the sheet opens, so a quick second tap cannot open
                // another sheet.
                binding.btnSpeak.postDelayed(() -> enableSpeakButton(), 2000L);
            }
        } else {
            binding.btnSpeak.setEnabled(true);
            Toast.makeText(getBaseContext(), "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
        }
    }

    private void enableSpeakButton() {
        binding.btnSpeak.setEnabled(true);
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

    public final void showExitSheet() {
        try {
            // Any exception from showing the sheet is printed and ignored, so back then does
            // nothing.
            ExitDialog.newInstance(WelcomeActivity::onExitChoice).show(getSupportFragmentManager(), "ExitBottomSheet");
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // Stored even on failure, so onSpeakClicked can tell the engine never became ready.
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
                    @Override
                    public void onDone(String str) {
                        // The engine reports on its own thread; the sheet and the button are
                        // handled on the main thread.
                        runOnUiThread(() -> {
                            isSpeechDone = true;
                            loadingDialog.dismiss();
                            File audioFile = new File(getApplicationInfo().dataDir + "/" + fileName);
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

    public static void onExitChoice(int choice) {
    }
}
