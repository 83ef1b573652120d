/*
 * Runs the launch screen: it plays paired looping animations, fades the logo into a typewriter
 * caption, and routes the user once two gates are both open. One gate opens two seconds after the
 * typing completes, the other after a configurable waiting time, and both call
 * showAndOpenActivity, so whichever opens last shows the progress view and, one second later,
 * either a loaded interstitial or openActivity. openActivity picks the next screen from three
 * boolean preferences, and the AdMob interstitial's close callback also ends in openActivity. The
 * activity registers itself on the application so StartActivity can later call showFullScreenAds
 * on it, and it may download a more-apps JSON file on a background thread.
 */
package com.example.numerology.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.activity.bottomview.YouActivity;
import com.example.numerology.application.MyApplication;

import ads.InterstitialCallback;
import ads.InterstitialAdManager;

import app.databinding.SplashBinding;

import prefs.PrefsHelper;

import p5.TypewriterView;

import app.util.DebugLog;
import app.util.DreamSpeakPrefs;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;

import v4.FontRes;
import v4.StringRes;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashActivity extends AppCompatActivity {
    public static int splashStep;
    public SplashBinding binding;
    /**
     * Main-thread handler created in initView; it carries every splash timer, and onDestroy drops
     * them all at once.
     */
    public Handler handler;
    /**
     * Built afresh by setupTypewriter after the logo fade and set to null by onBackPressed, so
     * stopTypewriter checks for null first.
     */
    public TypewriterView typewriter;
    public boolean typingStopped = false;
    /**
     * Set when the splash interstitial closes, so showFullScreenAds will not show an interstitial
     * again afterwards.
     */
    public boolean adDismissed = false;
    /**
     * True between onPause and onResume; while true, showAdOrOpen shows no interstitial and
     * openActivity starts no StartActivity.
     */
    public boolean paused = false;
    /**
     * Set by StartActivity just before it calls showFullScreenAds; when no ad can be shown it
     * sends the user to HowToActivity without finishing this screen.
     */
    public boolean adFromPrivacyAccept;
    /**
     * Milliseconds from initView until the logo starts its 500 ms fade into the caption.
     */
    public int animationDelay = 3000;
    /**
     * Milliseconds before the time gate opens; the default 11000 is replaced by the
     * splash_waiting_time preference when that parses as an integer.
     */
    public int splashWaitingTime = 11000;
    /**
     * The two routing gates: showAndOpenActivity proceeds only when both are true. The typing gate
     * is reset to false each time a typewriter is built.
     */
    public boolean typeAnimationFinished = false;
    public boolean splashTimeFinished = false;

    /**
     * Gives the anonymous animation listeners the binding through a static call.
     */
    public static SplashBinding getBinding(SplashActivity activity) {
        return activity.binding;
    }

    /**
     * Used by the interstitial close callback to run the normal routing from inside the callback
     * object.
     */
    public static void openActivityFromAd(SplashActivity activity) {
        activity.openActivity();
    }

    /**
     * Typewriter completion callback. Only a true result schedules the typing gate, two seconds
     * later; a false result schedules nothing.
     */
    private void onTypewriterComplete(boolean complete) {
        DebugLog.debug("TAGSplashActivity #################### complete() b ==> " + complete);
        if (complete) {
            DebugLog.debug("TAGSplashActivity #################### complete  animationEnd()");
            handler.postDelayed(this::onTypeAnimationFinished, 2000);
        }
    }


    /**
     * Opens the typing gate and tries to route; nothing happens yet if the waiting time has not
     * passed.
     */
    private void onTypeAnimationFinished() {
        typeAnimationFinished = true;
        showAndOpenActivity();
    }

    /**
     * Shows the progress view and leaves it on screen for one second before the ad or the next
     * screen.
     */
    private void showProgressAndProceed() {
        binding.progressView.setVisibility(View.VISIBLE);
        handler.postDelayed(this::showAdOrOpen, 1000);
    }

    /**
     * Interstitials are shown only to returning users, those with pref_start_activity set, and
     * only while not paused; AdMob is tried before the second network. When the AdMob ad shows,
     * routing resumes from its close callback in loadSplashAdmob instead of here.
     */
    private void showAdOrOpen() {
        if (PrefsHelper.getInstance(SplashActivity.this).getBoolean("pref_start_activity", false)) {
            if (MyApplication.getInstance().admobInterstitial != null && MyApplication.getInstance().admobInterstitial.isLoaded() && !paused) {
                MyApplication.getInstance().admobInterstitial.show(SplashActivity.this);
            } else if (MyApplication.getInstance().adxInterstitial != null && MyApplication.getInstance().adxInterstitial.isLoaded() && !paused) {
                MyApplication.getInstance().adxInterstitial.show(SplashActivity.this);
            } else {
                openActivity();
            }
        } else {
            openActivity();
        }
    }

    /**
     * Opens the time gate. With the defaults, if typing completes and its two-second wait ends
     * before 11000 ms, this call is the one that routes: the progress appears at 11000 ms and
     * showAdOrOpen runs at 12000 ms.
     */
    private void onSplashTimeFinished() {
        splashTimeFinished = true;
        DebugLog.error("TAGSplashActivity   isSplashTimeFinished##########" + splashTimeFinished);
        showAndOpenActivity();
    }

    public final void setupAnimationListeners() {
        // On each repeat of the lead animation, lead and follow restart and the mirror resumes.
        // The mirror listener below swaps which of them restart.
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
                getBinding(SplashActivity.this).leadAnimation.playAnimation();
                getBinding(SplashActivity.this).mirrorAnimation.resumeAnimation();
                getBinding(SplashActivity.this).followAnimation.playAnimation();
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
                getBinding(SplashActivity.this).leadAnimation.resumeAnimation();
                getBinding(SplashActivity.this).mirrorAnimation.playAnimation();
                getBinding(SplashActivity.this).followAnimation.resumeAnimation();
            }
        });
        // The logo layout's three animations repeat with the same lead and mirror swap as the
        // background trio above.
        binding.logoLayout.leadAnimation.addAnimatorListener(new Animator.AnimatorListener() {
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
                getBinding(SplashActivity.this).logoLayout.leadAnimation.playAnimation();
                getBinding(SplashActivity.this).logoLayout.mirrorAnimation.resumeAnimation();
                getBinding(SplashActivity.this).logoLayout.followAnimation.playAnimation();
            }
        });
        binding.logoLayout.mirrorAnimation.addAnimatorListener(new Animator.AnimatorListener() {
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
                getBinding(SplashActivity.this).logoLayout.leadAnimation.resumeAnimation();
                getBinding(SplashActivity.this).logoLayout.mirrorAnimation.playAnimation();
                getBinding(SplashActivity.this).logoLayout.followAnimation.resumeAnimation();
            }
        });
    }

    public final void loadSplashAd() {
        loadSplashAdmob();
    }

    /**
     * Prepares state and starts both timers. onCreate calls it before setupAnimationListeners and
     * loadSplashAd, and it must come first because it creates the handler that onCreate posts to
     * afterwards.
     */
    public final void initView() {
        DebugLog.error("TAGSplashActivity initView() SplashActivity......");
        // Dates compare as yyyy-MM-dd text, so the birth-date defaults are reset only when a last
        // calculation date is stored and it names another day; an absent value reads as empty and
        // skips the reset.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String lastCalcDate = PrefsHelper.getInstance(SplashActivity.this).getString(PrefsHelper.KEY_LAST_CALC_DATE, "");
        if (!lastCalcDate.isEmpty()) {

            DebugLog.error("TAGSplashActivity initView() SplashActivity.....   ! lastCalcDate   isEmpty ");
            if (!lastCalcDate.equalsIgnoreCase(today)) {

                DebugLog.error("TAGSplashActivity initView() SplashActivity.....   ! lastCalcDate   equalsIgnoreCase ");
                MyApplication.getInstance().initBirthDateDefaults();
            }
        }
        splashStep = 0;
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here.
        this.handler = new Handler();
        MyApplication.isSplashShown = false;
        // The lead and follow animations resume and the mirror starts from its first frame. The
        // repeat listeners then swap these on every cycle.
        binding.leadAnimation.resumeAnimation();
        binding.mirrorAnimation.playAnimation();
        binding.followAnimation.resumeAnimation();
        binding.logoLayout.leadAnimation.resumeAnimation();
        binding.logoLayout.mirrorAnimation.playAnimation();
        binding.logoLayout.followAnimation.resumeAnimation();
        // With the default 3000 ms, the logo fades from 3000 to 3500 ms and typing starts when the
        // fade ends.
        handler.postDelayed(this::fadeOutLogoAndSwap, animationDelay);
        // A missing or non-numeric preference leaves the current value, 11000 ms, in place.
        try {
            splashWaitingTime = Integer.parseInt(DreamSpeakPrefs.getInstance(SplashActivity.this).getString("splash_waiting_time", "11000"));
        } catch (NumberFormatException | NullPointerException e1) {
            e1.printStackTrace();
        }

        DebugLog.error("TAGSplashActivity   isSplashTimeFinished##########" + splashTimeFinished);
        handler.postDelayed(this::onSplashTimeFinished, splashWaitingTime);
    }

    /**
     * Swaps only while the logo is visible; once swapped the logo is GONE, so a repeated call does
     * nothing.
     */
    private void fadeOutLogoAndSwap() {
        if (binding.logoLayout.logoView.getVisibility() == View.VISIBLE) {
            fadeOutAndSwap(binding.logoLayout.logoView, binding.textLayout);
        }
    }

    /**
     * Fades viewOut over 500 ms, then hides it, shows viewIn and starts the typewriter; the swap
     * waits for onAnimationEnd so the view is not hidden mid-fade.
     */
    public void fadeOutAndSwap(final View viewOut, final View viewIn) {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(500);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewOut.setVisibility(View.GONE);
                viewIn.setVisibility(View.VISIBLE);
                setupTypewriter();
            }
        });
        viewOut.startAnimation(fadeOut);
    }


    /**
     * Builds a new TypewriterView into the container and closes the typing gate again; the view
     * reports back through onTypewriterComplete. Each call adds one more view to the container.
     */
    public final void setupTypewriter() {
        typeAnimationFinished = false;
        typewriter = new TypewriterView(this, this::onTypewriterComplete);
        typewriter.setCharacterDelay(new NumerologyCalculator().charLimit);
        typewriter.setTextSize(38);
        // Resources.getFont needs API 26, so older devices keep the default typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            typewriter.setTypeface(getResources().getFont(FontRes.appFont));
        }
        typewriter.setTextColor(Color.WHITE);
        typewriter.setLineSpacing(4f, 1f);
        typewriter.setGravity(Gravity.CENTER_HORIZONTAL);
        typewriter.setTypedText(getString(StringRes.typewriterText));
        binding.typewriterContainer.addView(typewriter);
    }

    /**
     * Called from onDestroy; does nothing when no typewriter exists, as before the logo fade or
     * after back was pressed.
     */
    public final void stopTypewriter() {
        DebugLog.error("TAGSplashActivity TAG STOPTYPEWRITE......." + typewriter);
        if (typewriter != null) {
            typewriter.stop();

            typewriter.clearAnimation();
            typingStopped = true;
        }
    }

    /**
     * Reads the URL from the json_more_apps_url preference, falling back to the application's
     * value, and writes the body to MoreApps.json in the JSON directory. onCreate calls this only
     * when online and when that file does not exist, so a failed download, whose file is deleted,
     * is tried again on a later launch.
     */
    public final void downloadMoreAppsJson() {
        String moreAppsUrl = DreamSpeakPrefs.getInstance(this).getString("json_more_apps_url", MyApplication.moreAppsUrl);

        try {

            // Runs off the main thread, because network access there throws on Android. Failures
            // are only logged and are not retried. The executor ends its thread after this task.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String jsonPath = FeedbackHelper.getJsonDirectory(SplashActivity.this);
                    File jsonFile = new File(jsonPath, "MoreApps.json");
                    try {
                        URL url = new URL(moreAppsUrl);

                        URLConnection connection = url.openConnection();
                        // Up to 30 s to connect and 5 s between reads; a timeout lands in the
                        // catch below and the file is deleted.
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(5000);
                        connection.connect();

                        connection.getContentLength();

                        // input stream to read file - with 8k buffer, from the connection set up
                        // above; output stream to write file. Both are closed however the copy ends.
                        try (InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                             OutputStream output = new FileOutputStream(jsonFile)) {

                            // 64 KiB copy buffer; read returns -1 at end of stream, which ends the
                            // loop.
                            byte[] data = new byte[1024 * 64];
                            int count;
                            while ((count = input.read(data)) != -1) {
                                // writing data to file
                                output.write(data, 0, count);
                            }

                            // flushing output
                            output.flush();
                        }
                    } catch (Exception e) {
                        Log.d("TagTest: ", "Error->" + e.getMessage());
                        Log.e("Error: ", e.getMessage());
                        // A partial copy must not stay behind as the cached list.
                        jsonFile.delete();
                    }
                }
            });
            // shutdown lets the queued download run to its end but accepts no further tasks.
            executor.shutdown();

        } catch (Exception e1) {

        }
    }

    /**
     * Nothing is requested while the application already holds an AdMob interstitial, and a
     * tag_numerology_app_splash_ad_tag preference of off, in any letter case, disables the
     * request.
     */
    public void loadSplashAdmob() {
        DebugLog.debug("TAGSplashActivity loadSplashAdmobIntAds      11111 ");
        if (MyApplication.getInstance().admobInterstitial == null) {
            try {
                if (!DreamSpeakPrefs.getInstance(this).getString("tag_numerology_app_splash_ad_tag", "1").equalsIgnoreCase("off")) {
                    MyApplication.getInstance().logFirebaseEvent("Splash_Admob_Request", new Bundle());
                    // The ad is stored on the application, where showAdOrOpen and
                    // showFullScreenAds look for it.
                    MyApplication.getInstance().admobInterstitial = new InterstitialAdManager(SplashActivity.this, MyApplication.getInstance().splashAdUnitId, "", false, new InterstitialCallback() {

                        @Override
                        public void onAdLoaded() {
                            DebugLog.debug("TAGSplashActivity adIntLoaded");
                            MyApplication.getInstance().logFirebaseEvent("Splash_Admob_Load", new Bundle());
                        }

                        @Override
                        public void onAdFailed() {
                            DebugLog.debug("TAGSplashActivity adIntFailedToLoad");
                            MyApplication.getInstance().logFirebaseEvent("Splash_Admob_Failed", new Bundle());
                            // Clearing the shared reference makes the isLoaded checks see null and
                            // lets a later launch request a fresh ad.
                            MyApplication.getInstance().admobInterstitial.ad = null;
                            MyApplication.getInstance().admobInterstitial = null;
                        }

                        @Override
                        public void onAdClosed() {
                            DebugLog.debug("TAGSplashActivity adIntClose");
                            MyApplication.getInstance().logFirebaseEvent("Splash_Admob_Close", new Bundle());
                            // Closing clears the reference, blocks a second show through
                            // adDismissed and resumes routing; pref_start_activity then decides
                            // the screen.
                            MyApplication.getInstance().admobInterstitial = null;
                            adDismissed = true;
                            openActivityFromAd(SplashActivity.this);
                        }

                        @Override
                        public void onAdOpened() {
                            DebugLog.debug("TAGSplashActivity adIntOpen");
                            // Opening an ad resets the page-view count and adds one to the count
                            // of ads shown on home.
                            MyApplication.getInstance().resetPageViewCount();
                            MyApplication.getInstance().logFirebaseEvent("Splash_Admob_Open", new Bundle());
                            MyApplication.getInstance().homeAdsShownCount = MyApplication.getInstance().homeAdsShownCount + 1;
                        }
                    });
                }
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Called by StartActivity after the start tap, with pref_start_activity already set true. An
     * available interstitial is shown and its close callback routes onward; the second network
     * counts as available when its ad object is non-null. Otherwise the user goes to
     * HowToActivity, keeping this screen, or to PersonalDetailsActivity, finishing it.
     */
    public void showFullScreenAds() {
        DebugLog.error("TAGSplashActivity TAGOPENHOW mShowFullScreenAdsOnFirstLaunch SPLASH HowToActivity ......");
        if (MyApplication.getInstance().admobInterstitial != null && MyApplication.getInstance().admobInterstitial.isLoaded() && !adDismissed) {
            MyApplication.getInstance().admobInterstitial.show(this);
            MyApplication.getInstance().logFirebaseEvent("Splash_Admob_Show", new Bundle());
        } else if (MyApplication.getInstance().adxInterstitial != null && MyApplication.getInstance().adxInterstitial.ad != null && !adDismissed) {
            MyApplication.getInstance().adxInterstitial.show(this);
            MyApplication.getInstance().logFirebaseEvent("Splash_Adex_Show", new Bundle());
        } else {
            DebugLog.error("TAGSplashActivity TAGADisFromPrivacyAccept ==> " + adFromPrivacyAccept);
            if (adFromPrivacyAccept) {
                try {
                    startActivity(new Intent(SplashActivity.this, HowToActivity.class));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                startActivity(new Intent(SplashActivity.this, PersonalDetailsActivity.class));
                finish();
            }
        }
    }

    /**
     * Open Activity
     **/
    public final void openActivity() {
        // Routes by preference: without pref_start_activity the user goes to StartActivity and
        // this screen stays alive for its later callback; with it, HowToActivity until
        // pref_howto_activity is set, then YouActivity when pref_personal_activity is set, else
        // PersonalDetailsActivity.
        DebugLog.error("TAGSplashActivity openActivity SplashActivity......");
        if (PrefsHelper.getInstance(SplashActivity.this).getBoolean("pref_start_activity", false)) {
            if (!PrefsHelper.getInstance(SplashActivity.this).getBoolean("pref_howto_activity", false)) {
                try {
                    DebugLog.error("TAGSplashActivity TAGOPENHOW openActivitySplash HowToActivity ......");
                    Intent intent = new Intent(SplashActivity.this, HowToActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            } else {
                if (PrefsHelper.getInstance(SplashActivity.this).getBoolean("pref_personal_activity", false)) {
                    startActivity(new Intent(SplashActivity.this, YouActivity.class));
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Unlike the other branches, finish runs 500 ms after YouActivity is started,
                    // posted on the main looper.
                    handler.postDelayed(SplashActivity.this::finish, 500);
                    return;
                } else {
                    startActivity(new Intent(SplashActivity.this, PersonalDetailsActivity.class));
                }
            }
        } else {
            DebugLog.error("TAGSplashActivity TAGOPENSTART  StartActivity ......");
            // When paused, no StartActivity is started and control falls through to finish, ending
            // the splash.
            if (!paused) {
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                return;
            }
        }
        finish();
    }

    /**
     * Routes only when both gates are open; runOnUiThread keeps the progress view change on the
     * main thread.
     */
    public final void showAndOpenActivity() {
        DebugLog.error("TAGSplashActivity   showAndOpenActivity ##########");
        DebugLog.error("TAGSplashActivity TAG showAndOpenActivity  isSplashTimeFinished......." + splashTimeFinished);
        DebugLog.error("TAGSplashActivity TAG showAndOpenActivity  isTypeAnimationFinished......." + typeAnimationFinished);
        if (splashTimeFinished && typeAnimationFinished) {
            runOnUiThread(this::showProgressAndProceed);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the overlay is not GONE; otherwise the typewriter is stopped and
        // released before the default back handling.
        if (binding.overlayView.getVisibility() == View.GONE) {
            if (typewriter != null) {
                typewriter.stop();
                typewriter.clearAnimation();
                // Setting it to null makes the later stopTypewriter in onDestroy do nothing.
                typewriter = null;
                DebugLog.error("TAGSplashActivity  onBackPressed CALL......." + typingStopped);
                typingStopped = true;
            }
            super.onBackPressed();
        }

    }

    private void registerActivity() {
        try {
            // Registered one second after onCreate; StartActivity reads this reference to call
            // showFullScreenAds and to finish this screen.
            MyApplication.getInstance().splashActivity = SplashActivity.this;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window: no title, hidden navigation bar, and the screen kept on while the
        // splash runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyApplication.getInstance().registerActivity(this);
        MyApplication.adShowMode = "0";

        // initView must run first, as it creates the handler posted to a few lines below.
        initView();
        setupAnimationListeners();
        loadSplashAd();
        handler.postDelayed(this::registerActivity, 1000);
        if (FeedbackHelper.isNetworkAvailable(this) && !new File(FeedbackHelper.getJsonDirectory(this) + "/MoreApps.json").exists()) {
            downloadMoreAppsJson();
        }
    }

    @Override
    public void onDestroy() {
        stopTypewriter();
        // The timers posted on handler must not route or register a splash that is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        DebugLog.error("TAGSplashActivity TAG onPAUSE CALL.......");
        super.onPause();

        // Read by showAdOrOpen and openActivity, so no screen or ad is launched while in the
        // background.
        paused = true;
    }

    @Override
    public void onResume() {
        DebugLog.error("TAGSplashActivity TAG onRESUME CALL.......");
        super.onResume();

        paused = false;
    }

    @Override
    public void onStop() {
        DebugLog.error("TAGSplashActivity TAG onST0P CALL.......");
        super.onStop();

    }
}
