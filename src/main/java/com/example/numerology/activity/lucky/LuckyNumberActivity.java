/*
 * Shows the saved lucky number, with a hint overlay that repeats the number and stays up until it
 * is dismissed once ("pref_lnum"). The lucky color button starts LoadingActivity with code 6 and
 * posts the LuckyColorActivity launch on the static handler after shortLimit. Because
 * LoadingActivity's onPause empties this handler for code 6, pausing the loader drops that launch.
 * Thumb buttons swap rating and contact roles by the shared swap setting, and lastClickTime
 * debounces most buttons together.
 */
package com.example.numerology.activity.lucky;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.LuckyNumberActivityBinding;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;

import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;

import ads.AdLoader;

import prefs.PrefsHelper;

import v4.DrawableRes;
import v4.StringRes;

import java.util.Objects;

public class LuckyNumberActivity extends AppCompatActivity {

    public int luckyNumber = 1;

    public LuckyNumberActivityBinding binding;

    /**
     * Static so LoadingActivity can reach it. initScreen replaces it on each creation, and
     * openLoading posts on it.
     */
    public static Handler handler;
    public int thumbSwap;

    // click debounce
    public long lastClickTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LuckyNumberActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initScreen();
        setupClickListeners();
        loadBannerAd();
    }

    public final void setupClickListeners() {
        // Unlike the color screen, info shows the number hint and counts a page view.
        binding.infoButton.setOnClickListener(v -> onInfoClicked(v));
        binding.hint.closeButton.setOnClickListener(v -> onDismissClicked(v));
        binding.backButton.setOnClickListener(v -> goBack(v));
        binding.shareButton.setOnClickListener(v -> onSupportMailClicked(v));
        binding.hint.shareButton.setOnClickListener(v -> onSupportMailClicked2(v));
        binding.likeButton.setOnClickListener(v -> onLikeClicked(v));
        binding.dislikeButton.setOnClickListener(v -> onDislikeClicked(v));
        // taps on the overlay are consumed
        binding.hint.hintContainer.setOnClickListener(v -> onOverlayTapped(v));
        binding.luckyColorButton.setOnClickListener(v -> openLoading(v));
    }

    private void onInfoClicked(View view) {
        // debounce
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();
        showNumber();
    }

    /**
     * No debounce. Saving "pref_lnum" keeps initScreen from opening the hint on later visits.
     */
    private void onDismissClicked(View view) {
        MyApplication.getInstance().incrementPageViewCount();
        binding.hint.hintContainer.setVisibility(View.GONE);
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
        Objects.requireNonNull(prefsHelper);
        prefsHelper.putBoolean("pref_lnum", true);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void onSupportMailClicked(View view) {
        sendSupportMail(getResources().getString(StringRes.numberTitle));
    }

    /**
     * The hint's own share button, so mail can be sent without closing the overlay first.
     */
    private void onSupportMailClicked2(View view) {
        // same action as onSupportMailClicked
        sendSupportMail(getResources().getString(StringRes.numberTitle));
    }

    private void onLikeClicked(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // Any nonzero thumbSwap exchanges the dialogs, matching the exchanged icons, so the
        // thumb-up image always opens rating.
        if (thumbSwap == 0) {
            // Thumb Up
            new FeedbackHelper(this).showRatingDialog(this, getString(StringRes.numberTitle));
        } else {
            new FeedbackHelper(this).showContactDialog(this, getString(StringRes.numberTitle));
        }
    }

    private void onDislikeClicked(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // Thumb Down -> support
        if (thumbSwap == 0) {
            new FeedbackHelper(this).showContactDialog(this, getString(StringRes.numberTitle));
        } else {
            new FeedbackHelper(this).showRatingDialog(this, getString(StringRes.numberTitle));
        }
    }

    public static void onOverlayTapped(View view) {
        // used to consume taps when overlay visible
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        float scaleFactor = PrefsHelper.getInstance(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
        configuration.fontScale = scaleFactor;
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the hint is showing. Otherwise it counts a page view before
        // leaving.
        if (binding.hint.hintContainer.getVisibility() == View.GONE) {
            MyApplication.getInstance().incrementPageViewCount();
            super.onBackPressed();
        }
    }

    private void openLoading(View view) {
        // The debounce check comes first, so a rejected tap is not counted as a page view.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        MyApplication.getInstance().incrementPageViewCount();
        lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(LuckyNumberActivity.this, LoadingActivity.class);
        intent.putExtra("LoadHeading", getResources().getString(StringRes.appTitle));
        // Code 6 is the value LoadingActivity maps to clearing LuckyNumberActivity.handler when it
        // pauses.
        intent.putExtra("LoadActivity", 6);
        startActivity(intent);
        NumerologyCalculator numerologyCalculator = new NumerologyCalculator();
        // Uses the same shortLimit as the loader's own finish timer.
        handler.postDelayed(this::openLuckyColor, numerologyCalculator.shortLimit);
    }

    private void openLuckyColor() {
        startActivity(new Intent(LuckyNumberActivity.this, LuckyColorActivity.class));
    }

    public void loadBannerAd() {
        try {
            // Tried only when at least one of the two banner unit ids is set. A null banner view
            // hides the container instead.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                AdLoader loader = new AdLoader(this);
                View bannerView = loader.createBannerView();
                if (bannerView != null) {
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(bannerView);
                } else {
                    binding.adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendSupportMail(String message) {
        // Shares lastClickTime with the other buttons, so any debounced tap within the last second
        // blocks the mail.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();
        new FeedbackHelper(this).sendSupportEmail(this, message);
    }

    /**
     * Shows the overlay and fills it from luckyNumber, so initScreen must load the number before
     * this runs.
     */
    public final void showNumber() {
        binding.hint.hintContainer.setVisibility(View.VISIBLE);
        binding.hint.shareButton.setText(FeedbackHelper.getSupportMailLink());
        binding.hint.numberText.setText(String.valueOf(luckyNumber));
    }

    public final void initScreen() {
        showAd();
        // Created here on the main thread, before any openLoading call can post to it.
        handler = new Handler();
        binding.titleText.setText(getResources().getString(StringRes.numberLabel));
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
        // Reads 0 when no lucky number has been saved yet.
        luckyNumber = prefsHelper.getInt(PrefsHelper.luckyNumberKey, 0);
        binding.numberText.setText(String.valueOf(luckyNumber));
        // A missing flag reads as false, so the first visit opens the hint with the number.
        if (prefsHelper.getBoolean("pref_lnum", false) == false) {
            showNumber();
        }
        binding.shareButton.setText(FeedbackHelper.getSupportMailLink());
        applySwapSettings();
    }

    public final void applySwapSettings() {
        int thumbsUpRes;
        int thumbsDownRes;
        thumbSwap = PrefsHelper.getInstance(MyApplication.getInstance())
                .getInt("swap_thumb_up_and_down", 0);

        if (thumbSwap == 0) {
            thumbsUpRes = DrawableRes.thumbUp;
            thumbsDownRes = DrawableRes.thumbDown;
        } else {
            thumbsUpRes = DrawableRes.thumbDown;
            thumbsDownRes = DrawableRes.thumbUp;
        }
        setThumbImages(thumbsUpRes, thumbsDownRes);
    }

    public final void setThumbImages(int up, int down) {
        binding.likeButton.setImageResource(up);
        binding.dislikeButton.setImageResource(down);
    }

    public final void showAd() {
        try {
            // Shows the loaded home interstitial only when shouldShowHomeAd allows it. Otherwise
            // it requests a load, and any exception is printed and ignored.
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
