/*
 * Holds app-wide state for the process: copies of remote configuration values, ad unit ids,
 * per-session ad limits and counters, cached ad loaders, and a nested manager for app-open ads.
 * onCreate sets the static instance, checks the installed version (deleting cached data files
 * after an upgrade), reads ad ids from the local config store, starts the Mobile Ads SDK on a
 * background thread and begins a remote config fetch. When that fetch succeeds, applyRemoteConfig
 * stores selected values, then syncRemoteConfigToLocal copies the rest into local stores and calls
 * loadAdUnitIds again, so the id fields move from stored values to fresh ones. Activity start
 * callbacks record the activity that the app-open ad is shown on when the process returns to the
 * foreground. The interstitial and native loaders keep their manager in a field and clear it on
 * close or failure, so the next load call builds a new one.
 */
package com.example.numerology.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.example.numerology.activity.HowToActivity;
import com.example.numerology.activity.PersonalDetailsActivity;
import com.example.numerology.activity.SettingActivity;
import com.example.numerology.activity.SplashActivity;
import com.example.numerology.activity.StartActivity;
import com.example.numerology.activity.bottomview.YouActivity;
import com.example.numerology.model.MainModel;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.adapter.ChartListAdapter;

import ads.InterstitialAdManager;
import ads.InterstitialCallback;
import ads.NativeAdCallback;
import ads.NativeAdHelper;
import ads.NativeAdLoader;

import callback.RemoteConfigCallback;

import prefs.PrefsHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.android.gms.tasks.Task;

import app.util.DebugLog;
import app.util.DreamSpeakPrefs;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;
import app.util.NumerologyPrefs;
import app.util.ReadingType;

/**
 * Registered both as the activity lifecycle listener and as the process lifecycle observer in
 * onCreate. Other code reaches its fields through getInstance instead of passing the application
 * around.
 */
public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Assigned first thing in onCreate. Before that getInstance returns null. AppOpenAdManager
     * reads its ad id through getInstance in a field initializer, so it must only be constructed
     * after this is set.
     */
    public static MyApplication instance;
    /**
     * The four activity fields that finishAllActivities closes are never assigned in this class.
     * They stay null unless other code stores an activity in them.
     */
    public SplashActivity splashActivity;
    public StartActivity startActivity;
    public SettingActivity settingActivity;
    public HowToActivity howToActivity;
    public PersonalDetailsActivity personalDetailsActivity;
    public AppOpenAdManager appOpenAdManager;
    /**
     * Set by registerActivity and by onActivityStarted; the latter skips the update while an
     * app-open ad is showing. onMoveToForeground passes this value as the activity to show the
     * app-open ad on.
     */
    public Activity currentActivity;
    public FirebaseAnalytics analyticsForEvents;
    public FirebaseRemoteConfig remoteConfig;
    public FirebaseAnalytics firebaseAnalytics;
    public static boolean isSplashShown;
    public ChartListAdapter chartListAdapter;
    public static boolean isAdLoadingInProgress;
    public int maxRetryCount = 2;
    public static HowToActivity howToActivityInstance;
    public static YouActivity youActivityInstance;
    public InterstitialAdManager admobInterstitial;
    public InterstitialAdManager adxInterstitial;
    public Activity previousActivity;
    public boolean updateCheckStarted;
    public boolean isShowingAd;
    public static boolean backPressed;
    public static boolean contentChanged;
    public static boolean checkRateOnResume;
    // Set when the reading file can't be decrypted; shown in the report form.
    public static boolean decryptFailed;
    public static String decryptErrorMessage = "";
    public static String decryptErrorInput = "";


    // All the ads
    public String bannerAdUnitId = "";
    public String bannerAdxAdUnitId = "";
    public String splashAdUnitId = "";
    public String homeAdUnitId = "";
    public String dailyAdUnitId = "";
    public String chartAdUnitId = "";
    public String newLoveAdUnitId = "";
    public String loveDetailAdUnitId = "";
    public String appOpenAdUnitId = "";
    public String splashAdxAdUnitId = "";
    /**
     * Number of page views that must pass before an interstitial is allowed. It is parsed in
     * loadAdUnitIds from the stored string and falls back to 3 when that string is empty or not a
     * number.
     */
    public int adClickInterval;
    /**
     * checkAppVersion deletes this file and encryptedDataFileName from the app's files directory
     * after an upgrade. getDataVersion reads defaultDataFileName, which holds the same name.
     */
    public static String dataFileName = "numerologydata.json";
    public static String encryptedDataFileName = "encrypt.json";
    public static String defaultDataFileName = "numerologydata.json";
    public NativeAdHelper exitNativeAd;
    public NativeAdLoader homeNativeAd;
    public NativeAdLoader birthChartNativeAd;
    public NativeAdHelper personalDetailNativeAd;
    public NativeAdHelper profileNativeAd;
    /**
     * Written to the config store as json_more_apps_url when remote config returns an empty value
     * for that key.
     */
    public static String moreAppsUrl = "https://cdn.appdata.example/fullscreen/bundle/64311bb42f516e5cdc35c09d01c55550ddb.json";
    public boolean adsInitialized = false;

    /**
     * showAdWithCallback only shows a loaded app-open ad when this equals "1", ignoring case. With
     * any other value an available ad stays loaded, and the callback is not invoked on that path.
     */
    public static String adShowMode = "1";
    /**
     * Both reading-file URLs are written to the config store whenever the matching remote key is
     * empty or reading it throws, so the stored URL keys are filled after every sync.
     */
    public static String readingFileUrlServer1 = "https://cdn.appdata.example/fullscreen/bundle/25016c3dd873e0ecd958e265f66815415c6.json";
    public static String readingFileUrlServer2 = "https://www.appserver.example/advance/data/datav7.json";

    public InterstitialAdManager homeInterstitialAd;
    public InterstitialAdManager chartDetailInterstitialAd;
    public InterstitialAdManager dailyInterstitialAd;
    public InterstitialAdManager compatibilityInterstitialAd;
    /**
     * These two initial values are overwritten by loadAdUnitIds. If nothing is stored, that method
     * uses 10 for home and 3 for chart detail. Each opened interstitial decrements its limit, and
     * a limit of 0 stops further loads for the session.
     */
    public int maxHomeAdsPerSession = 3;
    public int maxChartDetailAdsPerSession = 3;

    // App Open Ad per session count
    public static int appOpenAdsShownCount; // Track ads shown in the current session
    public static int maxAppOpenAdsPerSession = 3; // Maximum ads allowed per session
    public static boolean adsReady;
    public DreamSpeakPrefs configStore;
    public static boolean isRateDialogShown;

    /**
     * Starts at 1 and is reset to 1 whenever a home or chart-detail interstitial opens. Both ad
     * types share this counter, so an ad of one type also delays the other.
     */
    public int pageViewCount = 1;
    /**
     * Incremented in the home interstitial's onAdOpened; this class never reads it.
     */
    public int homeAdsShownCount = 0;
    public String pendingSessionTag = "";
    /**
     * Replaced in loadAdUnitIds by the stored native id. All the native loaders in this class use
     * this single id.
     */
    public String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public boolean isSplashFinished = false;
    public boolean isConsentChecked = false;
    public static String lastSelectedTag = "";
    public static String lastSelectedValue = "";

    /**
     * Returns null until onCreate has run, so it must not be used from static initializers that
     * run earlier.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Lets an activity record itself directly. Unlike onActivityStarted, this does not check
     * whether an app-open ad is showing.
     */
    public void registerActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Copies remote config values into the local config store.
     */
    public void syncRemoteConfigToLocal() {
        // The six native on/off toggles are copied only when the remote value is non-empty, so an
        // empty remote value leaves the earlier stored value in place. The native loaders below
        // read these keys with their own defaults.
        if (remoteConfig.getString("tag_numerology_app_home_native_on_off") != null && !remoteConfig.getString("tag_numerology_app_home_native_on_off").isEmpty()) {
            configStore.putString("tag_numerology_app_home_native_on_off", remoteConfig.getString("tag_numerology_app_home_native_on_off"));
        }

        if (remoteConfig.getString("tag_numerology_app_exit_native_on_off") != null && !remoteConfig.getString("tag_numerology_app_exit_native_on_off").isEmpty()) {
            configStore.putString("tag_numerology_app_exit_native_on_off", remoteConfig.getString("tag_numerology_app_exit_native_on_off"));
        }

        if (remoteConfig.getString("tag_numerology_app_personaldetail_native_on_off") != null && !remoteConfig.getString("tag_numerology_app_personaldetail_native_on_off").isEmpty()) {
            configStore.putString("tag_numerology_app_personaldetail_native_on_off", remoteConfig.getString("tag_numerology_app_personaldetail_native_on_off"));
        }

        if (remoteConfig.getString("tag_numerology_app_birthreport_native_on_off") != null && !remoteConfig.getString("tag_numerology_app_birthreport_native_on_off").isEmpty()) {
            configStore.putString("tag_numerology_app_birthreport_native_on_off", remoteConfig.getString("tag_numerology_app_birthreport_native_on_off"));
        }

        if (remoteConfig.getString("tag_numerology_app_profile_native_on_off") != null && !remoteConfig.getString("tag_numerology_app_profile_native_on_off").isEmpty()) {
            configStore.putString("tag_numerology_app_profile_native_on_off", remoteConfig.getString("tag_numerology_app_profile_native_on_off"));
        }

        if (remoteConfig.getString("tag_numerology_app_birthchart_native_on_off") != null && !remoteConfig.getString("tag_numerology_app_birthchart_native_on_off").isEmpty()) {
            configStore.putString("tag_numerology_app_birthchart_native_on_off", remoteConfig.getString("tag_numerology_app_birthchart_native_on_off"));
        }

        // These two keys go into PrefsHelper rather than the config store that the ad keys use.
        if (remoteConfig.getString("new_year_banner_visibility") != null && !remoteConfig.getString("new_year_banner_visibility").isEmpty()) {
            PrefsHelper.getInstance(this).putString("new_year_banner_visibility", remoteConfig.getString("new_year_banner_visibility"));
        }

        if (remoteConfig.getString("support_mail_id") != null && !remoteConfig.getString("support_mail_id").isEmpty()) {
            PrefsHelper.getInstance(this).putString("support_mail_id", remoteConfig.getString("support_mail_id"));
        }

        // Unlike the toggles above, an empty remote value here writes the built-in URL instead of
        // keeping the older stored one.
        try {
            String readingUrl = remoteConfig.getString("json_reading_file_url_server1");
            if (readingUrl != null && !readingUrl.equalsIgnoreCase("")) {
                configStore.putString("json_reading_file_url_server1", readingUrl);
            } else {
                configStore.putString("json_reading_file_url_server1", readingFileUrlServer1);
            }
        } catch (Exception e) {
            configStore.putString("json_reading_file_url_server1", readingFileUrlServer1);
            e.printStackTrace();
        }
        try {
            String readingUrl = remoteConfig.getString("json_reading_file_url_server2");
            if (readingUrl != null && !readingUrl.equalsIgnoreCase("")) {
                configStore.putString("json_reading_file_url_server2", readingUrl);
            } else {
                configStore.putString("json_reading_file_url_server2", readingFileUrlServer2);
            }
        } catch (Exception e) {
            configStore.putString("json_reading_file_url_server2", readingFileUrlServer2);
            e.printStackTrace();
        }


        // 👉 Ad click interval
        try {
            String adClicks = remoteConfig.getString("tag_numerology_app_after_how_many_click_display_int_ads");
            if (adClicks != null && !adClicks.equalsIgnoreCase("")) {
                configStore.putString("tag_numerology_app_after_how_many_click_display_int_ads", adClicks);
            } else {
                configStore.putString("tag_numerology_app_after_how_many_click_display_int_ads", "3");
            }
        } catch (Exception e) {
            configStore.putString("tag_numerology_app_after_how_many_click_display_int_ads", "3");
            e.printStackTrace();
        }

        // Banner Tag
        try {
            String bannerTag = remoteConfig.getString("tag_numerology_app_admob_banner_tag");
            if (bannerTag != null && !bannerTag.equalsIgnoreCase("")) {
                configStore.putString("tag_numerology_app_admob_banner_tag", bannerTag);
            } else {
                configStore.putString("tag_numerology_app_admob_banner_tag", "1");
            }
        } catch (Exception e) {
            configStore.putString("tag_numerology_app_admob_banner_tag", "1");
            e.printStackTrace();
        }

        // Home Ad Tag
        try {
            String homeAdTag = remoteConfig.getString("tag_numerology_app_home_ad_tag");
            if (homeAdTag != null && !homeAdTag.equalsIgnoreCase("")) {
                configStore.putString("tag_numerology_app_home_ad_tag", homeAdTag);
            } else {
                configStore.putString("tag_numerology_app_home_ad_tag", "1");
            }
        } catch (Exception e) {
            configStore.putString("tag_numerology_app_home_ad_tag", "1");
            e.printStackTrace();
        }

        // Chart Detail Tag
        try {
            String chartDetailTag = remoteConfig.getString("tag_numerology_app_chart_detail_tag");
            if (chartDetailTag != null && !chartDetailTag.equalsIgnoreCase("")) {
                configStore.putString("tag_numerology_app_chart_detail_tag", chartDetailTag);
            } else {
                configStore.putString("tag_numerology_app_chart_detail_tag", "1");
            }
        } catch (Exception e) {
            configStore.putString("tag_numerology_app_chart_detail_tag", "1");
            e.printStackTrace();
        }

        // Compatibility Tag
        try {
            String compatibilityTag = remoteConfig.getString("tag_numerology_app_compatibility_tag");
            if (compatibilityTag != null && !compatibilityTag.equalsIgnoreCase("")) {
                configStore.putString("tag_numerology_app_compatibility_tag", compatibilityTag);
            } else {
                configStore.putString("tag_numerology_app_compatibility_tag", "1");
            }
        } catch (Exception e) {
            configStore.putString("tag_numerology_app_compatibility_tag", "1");
            e.printStackTrace();
        }

        // Compatibility Detail Tag
        try {
            String compatDetailTag = remoteConfig.getString("tag_numerology_app_compatibility_detail_tag");
            if (compatDetailTag != null && !compatDetailTag.equalsIgnoreCase("")) {
                configStore.putString("tag_numerology_app_compatibility_detail_tag", compatDetailTag);
            } else {
                configStore.putString("tag_numerology_app_compatibility_detail_tag", "1");
            }
        } catch (Exception e) {
            configStore.putString("tag_numerology_app_compatibility_detail_tag", "1");
            e.printStackTrace();
        }

        // Same pattern as the tags above: an empty value or an exception stores "1" under the
        // daily-more key.
        try {
            String dailyMoreTag = remoteConfig.getString("tag_numerology_app_daily_more_tag");
            if (dailyMoreTag != null && !dailyMoreTag.equalsIgnoreCase("")) {
                configStore.putString("tag_numerology_app_daily_more_tag", dailyMoreTag);
            } else {
                configStore.putString("tag_numerology_app_daily_more_tag", "1");
            }
        } catch (Exception e) {
            configStore.putString("tag_numerology_app_daily_more_tag", "1");
            e.printStackTrace();
        }

        // Splash Ad Tag
        try {
            String splashTag = remoteConfig.getString("tag_numerology_app_splash_ad_tag");
            if (splashTag != null && !splashTag.equalsIgnoreCase("")) {
                configStore.putString("tag_numerology_app_splash_ad_tag", splashTag);
            } else {
                configStore.putString("tag_numerology_app_splash_ad_tag", "1");
            }
        } catch (Exception e) {
            configStore.putString("tag_numerology_app_splash_ad_tag", "1");
            e.printStackTrace();
        }

        // AdMob Banner
        try {
            // Ad unit ids are copied only when the remote value is non-empty and no fallback is
            // written. The literal defaults in loadAdUnitIds apply only when the key was never
            // stored.
            String adMobBanner = remoteConfig.getString("AN_Banner");
            if (adMobBanner != null && !adMobBanner.equalsIgnoreCase("")) {
                configStore.putString("AN_Banner", adMobBanner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // AdMob Native Id
        try {
            String adMobANNativeId = remoteConfig.getString("tag_numerology_app_native_id");
            if (adMobANNativeId != null && !adMobANNativeId.equalsIgnoreCase("")) {
                configStore.putString("tag_numerology_app_native_id", adMobANNativeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // AdX Banner
        try {
            String adxBanner = remoteConfig.getString("AN_Banner_Adx");
            if (adxBanner != null && !adxBanner.equalsIgnoreCase("")) {
                configStore.putString("AN_Banner_Adx", adxBanner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // App Open Ad
        try {
            String appOpen = remoteConfig.getString("AN_App_Open");
            if (appOpen != null && !appOpen.equalsIgnoreCase("")) {
                configStore.putString("AN_App_Open", appOpen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Splash Ad (AdMob)
        try {
            String splashAdMob = remoteConfig.getString("AN_Splash");
            if (splashAdMob != null && !splashAdMob.equalsIgnoreCase("")) {
                configStore.putString("AN_Splash", splashAdMob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Splash Ad (AdX)
        try {
            String splashAdX = remoteConfig.getString("AN_Splash_Adx");
            if (splashAdX != null && !splashAdX.equalsIgnoreCase("")) {
                configStore.putString("AN_Splash_Adx", splashAdX);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String homeAd = remoteConfig.getString("AN_Home");
            if (homeAd != null && !homeAd.equalsIgnoreCase("")) {
                configStore.putString("AN_Home", homeAd);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Chart Ad
        try {
            String chartAd = remoteConfig.getString("AN_Chart");
            if (chartAd != null && !chartAd.equalsIgnoreCase("")) {
                configStore.putString("AN_Chart", chartAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // New Love Ad
        try {
            String newLoveAd = remoteConfig.getString("AN_NewLove");
            if (newLoveAd != null && !newLoveAd.equalsIgnoreCase("")) {
                configStore.putString("AN_NewLove", newLoveAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Love Detail Ad
        try {
            String loveDetailAd = remoteConfig.getString("AN_Love_Detail");
            if (loveDetailAd != null && !loveDetailAd.equalsIgnoreCase("")) {
                configStore.putString("AN_Love_Detail", loveDetailAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Daily Ad
        try {
            String dailyAd = remoteConfig.getString("AN_Daily");
            if (dailyAd != null && !dailyAd.equalsIgnoreCase("")) {
                configStore.putString("AN_Daily", dailyAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Home Ad Limit
        try {
            // The session limits are kept as strings. loadAdUnitIds converts them with
            // Integer.parseInt, so a non-numeric remote value is stored here but later falls back
            // to a default.
            String homeAdLimit = remoteConfig.getString("display_no_of_ad_in_session");
            if (homeAdLimit != null && !homeAdLimit.equalsIgnoreCase("")) {
                configStore.putString("display_no_of_ad_in_session", homeAdLimit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Chart Detail Ad Limit
        try {
            String chartDetailAdLimit = remoteConfig.getString("display_no_of_ad_for_chart_detail_in_session");
            if (chartDetailAdLimit != null && !chartDetailAdLimit.equalsIgnoreCase("")) {
                configStore.putString("display_no_of_ad_for_chart_detail_in_session", chartDetailAdLimit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // App Open Ad Limit
        try {
            String appOpenAdLimit = remoteConfig.getString("App_Open_Ad_Count");
            if (appOpenAdLimit != null && !appOpenAdLimit.equalsIgnoreCase("")) {
                configStore.putString("App_Open_Ad_Count", appOpenAdLimit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only stored here; no code in this class reads splash_waiting_time back.
            String splashWaitingTime = remoteConfig.getString("splash_waiting_time");
            if (splashWaitingTime != null && !splashWaitingTime.equalsIgnoreCase("")) {
                configStore.putString("splash_waiting_time", splashWaitingTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after every write above, so the id fields and limits reflect the values just
        // stored. Loaders built before this call keep the ids they were given.
        loadAdUnitIds();
    }

    /**
     * Reads each ad id and limit from the config store into fields, using a literal fallback when
     * the stored string is empty or reading throws. It runs in onCreate before any remote value is
     * known, and again at the end of syncRemoteConfigToLocal.
     */
    public final void loadAdUnitIds() {
        try {
            String bannerId = configStore.getString("AN_Banner", "YOUR_BANNER_AD_UNIT_ID");
            if (bannerId != null && !bannerId.equalsIgnoreCase("")) {
                bannerAdUnitId = bannerId;
            } else {
                bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
            }
        } catch (Exception e) {
            bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
            e.printStackTrace();
        }
        try {
            String nativeAdId = configStore.getString("tag_numerology_app_native_id", "YOUR_NATIVE_AD_UNIT_ID");
            if (nativeAdId != null && !nativeAdId.equalsIgnoreCase("")) {
                nativeAdUnitId = nativeAdId;
            } else {
                nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
            }
        } catch (Exception e) {
            nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
            e.printStackTrace();
        }

        try {
            String bannerAdxId = configStore.getString("AN_Banner_Adx", "YOUR_BANNER_AD_UNIT_ID");
            if (bannerAdxId != null && !bannerAdxId.equalsIgnoreCase("")) {
                bannerAdxAdUnitId = bannerAdxId;
            } else {
                bannerAdxAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
            }
        } catch (Exception e) {
            bannerAdxAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
            e.printStackTrace();
        }

        try {
            String appOpenId = configStore.getString("AN_App_Open", "YOUR_APP_OPEN_AD_UNIT_ID");
            if (appOpenId != null && !appOpenId.equalsIgnoreCase("")) {
                appOpenAdUnitId = appOpenId;
            } else {
                appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
            }
        } catch (Exception e) {
            appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
            e.printStackTrace();
        }
        // The app-open manager takes the id read here, also when remote config arrives later.
        if (appOpenAdManager != null) appOpenAdManager.adUnitId = appOpenAdUnitId;
        try {
            String splashId = configStore.getString("AN_Splash", "YOUR_SPLASH_AD_UNIT_ID");
            if (splashId != null && !splashId.equalsIgnoreCase("")) {
                splashAdUnitId = splashId;
            } else {
                splashAdUnitId = "YOUR_SPLASH_AD_UNIT_ID";
            }
        } catch (Exception e) {
            splashAdUnitId = "YOUR_SPLASH_AD_UNIT_ID";
            e.printStackTrace();
        }
        try {
            String splashAdxId = configStore.getString("AN_Splash_Adx", "YOUR_SPLASH_ADX_AD_UNIT_ID");
            if (splashAdxId != null && !splashAdxId.equalsIgnoreCase("")) {
                splashAdxAdUnitId = splashAdxId;
            } else {
                splashAdxAdUnitId = "YOUR_SPLASH_ADX_AD_UNIT_ID";
            }
        } catch (Exception e) {
            splashAdxAdUnitId = "YOUR_SPLASH_ADX_AD_UNIT_ID";
            e.printStackTrace();
        }
        try {
            String homeId = configStore.getString("AN_Home", "YOUR_HOME_AD_UNIT_ID");
            if (homeId != null && !homeId.equalsIgnoreCase("")) {
                homeAdUnitId = homeId;
            } else {
                homeAdUnitId = "YOUR_HOME_AD_UNIT_ID";
            }
        } catch (Exception e) {
            homeAdUnitId = "YOUR_HOME_AD_UNIT_ID";
            e.printStackTrace();
        }
        try {
            String chartId = configStore.getString("AN_Chart", "YOUR_CHART_AD_UNIT_ID");
            if (chartId != null && !chartId.equalsIgnoreCase("")) {
                chartAdUnitId = chartId;
            } else {
                chartAdUnitId = "YOUR_CHART_AD_UNIT_ID";
            }
        } catch (Exception e) {
            chartAdUnitId = "YOUR_CHART_AD_UNIT_ID";
            e.printStackTrace();
        }
        try {
            String newLoveId = configStore.getString("AN_NewLove", "YOUR_NEW_LOVE_AD_UNIT_ID");
            if (newLoveId != null && !newLoveId.equalsIgnoreCase("")) {
                newLoveAdUnitId = newLoveId;
            } else {
                newLoveAdUnitId = "YOUR_NEW_LOVE_AD_UNIT_ID";
            }
        } catch (Exception e) {
            newLoveAdUnitId = "YOUR_NEW_LOVE_AD_UNIT_ID";
            e.printStackTrace();
        }
        try {
            String loveDetailId = configStore.getString("AN_Love_Detail", "YOUR_LOVE_DETAIL_AD_UNIT_ID");
            if (loveDetailId != null && !loveDetailId.equalsIgnoreCase("")) {
                loveDetailAdUnitId = loveDetailId;
            } else {
                loveDetailAdUnitId = "YOUR_LOVE_DETAIL_AD_UNIT_ID";
            }
        } catch (Exception e) {
            loveDetailAdUnitId = "YOUR_LOVE_DETAIL_AD_UNIT_ID";
            e.printStackTrace();
        }
        try {
            String dailyId = configStore.getString("AN_Daily", "YOUR_DAILY_AD_UNIT_ID");
            if (dailyId != null && !dailyId.equalsIgnoreCase("")) {
                dailyAdUnitId = dailyId;
            } else {
                dailyAdUnitId = "YOUR_DAILY_AD_UNIT_ID";
            }
        } catch (Exception e) {
            dailyAdUnitId = "YOUR_DAILY_AD_UNIT_ID";
            e.printStackTrace();
        }

        // 👉 Ad click interval
        try {
            // Example: a stored "5" gives adClickInterval 5. A stored "abc" makes parseInt throw
            // NumberFormatException, which is caught, and the value becomes 3.
            String adClicks = configStore.getString("tag_numerology_app_after_how_many_click_display_int_ads", "3");
            if (adClicks != null && !adClicks.equalsIgnoreCase("")) {
                adClickInterval = Integer.parseInt(adClicks);
            } else {
                adClickInterval = 3;
            }
        } catch (Exception e) {
            adClickInterval = 3;
            e.printStackTrace();
        }

        // 👉 Home Ad Limit
        try {
            // With no stored key the default string "10" is parsed, which replaces the field's
            // initial value of 3.
            String homeAdLimit = configStore.getString("display_no_of_ad_in_session", "10");
            if (homeAdLimit != null && !homeAdLimit.equalsIgnoreCase("")) {
                maxHomeAdsPerSession = Integer.parseInt(homeAdLimit);
            } else {
                maxHomeAdsPerSession = 10;
            }
        } catch (Exception e) {
            maxHomeAdsPerSession = 10;
            e.printStackTrace();
        }

        // 👉 Chart Detail Ad Limit
        try {
            String chartDetailAdLimit = configStore.getString("display_no_of_ad_for_chart_detail_in_session", "3");
            if (chartDetailAdLimit != null && !chartDetailAdLimit.equalsIgnoreCase("")) {
                maxChartDetailAdsPerSession = Integer.parseInt(chartDetailAdLimit);
            } else {
                maxChartDetailAdsPerSession = 3;
            }
        } catch (Exception e) {
            maxChartDetailAdsPerSession = 3;
            e.printStackTrace();
        }

        // 👉 AppOpen Ad Limit
        try {
            // Unlike the other limits, an empty stored string leaves maxAppOpenAdsPerSession
            // unchanged instead of resetting it. Only a parse failure sets it back to 3.
            String appOpenAdLimit = configStore.getString("App_Open_Ad_Count", "3");
            if (appOpenAdLimit != null && !appOpenAdLimit.equalsIgnoreCase("")) {
                maxAppOpenAdsPerSession = Integer.parseInt(appOpenAdLimit);
            }
        } catch (Exception e) {
            maxAppOpenAdsPerSession = 3;
            e.printStackTrace();
        }


    }

    /**
     * Called by other code on each counted page view. shouldShowHomeAd and shouldShowChartDetailAd
     * compare the result with adClickInterval.
     */
    public void incrementPageViewCount() {
        pageViewCount++;
    }

    /**
     * Resets to 1 rather than 0, matching the field's starting value.
     */
    public void resetPageViewCount() {
        pageViewCount = 1;
    }

    /**
     * Completion listener for MobileAds.initialize. It only logs and does not inspect the adapter
     * statuses.
     */
    public static void onMobileAdsInitialized(InitializationStatus status) {
        DebugLog.info("MobileAds initialize successfully");
    }

    private void initMobileAds() {
        // Run on a new thread from onCreate, so application startup does not wait for the SDK to
        // initialize.
        MobileAds.initialize(this, status -> onMobileAdsInitialized(status));
    }

    @Override
    public void onCreate() {
        // The order of these steps matters. instance must be set before anything that calls
        // getInstance. configStore must exist before loadAdUnitIds reads it. appOpenAdManager is
        // created after loadAdUnitIds, so its field initializer picks up the stored app-open id.
        super.onCreate();
        instance = this;
        configStore = DreamSpeakPrefs.getInstance(this);
        checkAppVersion();
        loadAdUnitIds();
        this.registerActivityLifecycleCallbacks(this);
        new Thread(this::initMobileAds).start();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();

        try {
            // If Firebase setup throws, the same fallback values written in applyRemoteConfig's
            // failure branch, 61 and 0, are stored so those prefs are never left unset.
            FirebaseApp.initializeApp(this);
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // The fetch completes asynchronously. Until applyRemoteConfig runs, every field holds
            // the values read from local storage in loadAdUnitIds.
            remoteConfig.fetchAndActivate().addOnCompleteListener(task -> applyRemoteConfig(task));
        } catch (Exception e) {
            DebugLog.error("TAGBEFORE DAYS------------------- CATCHhhh ");
            PrefsHelper.getInstance(this).putInt("pref_before_days", 61);
            PrefsHelper.getInstance(this).putInt("swap_thumb_up_and_down", 0);
            e.printStackTrace();
        }

        try {
            // Tracks the installed version code in PrefsHelper. On first run both keys get the
            // current code. Example: stored 10 with 11 installed updates KEY_APP_VERSION to 11,
            // leaves KEY_APP_VERSION_OLD at 10, resets the change count to 0 and stores the
            // current time in milliseconds as the update time.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int verCode = packageInfo.versionCode;
            if (PrefsHelper.getInstance(this).getInt(PrefsHelper.KEY_APP_VERSION, 0) == 0) {
                DebugLog.info("TagVerCodeMyApplication verCode : " + verCode);
                PrefsHelper.getInstance(this).putInt(PrefsHelper.KEY_APP_VERSION, verCode);
                PrefsHelper.getInstance(this).putInt(PrefsHelper.KEY_APP_VERSION_OLD, verCode);
            }
            DebugLog.info("TagVerCodeMyApplication cur ver code : " + PrefsHelper.getInstance(this).getInt(PrefsHelper.KEY_APP_VERSION, 0));
            DebugLog.info("TagVerCodeMyApplication old ver code  ==> : " + PrefsHelper.getInstance(this).getInt(PrefsHelper.KEY_APP_VERSION_OLD, 0));

            DebugLog.info("TagVerCodeMyApplication cur ver code : " + verCode);
            if (!(PrefsHelper.getInstance(this).getInt(PrefsHelper.KEY_APP_VERSION, 0) == verCode)) {
                DebugLog.info("TagVerCodeMyApplication ver code != ");
                PrefsHelper.getInstance(this).putInt(PrefsHelper.KEY_APP_VERSION, verCode);
                PrefsHelper.getInstance(this).putInt(PrefsHelper.KEY_VERSION_CHANGE_COUNT, 0);
                PrefsHelper.getInstance(this).putString(PrefsHelper.KEY_UPDATE_TIME, "" + System.currentTimeMillis());
            }

            /*Rate Us Shared Pref*/
            PrefsHelper.getInstance(this).putString("rate_on_exit", "on");
            // The rate prefs are rewritten on every launch, so stored values for these two keys
            // are always "on" and "7" after startup.
            PrefsHelper.getInstance(this).putString("rate_popup_duration", "7");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the installed version and deletes the cached data files after an update.
     */
    public final void checkAppVersion() {
        try {
            // Uses NumerologyPrefs keys that are separate from the PrefsHelper version keys in
            // onCreate. On first run both keys get the installed code, so versionChanged is false
            // and nothing is deleted.
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (NumerologyPrefs.getInstance(this).getInt("app_version_old", 0) == 0) {
                DebugLog.info("TagVerCode-->MyApplication verCode : " + versionCode);
                NumerologyPrefs.getInstance(this).putInt("app_version_old", versionCode);
                NumerologyPrefs.getInstance(this).putInt("app_current_version", versionCode);
            }
            DebugLog.info("TagVerCode--MyApplication old ver code APP_VERSION_OLD : " + NumerologyPrefs.getInstance(this).getInt("app_version_old", 0));
            DebugLog.info("TagVerCode--MyApplication old ver code APP_CURRENT_VERSION : " + NumerologyPrefs.getInstance(this).getInt("app_current_version", 0));
            DebugLog.info("TagVerCode--MyApplication cur ver code : " + versionCode);
            // Example: old 5, current 5, installed 6 makes versionChanged true, current becomes 6,
            // and since 6 > 5 the files are deleted. app_version_old is never updated afterwards,
            // so a later install of 7 (current 6) deletes them again, while a relaunch of 6 does
            // not.
            boolean versionChanged = NumerologyPrefs.getInstance(this).getInt("app_current_version", 0) != versionCode;
            if (versionChanged) {
                DebugLog.info("TagVerCode--MyApplication ver code != ");
                NumerologyPrefs.getInstance(this).putInt("app_current_version", versionCode);
            }
            // The first start of a version above app_version_old deletes both cached data files
            // and clears pref_start_activity.
            if (versionChanged && versionCode > NumerologyPrefs.getInstance(this).getInt("app_version_old", 0)) {
                // Both files live in the app's internal files directory. Deleting them forces
                // other code to fetch or rebuild the data, and pref_start_activity is reset
                // alongside.
                File dataFile = new File(getFilesDir(), dataFileName);
                File encryptedFile = new File(getFilesDir(), encryptedDataFileName);
                if (encryptedFile.exists()) {
                    encryptedFile.delete();
                }
                if (dataFile.exists()) {
                    dataFile.delete();
                }
                NumerologyPrefs.getInstance(this).putBoolean("pref_start_activity", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uppercases the first letter of each word and lowercases everything else. A word starts only
     * after whitespace, and non-letters keep the word-start state. Example: "hELLO wORLD" gives
     * "Hello World", and "1st (one)" gives "1St (One)". A null or empty input is returned as is.
     */
    public static String toTitleCase(String s) {
        if (TextUtils.isEmpty(s)) return s;
        char[] arr = s.toCharArray();
        boolean isNewWord = true;
        StringBuilder sb = new StringBuilder();
        for (char c : arr) {
            if (isNewWord && Character.isLetter(c)) {
                sb.append(Character.toUpperCase(c));
                isNewWord = false;
            } else {
                if (Character.isWhitespace(c)) {
                    isNewWord = true;
                }
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Passes the activity last recorded by onActivityStarted. If no ad is available,
        // showAdWithCallback only runs the empty callback and starts a load, so the ad appears on
        // a later foreground event.
        appOpenAdManager.showAdOnActivity(currentActivity);
    }

    public void fetchRemoteConfig(RemoteConfigCallback callback) {
        // A separate fetch that only reports success or failure to the callback. It does not call
        // applyRemoteConfig, so stored values are not refreshed by this path.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(callback, task));
    }

    public static void onRemoteConfigFetched(RemoteConfigCallback callback, Task<Boolean> task) {
        // The callback runs on whatever thread the Task listener delivers on, the main thread for
        // addOnCompleteListener without an executor.
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    public String getRemoteValue(String key) {
        // A non-empty remote value is cached in PrefsHelper and returned. An empty one returns the
        // cached value for the same key. If remoteConfig is still null, "" is returned without
        // consulting the cache.
        String value = "";
        if (remoteConfig != null) {
            value = remoteConfig.getString(key);
            if (!value.isEmpty()) {
                // Cache the remote value locally
                PrefsHelper.getInstance(this).putString(key, value);
                return value;
            } else {
                // Fall back to the cached value
                value = PrefsHelper.getInstance(this).getString(key, "");
                return value;
            }
        }
        return value;
    }

    public boolean shouldShowHomeAd() {
        // Example: with adClickInterval 3, pageViewCount must reach 4, which is three increments
        // after a reset, before this returns true. A per-session limit of 0 makes it false
        // regardless of the count.
        return (pageViewCount > adClickInterval && maxHomeAdsPerSession != 0);
    }

    public boolean shouldShowChartDetailAd() {
        return (pageViewCount > adClickInterval && maxChartDetailAdsPerSession != 0);
    }

    public void loadHomeInterstitial() {
        // A manager that has already loaded is kept so its ad is not thrown away. One that has not
        // loaded yet is dropped and replaced below.
        if (homeInterstitialAd != null) {
            if (homeInterstitialAd.isLoaded()) return;
            homeInterstitialAd = null;
        }

        // Once onAdOpened has decremented the home limit to 0, no further home interstitials are
        // requested this session.
        if (MyApplication.getInstance().maxHomeAdsPerSession == 0) return;

        try {
            String adTag = DreamSpeakPrefs.getInstance(MyApplication.getInstance())
                    .getString("tag_numerology_app_home_ad_tag", "1");

            // Any stored tag other than "off", ignoring case, builds a new manager with the
            // current homeAdUnitId and the callbacks below.
            if (!adTag.equalsIgnoreCase("off")) {
                homeInterstitialAd = new InterstitialAdManager(
                        MyApplication.getInstance(),
                        MyApplication.getInstance().homeAdUnitId,
                        "",
                        false,
                        new InterstitialCallback() {
                            @Override
                            public void onAdLoaded() {
                                //  called when interstitial is loaded
                                MyApplication.getInstance().logFirebaseEvent("home_int_load_admob", new Bundle());
                            }

                            @Override
                            public void onAdOpened() {
                                //  called when interstitial is opened
                                MyApplication.getInstance().resetPageViewCount();

                                if (MyApplication.getInstance().maxHomeAdsPerSession != 0) {
                                    MyApplication.getInstance().maxHomeAdsPerSession--;
                                }
                                MyApplication.getInstance().logFirebaseEvent("home_int_open_admob", new Bundle());
                                MyApplication.getInstance().homeAdsShownCount++;
                            }

                            @Override
                            public void onAdClosed() {
                                MyApplication.getInstance().logFirebaseEvent("home_int_close_admob", new Bundle());
                                MyApplication.getInstance().homeInterstitialAd = null;
                                MyApplication.getInstance().isShowingAd = false;
                                loadHomeInterstitial();
                            }

                            @Override
                            public void onAdFailed() {
                                MyApplication.getInstance().logFirebaseEvent("home_int_failed_admob", new Bundle());
                                MyApplication.getInstance().homeInterstitialAd = null;
                            }
                        }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadChartDetailInterstitial() {
        // Same flow as loadHomeInterstitial, but for chartAdUnitId, the chart-detail tag and
        // maxChartDetailAdsPerSession.
        if (chartDetailInterstitialAd != null) {
            if (chartDetailInterstitialAd.isLoaded()) return;
            chartDetailInterstitialAd = null;
        }

        if (MyApplication.getInstance().maxChartDetailAdsPerSession == 0) return;

        try {
            String adTag = DreamSpeakPrefs.getInstance(MyApplication.getInstance())
                    .getString("tag_numerology_app_chart_detail_tag", "1");

            if (!adTag.equalsIgnoreCase("off")) {
                chartDetailInterstitialAd = new InterstitialAdManager(
                        MyApplication.getInstance(),
                        MyApplication.getInstance().chartAdUnitId,
                        "",
                        false,
                        new InterstitialCallback() {
                            @Override
                            public void onAdLoaded() {
                                //  called when interstitial is loaded
                                MyApplication.getInstance().logFirebaseEvent("chart_detail_int_load_admob", new Bundle());
                            }

                            @Override
                            public void onAdOpened() {
                                //  called when interstitial is opened
                                MyApplication.this.resetPageViewCount();

                                if (MyApplication.getInstance().maxChartDetailAdsPerSession != 0) {
                                    MyApplication.getInstance().maxChartDetailAdsPerSession--;
                                }
                                MyApplication.getInstance().logFirebaseEvent("chart_detail_int_open_admob", new Bundle());
                            }

                            @Override
                            public void onAdClosed() {
                                MyApplication.getInstance().logFirebaseEvent("chart_detail_int_close_admob", new Bundle());
                                MyApplication.this.chartDetailInterstitialAd = null;
                                loadChartDetailInterstitial();
                            }

                            @Override
                            public void onAdFailed() {
                                MyApplication.this.chartDetailInterstitialAd = null;
                                MyApplication.getInstance().logFirebaseEvent("chart_detail_failed_close_admob", new Bundle());
                            }
                        }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // While an app-open ad is showing, the activity recorded before it stays the target, so a
        // later foreground event shows on an app activity.
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    public void loadHomeNative(Context context) {
        // The home toggle defaults to "on", so it loads unless the stored value is exactly "off".
        // The other native toggles below default to "off" and need a stored value other than
        // "off". Unlike the interstitial tags, these checks are case-sensitive.
        if (!configStore.getString("tag_numerology_app_home_native_on_off", "on").equals("off")) {
            try {
                homeNativeAd = new NativeAdLoader(context, nativeAdUnitId, ReadingType.Default, new NativeAdCallback() {

                    @Override
                    public void onAdLoaded(NativeAd result) {
                        // Ad loaded successfully
                    }

                    @Override
                    public void onAdFailed() {
                        // Clearing the field on failure lets callers tell a failed load from a
                        // pending one by checking for null.
                        homeNativeAd = null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadExitNative() {
        // Constructor exceptions are swallowed here, leaving exitNativeAd with its previous value.
        if (!configStore.getString("tag_numerology_app_exit_native_on_off", "off").equals("off")) {
            try {
                exitNativeAd = new NativeAdHelper(this, nativeAdUnitId, new NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd result) {
                        // Ad loaded successfully
                    }

                    @Override
                    public void onAdFailed() {
                        exitNativeAd = null;
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    public void loadPersonalDetailNative() {
        // Same pattern as loadExitNative, keyed by the personal-detail toggle and using the
        // application as the context.
        if (!configStore.getString("tag_numerology_app_personaldetail_native_on_off", "off").equals("off")) {
            try {
                personalDetailNativeAd = new NativeAdHelper(this, nativeAdUnitId, new NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd result) {
                        // Ad loaded successfully
                    }

                    @Override
                    public void onAdFailed() {
                        personalDetailNativeAd = null;
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    public void loadBirthChartNative(Context context) {
        // Uses the caller's context and the NativeAdLoader type, like loadHomeNative, rather than
        // the application context.
        if (!configStore.getString("tag_numerology_app_birthchart_native_on_off", "off").equals("off")) {
            try {
                birthChartNativeAd = new NativeAdLoader(context, nativeAdUnitId, ReadingType.Default, new NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd result) {
                        // Ad loaded successfully
                    }

                    @Override
                    public void onAdFailed() {
                        birthChartNativeAd = null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadProfileNative() {
        // Same pattern as loadExitNative, gated by the profile toggle.
        if (!configStore.getString("tag_numerology_app_profile_native_on_off", "off").equals("off")) {
            try {
                profileNativeAd = new NativeAdHelper(this, nativeAdUnitId, new NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd result) {
                        // Ad loaded successfully
                    }

                    @Override
                    public void onAdFailed() {
                        profileNativeAd = null;
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    public void finishAllActivities() {
        // Finishes only the four activity fields checked here; settingActivity and the static
        // activity fields are left alone.
        try {
            if (splashActivity != null) splashActivity.finish();
            if (startActivity != null) startActivity.finish();
            if (howToActivity != null) howToActivity.finish();
            if (personalDetailsActivity != null) personalDetailsActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDataVersion(Context context) {
        // Returns 1 when the cached file is empty. Any failure in the try block, such as bad JSON,
        // a null model or a non-numeric version string, is caught and also leaves 1. Example: a
        // cached file with version "7" returns 7.
        String cachedJson = FeedbackHelper.readCachedFile(context, defaultDataFileName);
        int version = 1;
        try {
            if (!cachedJson.isEmpty()) {
                Gson gson = new GsonBuilder().create();
                MainModel allData = gson.fromJson(cachedJson, MainModel.class);
                version = Integer.parseInt(allData.getVersion());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    public void logFirebaseEvent(String eventName, Bundle params) {
        // Fetches the analytics instance lazily, so events logged before onCreate's Firebase setup
        // still get an instance.
        try {
            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            }
            firebaseAnalytics.logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyRemoteConfig(Task<Boolean> task) {
        // On success the two integer prefs are stored only when non-empty, then the reload
        // interval and more-apps URL are stored with fallbacks of "168" and moreAppsUrl. Finally
        // syncRemoteConfigToLocal copies the remaining keys. On failure the same fallback values
        // as onCreate's catch block are written.
        if (task.isSuccessful()) {
            if (remoteConfig.getString("pref_before_days") != null && !remoteConfig.getString("pref_before_days").isEmpty()) {
                DebugLog.error("TAGBEFORE DAYS------------------- IFfff ");
                PrefsHelper.getInstance(this).putInt("pref_before_days", Integer.parseInt(remoteConfig.getString("pref_before_days")));
            }

            if (remoteConfig.getString("swap_thumb_up_and_down") != null && !remoteConfig.getString("swap_thumb_up_and_down").isEmpty()) {
                PrefsHelper.getInstance(this).putInt("swap_thumb_up_and_down", Integer.parseInt(remoteConfig.getString("swap_thumb_up_and_down")));
            }



            String reloadHours = remoteConfig.getString("after_how_many_hours_reload_json_data");
            // The interval is kept as a string in NumerologyPrefs; an empty remote value stores
            // "168".
            if (reloadHours.equals("")) {
                NumerologyPrefs.getInstance(instance).putString("after_how_many_hours_reload_json_data", "168");
            } else {
                NumerologyPrefs.getInstance(instance).putString("after_how_many_hours_reload_json_data", reloadHours);
            }

            String fetchedMoreAppsUrl = remoteConfig.getString("json_more_apps_url");
            if (fetchedMoreAppsUrl.equals("")) {
                configStore.putString("json_more_apps_url", moreAppsUrl);
            } else {
                configStore.putString("json_more_apps_url", fetchedMoreAppsUrl);
            }

            syncRemoteConfigToLocal();
        } else {
            DebugLog.error("TAGBEFORE DAYS------------------- ELSeeeeeee 2222");
            PrefsHelper.getInstance(this).putInt("pref_before_days", 61);
            PrefsHelper.getInstance(this).putInt("swap_thumb_up_and_down", 0);
        }
    }

    public void initBirthDateDefaults() {

        DebugLog.error("TAGMyApplication  initView(). 1111    ");
        // Missing birth prefs fall back to day 18, month 8, year 1984, so the calculator steps
        // below always have input.
        int birthDate = PrefsHelper.getInstance(this).getInt("pref_birth_date", 18);

        int birthMonth = PrefsHelper.getInstance(this).getInt("pref_birth_month", 8);
        int birthYear = PrefsHelper.getInstance(this).getInt("pref_birth_year", 1984);

        // Each calculator call gets this application as context and stores its own result. They
        // run before the month and year are reduced below, so any of them that read those prefs
        // see the values stored earlier.
        new NumerologyCalculator().saveYearValue(this, true);
        new NumerologyCalculator().saveYearValue(this, false);

        new NumerologyCalculator().saveTodayPrediction(this);
        new NumerologyCalculator().saveMonthPrediction(this);
        new NumerologyCalculator().saveYearPrediction(this);

        new NumerologyCalculator().saveLuckyNumber(this);

        new NumerologyCalculator().saveCurrentYearNumber(this);

        // Only the day is passed in directly, as its raw stored value; month and year are reduced
        // afterwards by reduceToDigitLogged.
        new NumerologyCalculator().saveReducedNumber(this, birthDate);

        new NumerologyCalculator().savePersonalNumber(this);

        new NumerologyCalculator().saveExpressionNumber(this);

        new NumerologyCalculator().saveWeeklyNumber(this);

        new NumerologyCalculator().saveBirthDayNumber(this);

        new NumerologyCalculator().saveNameNumber(this);

        birthMonth = new NumerologyCalculator().reduceToDigitLogged(birthMonth);
        PrefsHelper.getInstance(this).putInt(PrefsHelper.KEY_BIRTH_MONTH, birthMonth);
        birthYear = new NumerologyCalculator().reduceToDigitLogged(birthYear);
        PrefsHelper.getInstance(this).putInt(PrefsHelper.KEY_BIRTH_YEAR, birthYear);

        // The date is formatted as yyyy-MM-dd in the device's default locale and stored as the
        // last processed date, and the date-checked flag is cleared.
        String today  = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        PrefsHelper.getInstance(this).putString(PrefsHelper.KEY_LAST_DATE, today);

        PrefsHelper.getInstance(this).putBoolean(PrefsHelper.KEY_DATE_CHECKED,false);
    }


    public void logEventWithSuffix(String eventLabel) {
        // Appends a fixed suffix: the label "open" is logged as "open_81". It uses its own
        // analytics field, created on first use if still null.
        String event = eventLabel + "_81";
        try {
            if (analyticsForEvents != null) {
                analyticsForEvents.logEvent(event, new Bundle());
            } else {
                analyticsForEvents = FirebaseAnalytics.getInstance(this);
                analyticsForEvents.logEvent(event, new Bundle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // App Open Ad Manager
    public class AppOpenAdManager {

        /**
         * Ad unit id used for app open ads.
         */
        public String adUnitId = MyApplication.getInstance().appOpenAdUnitId;
        /**
         * Whether an app open ad is currently showing.
         */
        public boolean isShowing = false;
        /**
         * Null when no ad is loaded. It is cleared after dismissal, after a failed show and after
         * a failed load.
         */
        public AppOpenAd appOpenAd = null;
        /**
         * Keep track if another app open ad request is in progress.
         */
        public boolean isLoading = false;
        /**
         * Time at which the current ad was loaded.
         */
        public long loadTimestamp = 0;

        /**
         * Check if ad was loaded less than n hours ago.
         */
        public final boolean isLoadedWithin(long numHours) {
            // Example: for numHours 4 the limit is 14,400,000 ms. An ad loaded 3 hours ago gives
            // 10,800,000, which is under the limit, so this returns true. Before any load,
            // loadTimestamp is 0, so the difference is huge and the result is false.
            long dateDifference = (new Date()).getTime() - this.loadTimestamp;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        public final boolean isAdAvailable() {
            // An ad older than four hours counts as unavailable even though appOpenAd is still
            // set. loadAd then requests a replacement.
            return appOpenAd != null && this.isLoadedWithin(4);
        }

        /**
         * Load an ad if one is not already loaded and the session limit is not reached.
         */
        public final void loadAd(Context context) {
            // Skips the request if one is already in flight, if a fresh ad is waiting, or once the
            // session count has reached its limit.
            if (isLoading || isAdAvailable() || appOpenAdsShownCount >= maxAppOpenAdsPerSession) {
                return;
            }

            // Set before the asynchronous load so a second call before the callback arrives
            // returns early. Both load callbacks reset it.
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            // Uses this manager's adUnitId, which loadAdUnitIds updates after remote config
            // arrives. The load is requested in portrait orientation.
            AppOpenAd.load(context, adUnitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    appOpenAd = ad;
                    isLoading = false;
                    loadTimestamp = (new Date()).getTime();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    appOpenAd = null;
                    isLoading = false;
                }
            });
        }

        /**
         * Show the ad if one isn't already showing.
         */
        public final void showAdOnActivity(Activity activity) {
            // The empty callback means foreground shows need no follow-up action after dismissal.
            showAdWithCallback(activity, () -> {
            });
        }

        /**
         * Show an ad with a callback for when the ad is dismissed.
         */
        public void showAdWithCallback(Activity activity, final AdCallback callback) {
            // A second call while an ad is up returns without invoking the callback.
            if (isShowing) {
                // If the ad is already showing, do nothing.
                return;
            }

            if (!isAdAvailable()) {
                // The callback runs at once so the caller can continue without waiting, and a load
                // starts so an ad may be ready next time.
                callback.onFinished();
                loadAd(activity);
                return;
            }
            if (adShowMode.equalsIgnoreCase("1")) {
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal is the only place the session count rises, and a replacement
                        // load starts right away unless the limit is now reached.
                        appOpenAd = null;
                        isShowing = false;
                        callback.onFinished();
                        appOpenAdsShownCount++;
                        loadAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // A failed show does not count toward the session limit. The ad is dropped
                        // and a new load is attempted.
                        appOpenAd = null;
                        isShowing = false;
                        callback.onFinished();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowing = true;
                    }
                });

                // isShowing is set before show() so that onActivityStarted leaves currentActivity
                // unchanged and another foreground event does not start a second ad.
                isShowing = true;
                appOpenAd.show(activity);
            }
        }
    }

    /**
     * Callback invoked once the app open ad flow has finished.
     */
    public interface AdCallback {
        /**
         * Called exactly once for each call that gets past the isShowing check and finds no ad
         * available, or whose ad is dismissed or fails to show.
         */
        void onFinished();
    }

}
