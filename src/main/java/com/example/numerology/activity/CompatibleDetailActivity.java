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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.databinding.CompatibleDetailBinding;
import app.dialog.TtsSheetFragment;
import app.util.FeedbackHelper;
import app.util.LoadingDialog;
import app.util.NumerologyCalculator;

import ads.AdLoader;

import prefs.PrefsHelper;

import java.io.File;
import java.util.HashMap;

import v4.DrawableRes;
import v4.StringRes;

public class CompatibleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
   public CompatibleDetailBinding binding;
   public int calcType;
   public String firstName;
   public String secondName;
   public int birthDay;
   public int birthMonth;
   public int birthYear;
   public int compBirthDay;
   public int compBirthMonth;
   public int compBirthYear;
   public LoadingDialog loadingDialog;
   public int personNumber;
   public int partnerNumber;
   public String dayLabel;
   public String nextDayLabel;
   public TtsSheetFragment audioDialog;
   public TextToSpeech tts;
   public MediaPlayer mediaPlayer;
   public int thumbsSwapped;
   public final String fileName;
   public boolean audioReady;
   public int ttsStatus;
   public long lastClickTime;

   public CompatibleDetailActivity() {
      // The same path is rebuilt here and in onDone, so the file name must stay the same in both
      // places.
      this.fileName = "speak_tts.wav";
      this.audioReady = false;
      this.ttsStatus = TextToSpeech.ERROR;
      this.lastClickTime = 0L;
   }


   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = CompatibleDetailBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.initData();
      this.bindClickListeners();
      this.loadBanner();
   }

   @Override
   public void attachBaseContext(Context newBase) {
      Configuration cfg = new Configuration(newBase.getResources().getConfiguration());
      // The font scale comes from the font_size preference and defaults to baseScale. It must be
      // set before the base context is attached.
      cfg.fontScale = PrefsHelper.getInstance(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
      this.applyOverrideConfiguration(cfg);
      super.attachBaseContext(newBase);
   }

   public final void initData() {
      MyApplication.getInstance().logFirebaseEvent("Love_Detail", new Bundle());
      this.binding.shareText.setText(FeedbackHelper.getSupportMailLink());
      this.binding.playButton.setImageResource(DrawableRes.ic_play);
      this.tts = new TextToSpeech(this, this);
      this.mediaPlayer = new MediaPlayer();
      this.loadingDialog = new LoadingDialog(this);
      this.loadingDialog.setCancelable(true);
      if(this.getIntent() != null) {
         // If the extra is missing, 1 is used. A value of 1 uses yearNumber with today's label, 2
         // uses nextYearNumber with the next label, and anything else reduces day, month and year.
         this.calcType = this.getIntent().getIntExtra("CalculateCompatibility", 1);
      }

      // Unset preferences come back as 0 for numbers and "" for names.
      int dayNumber = prefs.PrefsHelper.getInstance(this).getInt(prefs.PrefsHelper.dayNumberKey, 0);
      this.dayLabel = dayNumber + " " + this.getResources().getString(StringRes.screen_title);
      // This evaluates left to right, so the int addition happens before string concatenation: a
      // stored 5 gives "6 " followed by the title.
      this.nextDayLabel = dayNumber + 1 + " " + this.getResources().getString(StringRes.screen_title);
      this.birthDay = prefs.PrefsHelper.getInstance(this).getInt("pref_birth_date", 0);
      this.birthMonth = prefs.PrefsHelper.getInstance(this).getInt("pref_birth_month", 0);
      this.birthYear = prefs.PrefsHelper.getInstance(this).getInt("pref_birth_year", 0);
      this.firstName = prefs.PrefsHelper.getInstance(this).getString("pref_first_name", "");
      this.compBirthDay = prefs.PrefsHelper.getInstance(this).getInt("pref_comp_birth_date", 0);
      this.compBirthMonth = prefs.PrefsHelper.getInstance(this).getInt("pref_comp_birth_month", 0);
      this.compBirthYear = prefs.PrefsHelper.getInstance(this).getInt("pref_comp_birth_year", 0);
      this.secondName = prefs.PrefsHelper.getInstance(this).getString("pref_comp_first_name", "");
      if(this.calcType == 1) {
         this.binding.dayText.setText(this.dayLabel);
         this.personNumber = (new NumerologyCalculator()).yearNumber(this.birthDay, this.birthMonth);
         this.partnerNumber = (new NumerologyCalculator()).yearNumber(this.compBirthDay, this.compBirthMonth);
      } else if(this.calcType == 2) {
         this.binding.dayText.setText(this.nextDayLabel);
         this.personNumber = (new NumerologyCalculator()).nextYearNumber(this.birthDay, this.birthMonth);
         this.partnerNumber = (new NumerologyCalculator()).nextYearNumber(this.compBirthDay, this.compBirthMonth);
      } else {
         this.binding.dayText.setText(this.getResources().getString(StringRes.compatibility_title));
         this.personNumber = (new NumerologyCalculator()).reduceThreeNumbers(this.birthDay, this.birthMonth, this.birthYear);
         this.partnerNumber = (new NumerologyCalculator()).reduceThreeNumbers(this.compBirthDay, this.compBirthMonth, this.compBirthYear);
      }

      this.loadCompatibility();
      this.applyThumbIcons();
   }

   public final void bindClickListeners() {
      this.binding.backButton.setOnClickListener((view) -> {
         this.onBackClick(view);
      });
      this.binding.shareText.setOnClickListener((view) -> {
         this.onSupportMailClick(view);
      });
      this.binding.thumbsUpButton.setOnClickListener((view) -> {
         this.onThumbsUpClick(view);
      });
      this.binding.thumbsDownButton.setOnClickListener((view) -> {
         this.onThumbsDownClick(view);
      });
      this.binding.playButton.setOnClickListener((view) -> {
         this.onPlayClick(view);
      });
   }

   @Override
   public void onPause() {
      super.onPause();
      // The icon is reset to play so it matches the paused player.
      this.binding.playButton.setImageResource(DrawableRes.ic_play);
      this.mediaPlayer.pause();
   }

   private void onBackClick(View view) {
      this.onBackPressed();
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // Every back press counts as a page view and logs an event.
      MyApplication.getInstance().incrementPageViewCount();
      MyApplication.getInstance().logFirebaseEvent("Love_Back", new Bundle());
   }

   private void onSupportMailClick(View view) {
      if(this.binding.playButton.isEnabled()) {
         // Share and both thumbs share lastClickTime, so a second tap on any of them within 1000
         // ms is ignored. They also do nothing while the play button is disabled.
         if(SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
            return;
         }

         this.lastClickTime = SystemClock.elapsedRealtime();
         (new FeedbackHelper(this)).sendSupportEmail(this, this.binding.dayText.getText().toString());
      }

   }

   private void onThumbsUpClick(View view) {
      if(this.binding.playButton.isEnabled()) {
         if(SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
            return;
         }

         this.lastClickTime = SystemClock.elapsedRealtime();
         // A nonzero swap flag swaps both the icons and the actions. The thumb-up icon always
         // opens rating and the thumb-down icon always opens contact.
         if(this.thumbsSwapped == 0) {
            (new FeedbackHelper(this)).showRatingDialog(this, this.getString(StringRes.screen_title));
         } else {
            (new FeedbackHelper(this)).showContactDialog(this, this.getString(StringRes.screen_title));
         }
      }

   }

   private void onThumbsDownClick(View view) {
      if(this.binding.playButton.isEnabled()) {
         if(SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
            return;
         }

         this.lastClickTime = SystemClock.elapsedRealtime();
         if(this.thumbsSwapped == 0) {
            (new FeedbackHelper(this)).showContactDialog(this, this.getString(StringRes.screen_title));
         } else {
            (new FeedbackHelper(this)).showRatingDialog(this, this.getString(StringRes.screen_title));
         }
      }

   }

   /**
    * The first tap synthesizes the heading and reading into a file, and onDone then shows the
    * player sheet. Once audioReady is set, later taps reuse that file and skip synthesis. After
    * the sheet opens, the button stays disabled for 2 seconds.
    */
   private void onPlayClick(View view) {
      // Each play tap also counts as a page view.
      MyApplication.getInstance().incrementPageViewCount();
      this.binding.playButton.setEnabled(false);
      if(this.ttsStatus == android.speech.tts.TextToSpeech.SUCCESS) {
         this.loadingDialog.show();
         HashMap<String, String> params = new HashMap();
         params.put("utteranceId", "speakTts");
         String filePath = this.getApplicationInfo().dataDir + "/" + this.fileName;
         // Heading and reading are joined with no separator between them.
         String speechText = this.binding.headingText.getText().toString() + this.binding.readingText.getText().toString();
         // the text is synthesized to a file first; once it exists it is played directly
         if(!this.audioReady) {
            // While synthesis runs, the loading dialog stays up until onDone or onError dismisses
            // it. Enabled again only if synthesis could not start; else onDone or onError does.
            if(this.tts.synthesizeToFile(speechText, params, filePath) != TextToSpeech.SUCCESS) {
               this.binding.playButton.setEnabled(true);
            }
         } else {
            this.loadingDialog.dismiss();
            this.audioDialog = TtsSheetFragment.newInstance(Uri.fromFile(new File(filePath)).toString(),
                  this.binding.dayText.getText().toString(), this.binding.playButton);
            this.audioDialog.show(this.getSupportFragmentManager(), TtsSheetFragment.TAG);
            this.keepScreenOn();
            this.binding.playButton.setEnabled(false);
            this.binding.playButton.postDelayed(() -> {
               this.reenableTts();
            }, 2000L);
         }
      } else {
         this.binding.playButton.setEnabled(true);
         Toast.makeText(this.getBaseContext(), "TextToSpeech Engine is not initialized", Toast.LENGTH_SHORT).show();
      }

   }

   private void reenableTts() {
      this.binding.playButton.setEnabled(true);
   }

   public void keepScreenOn() {
      if(this.audioDialog != null && this.audioDialog.isAdded()) {
         this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }

   }

   public final void applyThumbIcons() {
      MyApplication app = MyApplication.getInstance();
      this.thumbsSwapped = prefs.PrefsHelper.getInstance(app).getInt("swap_thumb_up_and_down", 0);
      if(this.thumbsSwapped == 0) {
         this.setThumbIcons(DrawableRes.ic_thumb_up, DrawableRes.ic_thumb_down);
      } else {
         this.setThumbIcons(DrawableRes.ic_thumb_down, DrawableRes.ic_thumb_up);
      }

   }

   public final void setThumbIcons(int thumbUp, int thumbDown) {
      this.binding.thumbsUpButton.setImageResource(thumbUp);
      this.binding.thumbsDownButton.setImageResource(thumbDown);
   }

   public void loadBanner() {
      try {
         // A banner is attempted only when at least one ad unit id is non-empty. If no view comes
         // back, the container is hidden. If both ids are empty, the container is left as laid
         // out.
         if(!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
            View adView = (new AdLoader(this)).createBannerView();
            if(adView != null) {
               this.binding.adContainer.removeAllViews();
               this.binding.adContainer.addView(adView);
            } else {
               this.binding.adContainer.setVisibility(View.GONE);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void loadCompatibility() {
      // The key is built as "person-partner", for example 3 and 7 give "3-7", and is compared
      // case-insensitively with each entry's combinations.
      String combinationIndex = "" + this.personNumber + "-" + this.partnerNumber;

      try {
         Gson compTitleGson = (new GsonBuilder()).create();
         com.example.numerology.model.MainModel dataFile = compTitleGson.fromJson(FeedbackHelper.readCachedFile(this, MyApplication.defaultDataFileName), com.example.numerology.model.MainModel.class);
         // If no entry matches, the index stays 0 and the first entry's text is shown. An empty
         // list makes get(0) throw, and the catch below leaves the texts unchanged.
         int compatElementIndex = 0;

         for(int i = 0; i < dataFile.getCompatibilty().size(); ++i) {
            if(dataFile.getCompatibilty().get(i).getCombinations().equalsIgnoreCase(combinationIndex)) {
               compatElementIndex = i;
               break;
            }
         }

         String headingTxt = dataFile.getCompatibilty().get(compatElementIndex).getHeading();
         String readingTxt = dataFile.getCompatibilty().get(compatElementIndex).getReading();
         headingTxt = headingTxt.replace("<FIRST PERSON>", this.firstName);
         headingTxt = headingTxt.replace("<SECOND PERSON>", this.secondName);
         readingTxt = readingTxt.replace("<FIRST PERSON>", this.firstName);
         readingTxt = readingTxt.replace("<SECOND PERSON>", this.secondName);
         this.binding.headingText.setText(Html.fromHtml(headingTxt));
         this.binding.readingText.setText(Html.fromHtml(readingTxt));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onInit(int status) {
      // The listener is attached whatever status the engine reports.
      this.ttsStatus = status;
      if(this.tts != null) {
         this.setupTtsListener(this.tts);
      }

   }

   public void setupTtsListener(TextToSpeech tts) {
      this.tts = tts;
      if(tts != null) {
         try {
            tts.setOnUtteranceProgressListener(new android.speech.tts.UtteranceProgressListener() {
               @Override
               public void onDone(String utteranceId) {
                  runOnUiThread(() -> {
                  // Setting this flag makes later play taps open the saved file without
                  // synthesizing again.
                  CompatibleDetailActivity.this.audioReady = true;
                  CompatibleDetailActivity.this.loadingDialog.dismiss();
                  TtsSheetFragment.newInstance(Uri.fromFile(new File(CompatibleDetailActivity.this.getApplicationInfo().dataDir + "/" + CompatibleDetailActivity.this.fileName)).toString(),
                        CompatibleDetailActivity.this.binding.dayText.getText().toString(), CompatibleDetailActivity.this.binding.playButton)
                        .show(CompatibleDetailActivity.this.getSupportFragmentManager(), TtsSheetFragment.TAG);
                  CompatibleDetailActivity.this.binding.playButton.setEnabled(false);
                  CompatibleDetailActivity.this.binding.playButton.postDelayed(() -> {
                     this.enablePlayButton();
                  }, 2000L);
                  });
               }

               @Override
               public void onError(String utteranceId) {
                  // Called on the engine's thread, as onDone: the dialog closes and speak can be
                  // tried again.
                  runOnUiThread(() -> {
                     CompatibleDetailActivity.this.loadingDialog.dismiss();
                     CompatibleDetailActivity.this.binding.playButton.setEnabled(true);
                     Toast.makeText(CompatibleDetailActivity.this.getBaseContext(), "The text could not be read aloud",
                           Toast.LENGTH_SHORT).show();
                  });
               }

               @Override
               public void onStart(String utteranceId) {
               }

               private void enablePlayButton() {
                  CompatibleDetailActivity.this.binding.playButton.setEnabled(true);
               }
            });
         } catch (Exception ex) {
            ex.printStackTrace();
         }

      }
   }


   @Override
   public void onDestroy() {
      // Speech and the player are stopped before they are shut down and released.
      this.tts.stop();
      this.tts.shutdown();
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
      super.onDestroy();
   }
}
