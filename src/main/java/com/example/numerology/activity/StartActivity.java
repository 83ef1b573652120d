/*
 * Shows the start screen that new users reach from the splash: looping animations, a counter that
 * runs from 1 to 9, and a terms line whose privacy-policy and terms labels are clickable. Tapping
 * start disables the button, shows progress and, two seconds later, sets pref_start_activity,
 * flags the splash as coming from privacy acceptance and asks it to show an interstitial or route
 * onward, then finishes. The pending start step is dropped on pause, stop and back, so leaving the
 * screen cancels it. The application holds a reference to this activity until it is destroyed.
 */
package com.example.numerology.activity;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.application.MyApplication;

import androidx.core.content.ContextCompat;

import app.databinding.AnimatedResultBinding;

import prefs.PrefsHelper;

import app.util.DebugLog;
import app.util.FeedbackHelper;

import v4.ColorRes;
import v4.StringRes;

public class StartActivity extends AppCompatActivity {
    public AnimatedResultBinding binding;
    /**
     * Created in initView; its only posted task is the delayed start step.
     */
    public Handler handler;

    public static AnimatedResultBinding getBinding(StartActivity activity) {
        return activity.binding;
    }

    /**
     * Acts only if the splash has registered itself on the application. The preference is written
     * before showFullScreenAds so that the ad's close callback routes as for a returning user.
     * Without a registered splash only the progress view is hidden.
     */
    private void onStartDelayFinished() {
        binding.progressView.setVisibility(View.GONE);

        if (MyApplication.getInstance().splashActivity != null) {
            PrefsHelper.getInstance(StartActivity.this).putBoolean("pref_start_activity", true);
            MyApplication.getInstance().splashActivity.adFromPrivacyAccept = true;
            MyApplication.getInstance().splashActivity.showFullScreenAds();
            finish();
        }
    }

    /**
     * The evaluator yields Integers, so the text always shows whole numbers.
     */
    private void updateCounterText(ValueAnimator animation) {
        binding.number.setText(String.valueOf(animation.getAnimatedValue()));
    }

    /**
     * Linear interpolation rounded to the nearest integer: fraction 0.3 from 1 to 9 gives 1 + 8 ×
     * 0.3 = 3.4, shown as 3; fraction 0.5 gives 5.
     */
    public static Integer evaluateInteger(float fraction, Integer startValue, Integer endValue) {
        return Math.round(startValue + (endValue - startValue) * fraction);
    }

    public final void startCounterAnimation() {
        //Counter Text
        ValueAnimator animator = new ValueAnimator();
        // Counts from 1 to 9 over 5000 ms, each frame passing through evaluateInteger.
        animator.setObjectValues(1, 9);
        animator.addUpdateListener(this::updateCounterText);
        animator.setEvaluator((TypeEvaluator<Integer>) (fraction, startValue, endValue) -> evaluateInteger(fraction, startValue, endValue));
        animator.setDuration(5000);
        animator.start();
        animator.setRepeatCount(9);
    }

    /**
     * Wires the start button and the lead and mirror repeat swap for the three animations that
     * initView has already started.
     */
    public final void setupAnimationListeners() {


        binding.startButton.setOnClickListener(StartActivity.this::onStartClicked);
        binding.leadAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
                getBinding(StartActivity.this).leadAnimation.playAnimation();
                getBinding(StartActivity.this).mirrorAnimation.resumeAnimation();
                getBinding(StartActivity.this).followAnimation.playAnimation();
            }
        });
        binding.mirrorAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
                // Same swap as on the splash: on each mirror repeat the mirror restarts while lead
                // and follow resume.
                getBinding(StartActivity.this).mirrorAnimation.playAnimation();
                getBinding(StartActivity.this).followAnimation.resumeAnimation();
                getBinding(StartActivity.this).leadAnimation.resumeAnimation();
            }
        });
    }

    private void onStartClicked(View v) {
        beginStartSequence();
    }

    /**
     * Disabling the button keeps a second tap from posting a second start step; onPause re-enables
     * it when the step is cancelled.
     */
    public final void beginStartSequence() {
        binding.startButton.setEnabled(false);
        MyApplication.getInstance().incrementPageViewCount();
        binding.progressView.setVisibility(View.VISIBLE);
        handler.postDelayed(this::onStartDelayFinished, 2000);
    }

    public final void initView() {
        DebugLog.error("TAGStartActivity initView() StartActivity......");
        // The application holds this screen until onDestroy clears the reference.
        MyApplication.getInstance().startActivity = this;
        this.handler = new Handler();

        binding.leadAnimation.resumeAnimation();
        binding.mirrorAnimation.playAnimation();
        binding.followAnimation.resumeAnimation();
        setupPrivacyLinks();
        startCounterAnimation();
    }

    public final void setupPrivacyLinks() {
        // The template's IDS_PRIVACY_POLICY placeholder is replaced by the privacy label and the
        // terms label is appended after a space, so the terms label is always present in the text.
        String s = getString(StringRes.privacyTermsText).replace("IDS_PRIVACY_POLICY", getResources().getString(StringRes.privacyPolicyLabel)) + " " + getString(StringRes.termsOfServiceLabel);
        final SpannableString text = new SpannableString(s);
        final String target1 = getString(StringRes.privacyPolicyLabel);
        final String target2 = getString(StringRes.termsOfServiceLabel);

        // Both spans count a page view and open PrivacyPolicyActivity with the document address in
        // the privacy_terms extra, or show a no-internet toast when offline.
        ClickableSpan productPrivacyClick = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                MyApplication.getInstance().incrementPageViewCount();
                if (FeedbackHelper.isNetworkAvailable(StartActivity.this)) {
                    try {
                        Intent intent = new Intent(StartActivity.this, PrivacyPolicyActivity.class);
                        intent.putExtra("privacy_terms", "https://app-docs.example/privacy-policy");
                        StartActivity.this.startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    Toast.makeText(StartActivity.this, "" + StartActivity.this.getResources().getString(StringRes.noInternetMessage), Toast.LENGTH_SHORT).show();
                }
            }
        };

        ClickableSpan termsClick = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                MyApplication.getInstance().incrementPageViewCount();
                if (FeedbackHelper.isNetworkAvailable(StartActivity.this)) {
                    try {
                        Intent intent = new Intent(StartActivity.this, PrivacyPolicyActivity.class);
                        intent.putExtra("privacy_terms", "https://app-docs.example/terms-of-service");
                        StartActivity.this.startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    Toast.makeText(StartActivity.this, "" + StartActivity.this.getResources().getString(StringRes.noInternetMessage), Toast.LENGTH_SHORT).show();
                }
            }
        };


        // Each label's first case-insensitive match marks where its span starts; both labels must
        // be found, since a start of -1 would make setSpan throw.
        int i1 = s.toLowerCase().indexOf(target1.toLowerCase());
        int i2 = s.toLowerCase().indexOf(target2.toLowerCase());

        text.setSpan(productPrivacyClick, i1, i1 + target1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(termsClick, i2, i2 + target2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorRes.accent)), i1, i1 + target1.length(), 0);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorRes.accent)), i2, i2 + target2.length(), 0);

        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        binding.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.privacyText.setText(text);

    }


    @Override
    public void onResume() {
        super.onResume();
        DebugLog.error("TAGStartActivity  onresume......");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AnimatedResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
        setupAnimationListeners();
    }

    @Override
    public void onBackPressed() {
        DebugLog.error("TAGStartActivity onBackPressed ...........");
        // Drops a pending start step, then finishes the splash kept alive behind this screen, and
        // finishAffinity ends the task's remaining activities; if anything throws, only this
        // screen finishes.
        handler.removeCallbacksAndMessages(null);
        try {
            if (MyApplication.getInstance().splashActivity != null) {
                MyApplication.getInstance().splashActivity.finish();
            }
            DebugLog.error("TAGStartActivity onBackPressed TRY...........");
            finish();
            finishAffinity();

        } catch (Exception e1) {
            DebugLog.error("TAGStartActivity onBackPressed CATCH...........");
            finish();
            e1.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.error("TAGStartActivity onPause ...........");
        // A start step in progress is cancelled on pause, so the progress is hidden and the button
        // enabled for another tap.
        if (binding.progressView.getVisibility() == View.VISIBLE) {
            binding.progressView.setVisibility(View.GONE);
            binding.startButton.setEnabled(true);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLog.error("TAGStartActivity onStop onBackPressed ...........");
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The application holds this screen only while it lives.
        if (MyApplication.getInstance().startActivity == this) MyApplication.getInstance().startActivity = null;
    }

}
