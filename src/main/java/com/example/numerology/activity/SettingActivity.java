/*
 * Runs the settings screen: it shows the saved birth details, app version, data version, font size
 * choice and notification switch, and opens the help, legal, feedback, share and more-apps
 * screens. onCreate fills the views through loadSettings, then attaches handlers with
 * bindListeners, then adds a banner with loadBannerAd. Most click handlers share mLastClickTime as
 * a one-second debounce and bump the application's page view count. A new font size is written to
 * preferences and takes effect only when an activity is rebuilt through attachBaseContext. Opening
 * personal details sets isReload, so onResume can refresh the shown details once the user returns.
 */
package com.example.numerology.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.numerology.activity.bottomview.YouActivity;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.MainModel;
import com.example.numerology.rangeseekbar.RangeSeekBar;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import databinding.ActivitySettingBinding;

import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;
import app.util.NumerologyPrefs;
import app.util.DebugLog;

import ads.AdLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import prefs.PrefsHelper;

import seekbar.OnRangeChangedListener;

import v4.DrawableRes;
import v4.StringRes;

public class SettingActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate; every method that touches a view assumes onCreate has already run.
     */
    public ActivitySettingBinding binding;

    /**
     * The birth fields are filled by loadUserDetails; dbVersion is only assigned, as 1, when
     * loadDbVersion fails to read the cached data.
     */
    public int birthDate, birthMonth, birthYear, dbVersion;

    /**
     * Set by openPersonalDetails and cleared by onResume once the details have been reloaded.
     */
    public boolean isReload = false;

    // Time of the last accepted click, used to ignore repeated taps within one second
    public long mLastClickTime = 0;

    private void openFaqs(View view) {
        // Worked example: the last accepted click was at 5000 ms; a tap at 5600 gives 600 < 1000
        // and is ignored, while a tap at 6000 gives 1000 and is accepted, storing 6000. Because
        // all guarded handlers share one field, a tap on any of them blocks taps on the others for
        // a second.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();
        startActivity(new Intent(this, FaqsActivity.class));
    }

    private void openTermsOfService(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();
        // Terms and privacy open the same activity and differ only in the "privacy_terms" extra; a
        // failure to start it is caught, so the settings screen stays open.
        try {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.putExtra("privacy_terms", "https://sites.example/advancednumerology/terms-of-service");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPrivacyPolicy(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();
        try {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.putExtra("privacy_terms", "https://sites.example/advancednumerology/privacy-policy");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRatingDialog(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();
        new FeedbackHelper(this).showRatingDialog(this, getString(StringRes.feedback_message));
    }

    private void openFeedbackDialog(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();
        new FeedbackHelper(this).showInfoDialog(this, getString(StringRes.feedback_message));
    }

    /**
     * Unlike the other guarded handlers, this one does not add to the page view count.
     */
    private void onSupportMailClick(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        new FeedbackHelper(this).sendSupportEmail(this, getResources().getString(StringRes.feedback_message));
    }

    /**
     * Going through onBackPressed means the header back button also sets the ad flag and counts a
     * page view.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onShareAppClick(View view) {
        if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = android.os.SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();
        shareApp();
    }

    private void openAboutApp(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();
        startActivity(new Intent(this, AboutAppActivity.class));
    }

    private void openMoreApps(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        MyApplication.getInstance().incrementPageViewCount();
        startActivity(new Intent(this, MoreAppActivity.class));
    }

    private void onPanelToggleClick(View view) {
        toggleExpandablePanel();
    }

    /**
     * The arrow's tag holds the panel state, and "pic_down" means collapsed. Any other tag, null
     * included, is taken as expanded and collapses the panel. loadSettings sets "pic_down" first,
     * so the first tap expands.
     */
    public final void toggleExpandablePanel() {
        if (binding.arrowImage.getTag() != null && binding.arrowImage.getTag().toString().equalsIgnoreCase("pic_down")) {
            binding.arrowImage.setImageDrawable(getDrawable(DrawableRes.ic_arrow_up));
            binding.arrowImage.setTag("pic_up");
            binding.expandablePanel.setVisibility(View.VISIBLE);
        } else {
            binding.arrowImage.setImageDrawable(getDrawable(DrawableRes.ic_arrow_down));
            binding.arrowImage.setTag("pic_down");
            binding.expandablePanel.setVisibility(View.GONE);
        }
    }

    private void onEditDetailsClick(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        openPersonalDetails();
    }

    /**
     * Registering any listener makes the blocker layout clickable, so taps on it are consumed and
     * do nothing.
     */
    public static void onNoOpClick(View view) {
    }

    /**
     * Called after loadSettings, so the setProgress and setChecked calls made there run before
     * these listeners exist and do not write preferences or change push tokens at startup.
     */
    public final void bindListeners() {
        binding.supportMailText.setOnClickListener(this::onSupportMailClick);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.shareAppLayout.setOnClickListener(this::onShareAppClick);
        binding.aboutAppLayout.setOnClickListener(this::openAboutApp);
        binding.moreAppsLayout.setOnClickListener(this::openMoreApps);
        binding.faqsLayout.setOnClickListener(this::openFaqs);
        binding.termsLayout.setOnClickListener(this::openTermsOfService);
        binding.privacyPolicyLayout.setOnClickListener(this::openPrivacyPolicy);
        binding.rateLayout.setOnClickListener(this::openRatingDialog);
        binding.feedbackLayout.setOnClickListener(this::openFeedbackDialog);
        binding.touchBlockerLayout.setOnClickListener(SettingActivity::onNoOpClick);
        binding.editDetailsLayout.setOnClickListener(this::onEditDetailsClick);
        binding.togglePanelLayout.setOnClickListener(this::onPanelToggleClick);

        binding.fontSizeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
                // The new scale only reaches a context through attachBaseContext, so this screen
                // is finished and YouActivity is started to rebuild with it. The label comes from
                // the preference that onRangeChanged has just written. CLEAR_TOP rebuilds the home
                // screen already below instead of stacking a second one on it.
                binding.fontSizeText.setText(PrefsHelper.getInstance(SettingActivity.this).getString("font_size_value", "Default"));
                startActivity(new Intent(SettingActivity.this, YouActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float left, float right,
                                       boolean isFromUser) {
                // Map the seek bar position to one of four font scales
                if (left == 0) {
                    // The positions loadSettings restores fall into matching ranges: 0 gives
                    // Smaller, 33.1 is above 0 and below 35 so it gives Default, 66.1 lies in 35
                    // to 68 so it gives Medium, and 100 falls to the last branch and gives Large.
                    PrefsHelper.getInstance(SettingActivity.this).putFloat("font_size", NumerologyCalculator.minScale);
                    PrefsHelper.getInstance(SettingActivity.this).putString("font_size_value", "Smaller");
                } else if (left > 0 && left < 35) {
                    PrefsHelper.getInstance(SettingActivity.this).putFloat("font_size", NumerologyCalculator.baseScale);
                    PrefsHelper.getInstance(SettingActivity.this).putString("font_size_value", "Default");
                } else if (left >= 35 && left < 68) {
                    PrefsHelper.getInstance(SettingActivity.this).putFloat("font_size", NumerologyCalculator.midScale);
                    PrefsHelper.getInstance(SettingActivity.this).putString("font_size_value", "Medium");
                } else {
                    PrefsHelper.getInstance(SettingActivity.this).putFloat("font_size", NumerologyCalculator.maxScale);
                    PrefsHelper.getInstance(SettingActivity.this).putString("font_size_value", "Large");
                }
            }
        });

        binding.notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The token call starts first and the preference is written right after it;
                // loadSettings reads this preference with a default of true, so the switch starts
                // on if it has never been set.
                if (isChecked) {
                    enablePushNotifications(SettingActivity.this);
                    NumerologyPrefs.getInstance(SettingActivity.this).putBoolean("is_notification_show", true);
                } else {
                    disablePushNotifications(SettingActivity.this);
                    NumerologyPrefs.getInstance(SettingActivity.this).putBoolean("is_notification_show", false);
                }
            }
        });
    }

    /**
     * Static helper that only forwards to the instance method, which lets the anonymous listener
     * pass the activity explicitly.
     */
    public static void enablePushNotifications(SettingActivity settingActivity) {
        settingActivity.fetchPushToken();
    }

    /**
     * Asks for the current messaging token asynchronously; the listener runs on completion of the
     * request.
     */
    public final void fetchPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                task.isSuccessful();
            }
        });
    }

    /**
     * Static helper that forwards to deletePushToken, mirroring enablePushNotifications.
     */
    public static void disablePushNotifications(SettingActivity settingActivity) {
        settingActivity.deletePushToken();
    }

    public final void deletePushToken() {
        // deleteToken runs off the main thread, and a new single-thread executor is created on
        // each call; it ends its thread once the task has run.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FirebaseMessaging.getInstance().deleteToken();
            }
        });
        // shutdown only refuses new tasks; the deleteToken task already handed over still runs.
        executor.shutdown();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Copies the incoming configuration and replaces only fontScale with the stored
        // "font_size", defaulting to baseScale. The override has to be applied before the
        // activity's resources are first read, which is why it comes before
        // super.attachBaseContext.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = PrefsHelper.getInstance(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
        applyOverrideConfiguration(override);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        // Does not call the superclass; it raises the ad flag that loadSettings clears, counts a
        // page view and finishes directly.
        MyApplication.isAdLoadingInProgress = true;
        MyApplication.getInstance().incrementPageViewCount();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registers this instance on the application object so other code can reach the open
        // settings screen.
        MyApplication.getInstance().settingActivity = this;
        // loadSettings must come before bindListeners, so restored values do not fire the change
        // listeners.
        loadSettings();
        bindListeners();
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isReload is set by openPersonalDetails. Details are reloaded only once
        // MyApplication.adsReady is also true, and then both flags are cleared; contentChanged
        // tells YouActivity to reload the edited profile when it resumes. If adsReady is
        // still false, isReload stays set and the reload is tried again on the next resume.
        if (isReload) {
            if (MyApplication.adsReady) {
                try {
                    // A failure while reloading is caught, so the flags below are still cleared
                    // and the reload is not retried on every resume.
                    loadUserDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isReload = false;
                MyApplication.adsReady = false;
                MyApplication.contentChanged = true;
            }
        }
    }

    public final void loadSettings() {
        // Clears the flag that onBackPressed sets, so each new settings screen starts with it
        // false.
        MyApplication.isAdLoadingInProgress = false;
        binding.supportMailText.setText(FeedbackHelper.getSupportMailLink());
        try {
            // The version label comes from the installed package; if the lookup fails, the label
            // keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            binding.appVersionText.setText("Version " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            DebugLog.error("TagVersionErrerr : " + e.getMessage());
        }
        binding.settingsInfoText.setText(getResources().getString(StringRes.settings_info));

        // The data version is loaded before the user details; a failure there only shows a toast
        // and does not stop the rest of this method.
        loadDbVersion();

        loadUserDetails();

        // Only the arrow and its tag are reset here; the panel's starting visibility comes from
        // the layout.
        binding.arrowImage.setImageResource(DrawableRes.ic_arrow_down);
        binding.arrowImage.setTag("pic_down");

        try {
            String fontSize = PrefsHelper.getInstance(SettingActivity.this).getString("font_size_value", "Default");
            // Default position and label are set first, so a stored value of "Default" or any
            // unknown value leaves them in place; the positions match the ranges in
            // onRangeChanged.
            binding.fontSizeSeekBar.setProgress(33.1f);
            binding.fontSizeText.setText("Default");

            if (fontSize.equalsIgnoreCase("Smaller")) {
                binding.fontSizeSeekBar.setProgress(0f);
                binding.fontSizeText.setText("Smaller");
            } else if (fontSize.equalsIgnoreCase("Medium")) {
                binding.fontSizeSeekBar.setProgress(66.1f);
                binding.fontSizeText.setText("Medium");
            } else if (fontSize.equalsIgnoreCase("Large")) {
                binding.fontSizeSeekBar.setProgress(100f);
                binding.fontSizeText.setText("Large");
            }

        } catch (Exception e) {
            DebugLog.info("TAGFONTSIZEEXCEPTION ==> " + e.getMessage());
            e.printStackTrace();
        }

        // Defaults to true, so notifications show as enabled until the user turns them off.
        boolean isNotificationShow = NumerologyPrefs.getInstance(this).getBoolean("is_notification_show", true);
        binding.notificationSwitch.setChecked(isNotificationShow);
    }

    public final void loadUserDetails() {
        Context context = SettingActivity.this;
        // Unsaved values read as 0 and an empty name. The date is joined without padding, so year
        // 1990, month 7 and day 4 become "1990-7-4" before formatDateString formats it.
        birthDate = PrefsHelper.getInstance(context).getInt("pref_birth_date", 0);
        birthMonth = PrefsHelper.getInstance(context).getInt("pref_birth_month", 0);
        birthYear = PrefsHelper.getInstance(context).getInt("pref_birth_year", 0);
        String firstName = PrefsHelper.getInstance(context).getString("pref_first_name", "");
        String maleFemale = PrefsHelper.getInstance(context).getString("pref_male_female", "");
        String dob = birthYear + "-" + birthMonth + "-" + birthDate;
        dob = FeedbackHelper.formatDateString(dob);
        binding.birthDateText.setText(dob);
        binding.firstNameText.setText(firstName);
        // Matching ignores case; any other value leaves the gender image as it was.
        if (maleFemale.equalsIgnoreCase("Male")) {
            binding.genderImage.setImageResource(DrawableRes.ic_male);
        } else if (maleFemale.equalsIgnoreCase("Female")) {
            binding.genderImage.setImageResource(DrawableRes.ic_female);
        }
    }

    public void loadBannerAd() {
        try {
            // Returns early when both banner ad unit ids are empty; a null id throws inside the
            // try and is caught, so no banner is added.
            if (MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") && MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                return;
            }

            AdLoader bannerAd = new AdLoader(this);
            View adView = bannerAd.createBannerView();
            // With no view the container is hidden; otherwise old children are removed first, so a
            // repeated call still leaves one banner.
            if (adView != null) {
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(adView);
            } else {
                binding.adContainer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareApp() {
        try {
            String appLink = "https://play.google.com/store/apps/details?id=com.example.numerology";
            // The shared text is the localized message, a space and a newline, then the store page
            // address, sent as plain text with a localized subject.
            String message = getResources().getString(StringRes.share_app_message) + " \n" + appLink;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(StringRes.share_app_subject));
            sendIntent.setType("text/plain");
            // Started without a chooser; if no app can handle the intent, the exception is caught
            // and nothing happens.
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadDbVersion() {
        // Reads the cached data file named by MyApplication.defaultDataFileName and parses it as
        // MainModel JSON. Version 3, for example, shows as "dbv 3.0.0". A parse error, or a null
        // model such as from a missing file's null text, throws inside the try; the label then
        // shows "dbv 1.0.0" and a data-load toast appears.
        String offlineData = FeedbackHelper.readCachedFile(this, MyApplication.defaultDataFileName);
        try {
            Gson mGson = new GsonBuilder().create();
            MainModel offlineMainModel = mGson.fromJson(offlineData, MainModel.class);
            DebugLog.info("TagVerCode GETDATA............  ");
            binding.dbVersionText.setText("dbv " + offlineMainModel.getVersion() + ".0.0");
        } catch (Exception e) {
            dbVersion = 1;
            binding.dbVersionText.setText("dbv " + dbVersion + ".0.0");
            e.printStackTrace();
            Toast.makeText(this, getString(StringRes.data_load_error), Toast.LENGTH_SHORT).show();
        }
    }

    public final void openPersonalDetails() {
        // The flag is set before starting the details screen, so the onResume that follows the
        // user's return sees it.
        isReload = true;
        startActivity(new Intent(this, PersonalDetailsActivity.class));
    }
}
