/*
 * Runs an onboarding pager whose pages come from two string-array resources, with four buttons and
 * three looping animations. onCreate registers this instance with MyApplication, builds the pager
 * and its tab indicator, then wires the clicks, the animation repeats and a page callback that
 * shows only the buttons that fit each page. Two buttons finish onboarding by storing the
 * pref_howto_activity flag and then either showing the registered splash activity's full-screen ad
 * or opening PersonalDetailsActivity. Back opens an exit bottom sheet, and onResume restarts from
 * SplashActivity once a rating has been saved while the network is up.
 */
package com.example.numerology.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.numerology.application.MyApplication;
import com.google.android.material.tabs.TabLayout;

import app.adapter.StringPairAdapter;
import app.databinding.HomeScreenBinding;
import app.dialog.ExitDialog;
import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;

import prefs.PrefsHelper;

import v4.ArrayRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class HowToActivity extends AppCompatActivity {

    public HomeScreenBinding binding;
    /**
     * Both lists are replaced in initViews by fixed-size lists backed by the resource arrays.
     */
    public List<String> titles = new ArrayList<>();
    public List<String> values = new ArrayList<>();
    public StringPairAdapter pagerAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Publishes this instance through howToActivityInstance; initViews also stores it in
        // howToActivity.
        MyApplication.getInstance().loadPersonalDetailNative();
        MyApplication.getInstance().howToActivityInstance = this;
        initViews();
        setupListeners();
        MyApplication.adShowMode = "1";

    }



    public final void setupListeners() {
        // panel4Title and titleOne both complete onboarding; titleThree moves back one page and
        // titleTwo moves forward one.
        binding.panel4Title.setOnClickListener(view -> onSkipClick(view));
        binding.titleThree.setOnClickListener(view -> onPreviousClick(view));
        binding.titleOne.setOnClickListener(view -> onFinishClick(view));
        binding.titleTwo.setOnClickListener(view -> onNextClick(view));

        binding.animationOne.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            // The two repeat listeners mirror each other: each swaps which of the three animations
            // restart (playAnimation) and which resume (resumeAnimation).
            @Override
            public void onAnimationRepeat(Animator animator) {
                binding.animationOne.playAnimation();
                binding.animationThree.resumeAnimation();
                binding.animationTwo.playAnimation();
            }
        });
        binding.animationThree.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

                binding.animationThree.playAnimation();
                binding.animationTwo.resumeAnimation();
                binding.animationOne.resumeAnimation();
            }
        });

        setupPageListener();
    }



    public final void initViews() {
        DebugLog.error("TAGHowToActivity initView() HowToActivity......");
        MyApplication.getInstance().howToActivity = this;
        String[] titleArray = getResources().getStringArray(ArrayRes.titles);
        titles = Arrays.asList(titleArray);
        String[] valueArray = getResources().getStringArray(ArrayRes.values);
        values = Arrays.asList(valueArray);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        layoutManager.setReverseLayout(false);

        pagerAdapter = new StringPairAdapter(titles, values);
        binding.pager.setAdapter(pagerAdapter);
        // The mediator creates one tab per adapter item and keeps the indicator's selection in
        // step with the pager.
        new com.google.android.material.tabs.TabLayoutMediator(binding.panelViewPagerIndicator, binding.pager, (tab, position) -> setTabText(tab, position)).attach();
    }

    public static void setTabText(TabLayout.Tab tab, int position) {

    }

    private void onSkipClick(View v) {
        completeOnboarding();
    }

    private void onPreviousClick(View v) {
        // The page callback hides and disables titleThree on page 0, so this button never asks for
        // page -1.
        binding.pager.setCurrentItem(getPreviousPage(), true);
        setupPageListener();
    }

    private void onNextClick(View v) {
        // titleTwo is hidden on page 3, so this button is not offered on the last page the
        // callback handles.
        binding.pager.setCurrentItem(getNextPage(), true);
        setupPageListener();
    }

    private void onFinishClick(View v) {
        completeOnboarding();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        float scale = PrefsHelper.from(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
        override.fontScale = scale;
        applyOverrideConfiguration(override);
        super.attachBaseContext(newBase);
    }

    /**
     * Plain offsets from the current page: from page 2, next is 3 and previous is 1.
     */
    public final int getNextPage() {
        return binding.pager.getCurrentItem() + 1;
    }

    public final int getPreviousPage() {
        return binding.pager.getCurrentItem() - 1;
    }

    public final void setupPageListener() {
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Shows the navigation buttons that fit the selected page
            @Override
            public void onPageSelected(int pagePos) {
                // Page 0 shows only titleTwo; pages 1 and 2 also show titleThree, enabled; page 3
                // hides titleTwo and shows titleThree and titleOne. Any other position leaves the
                // buttons as they were.
                switch (pagePos) {
                    case 0:
                        binding.titleTwo.setVisibility(View.VISIBLE);
                        binding.titleOne.setVisibility(View.GONE);
                        binding.titleThree.setVisibility(View.GONE);
                        binding.titleThree.setEnabled(false);
                        break;
                    case 1:
                    case 2:
                        binding.titleTwo.setVisibility(View.VISIBLE);
                        binding.titleOne.setVisibility(View.GONE);
                        binding.titleThree.setVisibility(View.VISIBLE);
                        binding.titleThree.setEnabled(true);
                        break;
                    case 3:
                        binding.titleTwo.setVisibility(View.GONE);
                        binding.titleThree.setVisibility(View.VISIBLE);
                        binding.titleThree.setEnabled(true);
                        binding.titleOne.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen directly; it counts a page view and shows the exit sheet.
        onExitRequested();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.error("TAGHowToActivity Utils.isClickExit ==> " + FeedbackHelper.isRatingSaved);
        // Both the network and the saved-rating flag must hold, and the flag is cleared first so a
        // later resume does not restart the app again.
        if (FeedbackHelper.isNetworkAvailable(this) && FeedbackHelper.isRatingSaved) {
            FeedbackHelper.isRatingSaved = false;
            DebugLog.error("TAGHowToActivity  opn splash ");
            startActivity(new Intent(this, SplashActivity.class));
            MyApplication.getInstance().finishAllActivities();
        }
    }

    public final void onExitRequested() {
        MyApplication.getInstance().incrementPageViewCount();
        showExitSheet();
    }

    public final void completeOnboarding() {
        MyApplication.getInstance().incrementPageViewCount();
        PrefsHelper store = PrefsHelper.from(HowToActivity.this);
        // requireNonNull fails fast if no preference store is returned, before any navigation
        // happens.
        Objects.requireNonNull(store).putBoolean("pref_howto_activity", true);

        // With a splash activity registered, it clears adFromPrivacyAccept and shows its
        // full-screen ad while this screen stays open; otherwise PersonalDetailsActivity opens and
        // this screen finishes.
        if (MyApplication.getInstance().splashActivity != null) {
            MyApplication.getInstance().splashActivity.adFromPrivacyAccept = false;
            MyApplication.getInstance().splashActivity.showFullScreenAds();
        } else {
            startActivity(new Intent(HowToActivity.this, PersonalDetailsActivity.class));
            finish();
        }
    }

    public final void showExitSheet() {
        try {
            // Any exception while showing the sheet, such as one thrown after the activity's state
            // has been saved, is logged instead of crashing.
            ExitDialog.newInstance(i -> onExitSheetResult(i)).show(getSupportFragmentManager(), "ExitBottomSheet");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onExitSheetResult(int result) {

    }
}
