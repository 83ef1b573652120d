/*
 * Runs the main profile screen of a numerology app. It shows the user's stored birth details and
 * derived numbers on cards, places home ads, and decides whether to show cached reading data or
 * fetch fresh data. On start, loadJsonData compares the age of the last load with a
 * remote-configured hour limit. It then either enqueues DownloadAndWriteWorker or calls
 * showNoInternetState, which picks one of four panels (loading, content, no-data, decrypt-failure)
 * from the cached files and the shared MyApplication.decryptFailed flag. reloadJsonCache2 decrypts
 * the encrypted data file field by field, with a key derived from the app's signing certificate,
 * and writes plain JSON that the content panel reads back. Card taps open a loading screen first
 * and launch the real screen after a delay posted on the static mainHandler, while the Play in-app
 * update flow, a counter-gated rate prompt and the back-press exit sheet share state with other
 * screens through static flags on MyApplication.
 */
package com.example.numerology.activity.bottomview;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.databinding.ListItemBinding;
import app.databinding.NumerologyDetailBinding;
import app.dialog.ExitDialog;
import app.dialog.FeedbackDialog;

import com.example.numerology.activity.FaqsActivity;
import com.example.numerology.activity.MonthResActivity;
import com.example.numerology.activity.MoreAppActivity;
import com.example.numerology.activity.PersonalDetailsActivity;
import com.example.numerology.activity.SettingActivity;
import com.example.numerology.activity.SplashActivity;
import com.example.numerology.activity.ThingAvoidActivity;
import com.example.numerology.activity.TipOfDayActivity;
import com.example.numerology.activity.UniversalYearActivity;
import com.example.numerology.activity.YearResActivity;
import com.example.numerology.activity.birthchart.NumerologyChartActivity;
import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.activity.loading.VibesLoadingActivity;
import com.example.numerology.activity.lucky.LuckyNumberActivity;
import com.example.numerology.activity.numerologychart.ChartListActivity;
import com.example.numerology.activity.numerologychart.ChartMainActivity;
import com.example.numerology.activity.numerologychart.ConductorNumActivity;
import com.example.numerology.activity.numerologychart.DriverNumActivity;
import com.example.numerology.activity.numerologychart.SunNumberActivity;
import com.example.numerology.activity.numerologychart.WeeklyNumActivity;
import com.example.numerology.activity.vibesoftheday.PositiveVibesActivity;
import com.example.numerology.activity.yearpred.YearPredActivity;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.MainModel;
import com.example.numerology.service.DownloadAndWriteWorker;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import ads.AdLoader;
import ads.NativeAdCallback;
import ads.NativeAdLoader;

import prefs.PrefsHelper;

import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;
import app.util.NumerologyPrefs;
import app.util.ReadingType;
import app.util.DreamSpeakPrefs;

import v4.DialogLayout;
import v4.DialogTheme;
import v4.DrawableRes;
import v4.StringRes;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registers itself as MyApplication.youActivityInstance in onCreate; the static mainHandler and
 * reloadOnResume are shared by every instance of the class.
 */
public class YouActivity extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; every UI method reads views through it, so none of them
     * may run before onCreate has set it.
     */
    public NumerologyDetailBinding bindingNumer;
    /**
     * Static handler recreated by each loadContent call with the calling thread's looper, the main
     * thread here; the card click handlers post their delayed launches on it, so they rely on
     * loadContent having run first.
     */
    public static Handler mainHandler;
    /**
     * Filled from preferences by loadBirthDetails and left at 0 when no profile has been saved.
     */
    public int birthDate, birthMonth, birthYear;


    /**
     * Remote-config preferences, assigned at the start of loadNativeAd before that method reads
     * the ad switch from it.
     */
    public DreamSpeakPrefs remoteConfig;
    /**
     * Universal-year title set by refreshNumerologyHeader; it is passed as the heading both to the
     * loading screen and to UniversalYearActivity.
     */
    public String headingText;


    public File externalJsonFile;
    /**
     * Encrypted reading file in internal storage; its existence decides between reuse and download
     * in loadJsonData, and showNoInternetState reassigns it so it is set even when loadJsonData
     * has not run.
     */
    public File localJsonFile;


    /**
     * ExitDialog found among the current fragments by handleBackFromSheet; reset to null at the
     * start of each search.
     */
    public Fragment currentSheet = null;
    /**
     * Static one-shot flag: when other code sets it, the next onResume clears it and reloads the
     * content.
     */
    public static boolean reloadOnResume;
    /**
     * Set when personal details are opened; onResume reloads birth details only once
     * MyApplication.adsReady is also true, and then clears both flags.
     */
    public boolean pendingRefresh = false;
    /**
     * Null until checkForAppUpdate creates it, which is why unregisterInstallListener and
     * onInstallClicked check for null first.
     */
    public AppUpdateManager updateManager;
    /**
     * Kept in a field so the same object goes to registerListener and unregisterListener;
     * evaluating this::onUpdateStatusChanged again would create a different object that
     * unregisterListener would not match.
     */
    public InstallStateUpdatedListener installStateListener = this::onUpdateStatusChanged;
    /**
     * Serves both as the key algorithm and as the whole Cipher transformation, so no mode or
     * padding is named and the provider's defaults apply; init is called without an IV.
     */
    public final String cipherAlgorithm = "Blowfish";


    @Override
    public void attachBaseContext(Context base) {
        // Copies the base configuration so locale and other settings stay intact while fontScale
        // is replaced by the saved font_size, falling back to NumerologyCalculator.baseScale.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.fontScale = PrefsHelper.getInstance(base).getFloat("font_size", NumerologyCalculator.baseScale);
        // Applied before super.attachBaseContext, because ContextThemeWrapper rejects an override
        // configuration once resources have been resolved.
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(base);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 123 is the one startUpdateFlow hands to startUpdateFlowForResult, so only
        // Play update results are logged here; other results pass through untouched.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                MyApplication.getInstance().logFirebaseEvent("App_Update_User_Update", new Bundle());
            } else if (resultCode == RESULT_CANCELED) {
                MyApplication.getInstance().logFirebaseEvent("App_Update_User_Cancel", new Bundle());
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Finishes whatever screen MyApplication kept as previousActivity before deciding what
        // back does on this screen.
        if (MyApplication.getInstance().previousActivity != null) {
            MyApplication.getInstance().previousActivity.finish();
        }

        DebugLog.error("TAGYouActivityOn BAck From You ......");
        DebugLog.error("TAGYouActivityOn BAck From You llNetwork.getVisibility()......" + (bindingNumer.linearLayout9.getVisibility() == View.VISIBLE));
        // linearLayout9 is the no-data panel that showNoInternetState shows when no usable cache
        // exists; back there goes straight to the exit sheet without the rate check.
        // super.onBackPressed is never called, so back never finishes this activity directly, and
        // while the loading or decrypt-failure panel is up neither branch matches and nothing more
        // happens.
        if (bindingNumer.linearLayout9.getVisibility() == View.VISIBLE) {
            DebugLog.error("TAGYouActivityBACK ll n/w show..................");
            try {
                handleBackFromSheet();
            } catch (Exception e) {
                DebugLog.error("TAGEXITBOTTOMSHEET Exception  exit ==> " + e.getMessage());
                e.printStackTrace();
            }


        } else if (bindingNumer.coordinatorLayout.getVisibility() == View.VISIBLE) {
            handleExitRequest();

        }
    }

    /**
     * Shows the exit sheet only when no ExitDialog is already among the fragment manager's
     * fragments, so repeated back presses do not stack sheets.
     */
    public final void handleBackFromSheet() {
        DebugLog.error("TAGYouActivityBACK getSupportFragmentManager().getFragments().................." + getSupportFragmentManager().getFragments());

        currentSheet = null;
        for (Fragment frg : getSupportFragmentManager().getFragments()) {
            DebugLog.error("TAGEXITBOTTOMSHEET frg  " + frg);
            DebugLog.error("TAGEXITBOTTOMSHEET " + (frg instanceof ExitDialog));
            if (frg instanceof ExitDialog) {
                currentSheet = frg;
                break;
            }
        }

        DebugLog.error("TAGEXITBOTTOMSHEET isFragment  " + currentSheet);


        if (currentSheet == null || !(currentSheet instanceof ExitDialog)) {
            showExitSheet();

        }

    }

    /**
     * Callback handed to ExitDialog; option 2 opens the more-apps screen and every other value is
     * ignored.
     */
    private void onExitOption(int option) {

        if (option == 2) {
            startActivity(new Intent(YouActivity.this, MoreAppActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the binding must exist before loadNativeAd touches views, and
        // loadContent creates mainHandler, which the handlers bound next post their delayed
        // launches on.
        super.onCreate(savedInstanceState);
        bindingNumer = NumerologyDetailBinding.inflate(getLayoutInflater());
        setContentView(bindingNumer.getRoot());


        // Publishes this instance through a static field on MyApplication so other code can reach
        // it.
        MyApplication.youActivityInstance = this;


        loadNativeAd();

        loadContent();

        bindClickListeners();


        // Online, loadJsonData chooses between the cache and a download; offline, the cached plain
        // JSON is shown if it parses.
        if (FeedbackHelper.isNetworkAvailable(this)) {
            try {
                loadJsonData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showNoInternetState();
        }

        loadInterstitialAd();

        loadBannerAd();

        MyApplication.getInstance().loadExitNative();
        MyApplication.getInstance().loadPersonalDetailNative();
        // POST_NOTIFICATIONS is a runtime permission only from API 33, the first level above S_V2;
        // 101 is the request code used.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }


        // The more-apps list is fetched only when online and only while MoreApps.json is absent
        // from the JSON directory; downloadMoreAppsJson deletes a partial file on failure, so a
        // later start tries again.
        if (FeedbackHelper.isNetworkAvailable(YouActivity.this)) {
            File file = new File(FeedbackHelper.getJsonDirectory(YouActivity.this) + "/MoreApps.json");
            if (!file.exists()) {
                downloadMoreAppsJson();
            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();


        // The profile reload waits for MyApplication.adsReady; if ads are not ready yet,
        // pendingRefresh stays set and a later resume tries again.
        if (pendingRefresh) {
            if (MyApplication.adsReady) {


                try {
                    loadBirthDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pendingRefresh = false;
                MyApplication.adsReady = false;
            }
        }


        // contentChanged and reloadOnResume are separate one-shot flags, each cleared before
        // reloading; when both are set, loadContent runs twice.
        if (MyApplication.contentChanged) {
            MyApplication.contentChanged = false;
            loadContent();

        }

        if (reloadOnResume) {
            reloadOnResume = false;
            loadContent();


        }

        // Called on every resume but does nothing unless MyApplication.checkRateOnResume is set.
        checkRatePopup();

    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLog.error("TAGYouActivity  removeCallbacksAndMessages   onStop ......");


        // Stops listening for install state. The listener is registered only in checkForAppUpdate,
        // which runs once per process behind updateCheckStarted, so after the first stop this
        // screen no longer receives install updates.
        unregisterInstallListener();


    }


    /**
     * Rebuilds the header and cards from preferences and starts the update check once per process;
     * called from onCreate and from onResume when a reload flag is set.
     */
    public final void loadContent() {
        // Each call replaces the static handler; runnables already posted stay queued on the old
        // handler and still run on the same looper.
        mainHandler = new Handler();
        bindingNumer.textView14.setText(getResources().getString(StringRes.headerTitle));
        String headingText2;
        String headingText3;

        // birthDefaultsKey reads as true when unset, so defaults are seeded on every load until
        // something stores false.
        if (PrefsHelper.getInstance(YouActivity.this).getBoolean(PrefsHelper.birthDefaultsKey, true)) {
            MyApplication.getInstance().initBirthDateDefaults();
        }

        headingText2 = getString(StringRes.monthPredictionTitle);
        // The month placeholder is resolved here; these card texts are later copied as headings by
        // the month loading handlers.
        headingText2 = FeedbackHelper.replaceMonthPlaceholder(headingText2);

        bindingNumer.textView4.setText(headingText2);

        headingText3 = getString(StringRes.monthResultTitle);
        headingText3 = FeedbackHelper.replaceMonthPlaceholder(headingText3);

        bindingNumer.textView5.setText(headingText3);


        refreshNumerologyHeader();


        // A failure while reading birth details is logged and swallowed so the update check below
        // still starts.
        try {
            loadBirthDetails();

        } catch (Exception e) {
            DebugLog.error("TAGYouActivity YOU  ------------------- " + e.getMessage());
            e.printStackTrace();
        }


        // updateCheckStarted lives on MyApplication, so the Play update check runs at most once
        // per process rather than once per activity instance.
        if (!isFinishing()) {
            if (!MyApplication.getInstance().updateCheckStarted) {
                MyApplication.getInstance().updateCheckStarted = true;
                postUpdateCheck();
            }
        }
    }

    /**
     * Wires every card to its handler; most open a loading screen first, while FAQs, settings, the
     * chart list and the avatar open their screens directly.
     */
    public final void bindClickListeners() {


        bindingNumer.textView11.setOnClickListener(this::onRefreshClick);
        bindingNumer.imageView.setOnClickListener(this::openPersonalDetails);
        bindingNumer.linearLayout16.setOnClickListener(this::openDailyPredictLoading);
        bindingNumer.linearLayout7.setOnClickListener(this::openMonthPredictLoading);
        bindingNumer.relativeLayout1.setOnClickListener(this::openCompatibilityLoading);
        bindingNumer.linearLayout14.setOnClickListener(this::openThingAvoidLoading);
        bindingNumer.relativeLayout2.setOnClickListener(this::openPositiveVibesLoading);
        bindingNumer.linearLayout10.setOnClickListener(this::openNumerologyChartLoading);
        bindingNumer.linearLayout6.setOnClickListener(this::openLuckyNumberLoading);
        bindingNumer.linearLayout15.setOnClickListener(this::openTipOfDayLoading);
        bindingNumer.linearLayout8.setOnClickListener(this::openMonthResultLoading);
        bindingNumer.linearLayout23.setOnClickListener(this::openYearPredictionLoading);
        bindingNumer.linearLayout24.setOnClickListener(this::openYearResultLoading);
        bindingNumer.linearLayout3.setOnClickListener(this::openFaqs);
        bindingNumer.linearLayout20.setOnClickListener(this::openUniversalYearLoading);
        bindingNumer.linearLayout22.setOnClickListener(this::openWeeklyNumLoading);
        bindingNumer.linearLayout13.setOnClickListener(this::openSunNumberLoading);
        bindingNumer.linearLayout2.setOnClickListener(this::openDriverNumLoading);
        bindingNumer.linearLayout1.setOnClickListener(this::openConductorNumLoading);
        bindingNumer.linearLayout5.setOnClickListener(this::openSettings);
        bindingNumer.linearLayout.setOnClickListener(this::openChartList);
        bindingNumer.linearLayout12.setOnClickListener(this::openChartMainLoading);


        // Sends a decryption failure report. It needs network and at least 10 characters in
        // editText after trimming; otherwise only a toast is shown.
        bindingNumer.textView15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FeedbackHelper.isNetworkAvailable(YouActivity.this)) {
                    if (bindingNumer.editText.getText().toString().trim().length() >= 10) {
                        String mobileOSVersion = Build.VERSION.RELEASE;

                        String appVerName = "";
                        try {
                            appVerName = MyApplication.getInstance().getPackageManager().
                                    getPackageInfo(MyApplication.getInstance().getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // Timestamp in the device time zone, with colons inside the date and time
                        // and an underscore between them.
                        String currentDate = new SimpleDateFormat("yyyy:MM:dd_HH:mm:ss").format(Calendar.getInstance().getTime());
                        FeedbackHelper fh = new FeedbackHelper(YouActivity.this);
                        fh.hideKeyboard();

                        // The size and MD5 of the encrypted file are added only when the file
                        // exists; otherwise both stay empty strings.
                        File validationFile = new File(getFilesDir(), MyApplication.encryptedDataFileName);
                        String fileSize = "";
                        String md5 = "";
                        if (validationFile.exists()) {
                            long length = getFileLength(validationFile.getAbsolutePath());
                            fileSize = formatFileSize(length);
                            md5 = md5Hex(validationFile);
                        }

                        // Besides device and app details, the report carries the error message and
                        // ciphertext recorded on MyApplication by decryptBlowfish or
                        // reloadJsonCache2, plus the signing hash that serves as the key.
                        new FeedbackHelper(YouActivity.this).sendDecryptReport(
                                YouActivity.this,
                                appVerName,
                                bindingNumer.editText.getText().toString(),
                                new FeedbackHelper(YouActivity.this).getDeviceName(),
                                currentDate,
                                mobileOSVersion,
                                "",
                                bindingNumer.editText2.getText().toString(),
                                "",
                                "decrypt",
                                MyApplication.decryptErrorMessage,
                                MyApplication.decryptErrorInput,
                                getAppSignatureHash(),
                                fileSize,
                                md5
                        );

                        // After sending, the failure flag is cleared and every activity in the
                        // task is finished, closing the app.
                        MyApplication.decryptFailed = false;
                        MyApplication.getInstance().finishAllActivities();
                        YouActivity.this.finishAffinity();


                    } else {
                        Toast.makeText(YouActivity.this, "" + getString(StringRes.feedbackTooShort), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(YouActivity.this, "" + getResources().getString(StringRes.noInternet), Toast.LENGTH_SHORT).show();
                }


            }
        });

    }


    /**
     * Chooses between cached data and a new download. The loading panel is shown first, and the
     * download path leaves it showing.
     */
    public final void loadJsonData() {
        externalJsonFile = new File(FeedbackHelper.getAppFilesDirectory() + MyApplication.dataFileName);
        try {
            localJsonFile = new File(getFilesDir(), MyApplication.encryptedDataFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindingNumer.loadingLayout.setVisibility(View.VISIBLE);
        bindingNumer.linearLayout9.setVisibility(View.GONE);
        bindingNumer.coordinatorLayout.setVisibility(View.GONE);

        if (localJsonFile.exists()) {
            // pref_last_load_time holds epoch milliseconds as a string and is written by
            // reloadJsonCache2 after a successful write; the fixed fallback is used when nothing
            // has been stored.
            String prevDate = NumerologyPrefs.getInstance(this).getString("pref_last_load_time", "1570007491990");
            String currentDate = Long.toString(System.currentTimeMillis());


            Date currentDates = new Date(Long.parseLong(currentDate));
            Date prevDates = new Date(Long.parseLong(prevDate));


            long diff = currentDates.getTime() - prevDates.getTime();


            // toHours truncates: a difference of 10,799,999 ms, just under three hours, gives 2.
            long hours = TimeUnit.MILLISECONDS.toHours(diff);

            // Threshold in hours from a string preference with default "168"; a non-numeric value
            // throws NumberFormatException, which both callers catch and print. With 168, data
            // loaded 167 hours ago is reused and data loaded 168 hours ago is fetched again.
            int checkCount = Integer.parseInt(NumerologyPrefs.getInstance(this).getString("after_how_many_hours_reload_json_data", "168"));
            if (hours < checkCount) {
                // Recent enough: the cached data is shown without any download.
                showNoInternetState();
            } else {
                enqueueDownloadWork();
            }

        } else {
            enqueueDownloadWork();
        }
    }

    /**
     * Hands both server URLs, read from remote config with MyApplication fallbacks, to
     * DownloadAndWriteWorker under the keys DOWNLOAD_URL and DOWNLOAD_URL_SECOND.
     */
    public final void enqueueDownloadWork() {
        Log.d("TagTime", "getDataFromAPI Server 1");
        String jsonUrl = DreamSpeakPrefs.getInstance(this)
                .getString("json_reading_file_url_server1", MyApplication.readingFileUrlServer1);
        String jsonUrl2 = DreamSpeakPrefs.getInstance(this)
                .getString("json_reading_file_url_server2", MyApplication.readingFileUrlServer2);

        Data inputData = new Data.Builder()
                .putString("DOWNLOAD_URL", jsonUrl)
                .putString("DOWNLOAD_URL_SECOND", jsonUrl2)
                .build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadAndWriteWorker.class)
                .setInputData(inputData)
                .build();

        // Unique work with REPLACE: a new request cancels and replaces any pending or running
        // DownloadAndWriteWork, so repeated refresh taps leave a single download.
        WorkManager.getInstance(this).enqueueUniqueWork(
                "DownloadAndWriteWork",
                ExistingWorkPolicy.REPLACE,
                request
        );
    }

    /**
     * Returns the size in bytes, or -1 when the file is missing; formatFileSize turns that -1 into
     * "0 B".
     */
    public long getFileLength(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.length(); // size in bytes
        } else {
            System.out.println("File does not exist!");
            return -1;
        }
    }

    /**
     * Hex MD5 of the whole file, read in 1 KB chunks so it is never held in memory at once;
     * returns an empty string if the file cannot be read.
     */
    public String md5Hex(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] dataBytes = new byte[1024];
            int nread;
            while ((nread = fis.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, nread);
            }
            byte[] mdbytes = md.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte b : mdbytes) {
                // The 0xff mask maps a negative byte into 0–255 before formatting, so byte -1
                // becomes "ff" rather than "ffffffff".
                String hex = Integer.toHexString(0xff & b);
                // Pads single digits: byte 10 gives "a", which becomes "0a", so every byte
                // contributes exactly two characters and the result has 32.
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formats a human-readable size with base-1024 units. For 1536 bytes, log10(1536)/log10(1024)
     * ≈ 1.06 truncates to 1, giving 1.5 and "1.5 KB"; 500 bytes gives group 0 and "500.0 B". Zero
     * or negative input, including getFileLength's -1, gives "0 B", and the default locale may
     * print a comma as the decimal separator.
     */
    public String formatFileSize(long sizeInBytes) {
        if (sizeInBytes <= 0) return "0 B";

        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(sizeInBytes) / Math.log10(1024));

        double size = sizeInBytes / Math.pow(1024, digitGroups);
        return String.format("%.1f %s", size, units[digitGroups]);
    }

    /**
     * Used when offline, when the cache is recent and after reloadJsonCache2; it makes exactly one
     * of four panels visible. A decryption failure takes priority and shows linearLayout4.
     */
    public void showNoInternetState() {
        localJsonFile = new File(getFilesDir(), MyApplication.encryptedDataFileName);

        if (MyApplication.decryptFailed) {
            bindingNumer.linearLayout9.setVisibility(View.GONE);
            bindingNumer.coordinatorLayout.setVisibility(View.GONE);
            bindingNumer.loadingLayout.setVisibility(View.GONE);
            bindingNumer.linearLayout4.setVisibility(View.VISIBLE);
        } else {
            Log.d("TagTest", "noInternet");
            // Reads the plain JSON that reloadJsonCache2 writes under dataFileName, not the
            // encrypted file.
            String jsonStr = FeedbackHelper.readCachedFile(this, MyApplication.dataFileName);


            MainModel mainModel = null;
            try {
                Gson gson = new GsonBuilder().create();
                mainModel = gson.fromJson(jsonStr, MainModel.class);
                Log.d("TagTest", "noInternet strJson->" + jsonStr);
                // Content appears only if the encrypted file still exists, the cached text is
                // non-empty and Gson produced a MainModel. A null cached string ends on
                // linearLayout9, through the else branch when the file is missing or through the
                // NullPointerException caught below; malformed JSON throws JsonSyntaxException and
                // lands in the same place.
                if (localJsonFile.exists() && !jsonStr.isEmpty() && mainModel != null) {
                    bindingNumer.linearLayout9.setVisibility(View.GONE);
                    bindingNumer.coordinatorLayout.setVisibility(View.VISIBLE);
                    bindingNumer.loadingLayout.setVisibility(View.GONE);
                    bindingNumer.linearLayout4.setVisibility(View.GONE);
                    // Makes the banner container visible again, even if loadBannerAd hid it
                    // earlier.
                    bindingNumer.frameLayout.setVisibility(View.VISIBLE);
                } else {

                    bindingNumer.linearLayout9.setVisibility(View.VISIBLE);
                    bindingNumer.coordinatorLayout.setVisibility(View.GONE);
                    bindingNumer.loadingLayout.setVisibility(View.GONE);
                    bindingNumer.linearLayout4.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.d("TagTest", "noInternet Erro->" + e.getMessage());
                bindingNumer.linearLayout9.setVisibility(View.VISIBLE);
                bindingNumer.coordinatorLayout.setVisibility(View.GONE);
                bindingNumer.loadingLayout.setVisibility(View.GONE);
                bindingNumer.linearLayout4.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Disables the avatar for one second so a quick double tap cannot open two profile screens.
     */
    private void openPersonalDetails(View view) {
        bindingNumer.imageView.setEnabled(false);
        launchPersonalDetails();


        new Handler().postDelayed(this::reEnableButton, 1000);

    }

    /**
     * Sets pendingRefresh so that the next onResume reloads birth details once ads are ready.
     */
    public final void launchPersonalDetails() {
        pendingRefresh = true;
        Intent intent = new Intent(YouActivity.this, PersonalDetailsActivity.class);
        startActivity(intent);

    }

    private void reEnableButton() {
        bindingNumer.imageView.setEnabled(true);
    }

    /**
     * Pattern shared by the card handlers: start the loading activity with the card's heading,
     * then post the launch of the real screen on mainHandler after NumerologyCalculator's
     * shortLimit, so the target opens above the loading screen.
     */
    private void openDailyPredictLoading(View view) {
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.dailyPredictionTitle));
        startActivity(in);
        mainHandler.postDelayed(this::openDailyPredict, new NumerologyCalculator().shortLimit);
    }

    private void openThingAvoidLoading(View view) {
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.thingsToAvoidTitle));
        startActivity(in);
        mainHandler.postDelayed(this::openThingAvoid, new NumerologyCalculator().shortLimit);

    }

    /**
     * Positive vibes uses its own loading activity and the longer longLimit delay.
     */
    private void openPositiveVibesLoading(View view) {
        Intent in = new Intent(YouActivity.this, VibesLoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.positiveVibesTitle));
        startActivity(in);
        mainHandler.postDelayed(this::openPositiveVibes, new NumerologyCalculator().longLimit);
    }

    private void openNumerologyChartLoading(View view) {
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.numerologyChartTitle));
        startActivity(in);
        mainHandler.postDelayed(this::openNumerologyChart, new NumerologyCalculator().shortLimit);
    }

    private void openLuckyNumberLoading(View view) {
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        // The heading is copied from the card text so the loading screen shows what the user
        // tapped.
        in.putExtra("LoadHeading", bindingNumer.textView8.getText().toString());
        startActivity(in);
        mainHandler.postDelayed(this::openLuckyNumber, new NumerologyCalculator().shortLimit);
    }

    private void openTipOfDayLoading(View view) {
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.tipOfDayTitle));
        startActivity(in);
        mainHandler.postDelayed(this::openTipOfDay, new NumerologyCalculator().shortLimit);
    }

    private void openMonthResultLoading(View view) {
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        // textView5 holds the month title after replaceMonthPlaceholder, so the heading carries
        // the resolved month.
        in.putExtra("LoadHeading", bindingNumer.textView5.getText().toString());
        startActivity(in);
        mainHandler.postDelayed(this::openMonthResult, new NumerologyCalculator().shortLimit);
    }

    private void openYearPredictionLoading(View view) {
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        // textView26 and textView27 are prefixed with the stored day count by
        // updateDisplayedValues, and that prefix is carried into the heading.
        in.putExtra("LoadHeading", bindingNumer.textView26.getText().toString());
        startActivity(in);
        mainHandler.postDelayed(this::openYearPrediction, new NumerologyCalculator().shortLimit);
    }

    private void openYearResultLoading(View view) {
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", bindingNumer.textView27.getText().toString());
        startActivity(in);
        mainHandler.postDelayed(this::openYearResult, new NumerologyCalculator().shortLimit);
    }

    /**
     * Opens directly, with no loading screen, and counts the page view at the click.
     */
    private void openFaqs(View view) {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, FaqsActivity.class);
        startActivity(in);
    }

    /**
     * Refreshes the header first so that headingText is current; openUniversalYear later passes
     * the same text to the target screen.
     */
    private void openUniversalYearLoading(View view) {
        refreshNumerologyHeader();

        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", headingText);
        startActivity(in);

        mainHandler.postDelayed(this::openUniversalYear, new NumerologyCalculator().shortLimit);
    }

    /**
     * These number cards count the page view at the click and pass LoadActivity=1 to the loading
     * screen, and their delayed launchers do not count again. Cards without that extra count in
     * the delayed launcher instead, so each loading path counts exactly one view.
     */
    private void openWeeklyNumLoading(View view) {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.weeklyNumberTitle));
        in.putExtra("LoadActivity", 1);
        startActivity(in);
        mainHandler.postDelayed(this::openWeeklyNum, new NumerologyCalculator().shortLimit);
    }

    private void openSunNumberLoading(View view) {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.sunNumberTitle));
        in.putExtra("LoadActivity", 1);
        startActivity(in);
        mainHandler.postDelayed(this::openSunNumber, new NumerologyCalculator().shortLimit);
    }

    private void openDriverNumLoading(View view) {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.driverNumberTitle));
        in.putExtra("LoadActivity", 1);
        startActivity(in);
        mainHandler.postDelayed(this::openDriverNum, new NumerologyCalculator().shortLimit);
    }

    private void openConductorNumLoading(View view) {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.conductorNumberTitle));
        in.putExtra("LoadActivity", 1);
        startActivity(in);
        mainHandler.postDelayed(this::openConductorNum, new NumerologyCalculator().shortLimit);
    }

    private void openChartMainLoading(View v) {
        // Requests the birth-chart native ad before the loading screen and the delayed launch.
        MyApplication.getInstance().loadBirthChartNative(this);
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.birthChartTitle));
        in.putExtra("LoadActivity", 1);
        startActivity(in);
        mainHandler.postDelayed(this::openChartMainScreen, new NumerologyCalculator().shortLimit);
    }

    private void openMonthPredictLoading(View view) {
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", bindingNumer.textView4.getText().toString());
        startActivity(in);
        mainHandler.postDelayed(this::openMonthPredict, new NumerologyCalculator().shortLimit);
    }

    private void openCompatibilityLoading(View view) {
        // Before the compatibility screen, preloads the profile native ad, logs Love_Synastry and
        // stores "Synastry" as the pending session tag on MyApplication.
        MyApplication.getInstance().loadProfileNative();
        MyApplication.getInstance().logFirebaseEvent("Love_Synastry", new Bundle());
        MyApplication.getInstance().pendingSessionTag = "Synastry";
        Intent in = new Intent(YouActivity.this, LoadingActivity.class);
        in.putExtra("LoadHeading", getResources().getString(StringRes.compatibilityTitle));
        startActivity(in);
        mainHandler.postDelayed(this::openCompatibility, new NumerologyCalculator().shortLimit);
    }


    /**
     * Fills the universal-year header from the stored year, default 2023, and needs digitsOf to
     * return at least four digits. Index 1 goes to textView25 and index 2 to textView24, so the
     * views are not in index order; keep this mapping when editing the layout.
     */
    public final void refreshNumerologyHeader() {
        // bringToFront raises imageView8 above its siblings in drawing order.
        bindingNumer.imageView8.bringToFront();
        int year = PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.yearKey, 2023);
        headingText = getResources().getString(StringRes.universalYearTitle);
        bindingNumer.textView21.setText(headingText);
        Integer[] yearDigits = NumerologyCalculator.digitsOf(year);
        bindingNumer.textView23.setText(String.valueOf(yearDigits[0]));
        bindingNumer.textView25.setText(String.valueOf(yearDigits[1]));
        bindingNumer.textView24.setText(String.valueOf(yearDigits[2]));
        bindingNumer.textView22.setText(String.valueOf(yearDigits[3]));
    }

    /**
     * Decides whether to show the rate dialog once per checkRateOnResume trigger, skipping users
     * who have rated. On a version change, a last date inside the window leads to
     * showRatePopupWithVersion and otherwise to showRatePopupFirst. With an unchanged version,
     * showRatePopupSecond runs only below maxRetryCount, and only when no last date exists or the
     * window has passed. Each popup is delayed 500 ms on the main looper.
     */
    public final void checkRatePopup() {
        if (MyApplication.checkRateOnResume) {
            MyApplication.checkRateOnResume = false;

            String durationStr = PrefsHelper.getInstance(YouActivity.this)
                    .getString("rate_popup_duration", "7");

            // The stored duration must be an integer string; a non-numeric value throws
            // NumberFormatException out of onResume.
            int durationDays = Integer.parseInt(durationStr);

            DebugLog.info("TagVerCodeduration from server : " + durationDays);
            boolean rateGiven = PrefsHelper.getInstance(YouActivity.this).getBoolean(PrefsHelper.rateGivenKey, false);

            String lastDate = PrefsHelper.getInstance(YouActivity.this).getString(PrefsHelper.lastRateDateKey, "");
            int promptCount = PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.promptCountKey, 0);
            int shownCount = PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.shownCountKey, 0);


            DebugLog.info("TagVerCoderateGivenOrNot : " + rateGiven);

            if (!rateGiven) {
                DebugLog.info("TagVerCoderate Not given : ");
                DebugLog.info("TagVerCodeCur VER : " + PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.currentVersionKey, 0));
                DebugLog.info("TagVerCodeOld VER : " + PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.oldVersionKey, 0));


                if (PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.currentVersionKey, 0) != PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.oldVersionKey, 0)) {
                    DebugLog.info("TagVerCodever code != ");

                    // With duration 7 the window is 7 × 86,400,000 = 604,800,000 ms, and a last
                    // date three days (259,200,000 ms) old falls inside it, so the version-change
                    // path shows showRatePopupWithVersion. The L suffix keeps the product in long;
                    // as an int it would overflow for 25 or more days.
                    if (!lastDate.isEmpty() && timeDiffMillis(System.currentTimeMillis() + "", lastDate) <= durationDays * 86400000L) {
                        DebugLog.info("TagVerCodecheck diff above else : " + promptCount);
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(() -> {
                            showRatePopupWithVersion(shownCount);


                        }, 500);
                    } else {
                        DebugLog.info("TagVerCodecheck diff : " + promptCount);
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(() -> {

                            showRatePopupFirst(shownCount);

                        }, 500);
                    }
                } else {
                    DebugLog.info("TagVerCodever code = : " + shownCount);

                    if (shownCount < MyApplication.getInstance().maxRetryCount) {
                        DebugLog.info("TagVerCodenosOfShown val : " + shownCount);
                        // Unchanged version: an empty lastDate counts as due. With the 7-day
                        // window and a last date three days old, nothing is shown.
                        if (lastDate.isEmpty() || timeDiffMillis(System.currentTimeMillis() + "", lastDate) > durationDays * 86400000L) {
                            DebugLog.info("TagVerCodeelse check diff : " + promptCount);

                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(() -> {
                                showRatePopupSecond(shownCount);

                            }, 500);
                        }

                    }

                }

            }
        }
    }

    /**
     * Version-change case: besides showing the dialog, copies the current version into
     * oldVersionKey so later checks take the same-version path. BadTokenException is caught for
     * when the activity window is no longer valid.
     */
    private void showRatePopupWithVersion(int shownCount) {

        try {
            new FeedbackHelper(this).showRatingDialog(this, "Main Activity");

            PrefsHelper.getInstance(this).putInt(PrefsHelper.promptCountKey, 0);
            PrefsHelper.getInstance(this).putInt(PrefsHelper.shownCountKey, shownCount + 1);
            PrefsHelper.getInstance(this).putInt(PrefsHelper.oldVersionKey, PrefsHelper.getInstance(this).getInt(PrefsHelper.currentVersionKey, 0));

        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showRatePopupWithVersion but leaves oldVersionKey alone, so later checks still see a
     * version change. The stored count is the value read at check time plus one.
     */
    private void showRatePopupFirst(int shownCount) {
        try {
            new FeedbackHelper(this).showRatingDialog(this, "Main Activity");

            PrefsHelper.getInstance(this).putInt(PrefsHelper.promptCountKey, 0);
            PrefsHelper.getInstance(this).putInt(PrefsHelper.shownCountKey, shownCount + 1);

        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same-version case; each showing adds one to shownCountKey, which checkRatePopup compares
     * against maxRetryCount.
     */
    private void showRatePopupSecond(int shownCount) {
        try {
            new FeedbackHelper(this).showRatingDialog(this, "Main Activity");

            PrefsHelper.getInstance(this).putInt(PrefsHelper.promptCountKey, 0);

            PrefsHelper.getInstance(this).putInt(PrefsHelper.shownCountKey, shownCount + 1);

        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Absolute difference in milliseconds between two epoch-millisecond strings, independent of
     * order: "1000" and "4000" give 3000 either way. Null or negative input returns 900,000,000
     * instead, and a non-numeric string throws NumberFormatException.
     */
    public long timeDiffMillis(String start_date, String end_date) {
        if (start_date == null || end_date == null) {
            return 900000000L;
        }
        long long_start = Long.parseLong(start_date);
        long long_end = Long.parseLong(end_date);


        if (long_start < 0 || long_end < 0) {
            return 900000000L;
        }

        Date date1 = new Date(long_start);
        Date date2 = new Date(long_end);
        long difference = 0;


        if (long_start > long_end) {
            difference = date1.getTime() - date2.getTime();
        } else {
            difference = date2.getTime() - date1.getTime();
        }

        return difference;
    }

    /**
     * Retry button: reruns the cache-or-download decision when online and shows a toast otherwise.
     */
    private void onRefreshClick(View view) {
        if (FeedbackHelper.isNetworkAvailable(this)) {
            try {
                loadJsonData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getResources().getString(StringRes.checkConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Delayed launchers run after the loading delay; the ones that count a page view belong to
     * cards whose loading handler did not count it.
     */
    private void openDailyPredict() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, DailyPredictActivity.class);
        startActivity(in);
    }

    private void openWeeklyNum() {
        Intent in = new Intent(YouActivity.this, WeeklyNumActivity.class);
        startActivity(in);
    }

    private void openSunNumber() {
        Intent in = new Intent(YouActivity.this, SunNumberActivity.class);
        startActivity(in);
    }

    private void openDriverNum() {
        Intent in = new Intent(YouActivity.this, DriverNumActivity.class);
        startActivity(in);
    }

    private void openConductorNum() {
        Intent in = new Intent(YouActivity.this, ConductorNumActivity.class);
        startActivity(in);
    }

    private void openChartList(View view) {
        Intent in = new Intent(YouActivity.this, ChartListActivity.class);
        startActivity(in);
    }

    private void openChartMainScreen() {
        Intent in = new Intent(YouActivity.this, ChartMainActivity.class);
        startActivity(in);
    }

    private void openMonthPredict() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, MonthPredictActivity.class);
        startActivity(in);
    }

    private void openCompatibility() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, CompatibilityActivity.class);
        startActivity(in);
    }

    private void openThingAvoid() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, ThingAvoidActivity.class);
        startActivity(in);
    }

    private void openPositiveVibes() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, PositiveVibesActivity.class);
        startActivity(in);
    }

    private void openNumerologyChart() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, NumerologyChartActivity.class);
        startActivity(in);
    }

    private void openLuckyNumber() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, LuckyNumberActivity.class);
        startActivity(in);
    }

    private void openTipOfDay() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, TipOfDayActivity.class);
        startActivity(in);
    }

    private void openMonthResult() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, MonthResActivity.class);
        startActivity(in);
    }

    private void openYearPrediction() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, YearPredActivity.class);
        startActivity(in);
    }

    private void openYearResult() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, YearResActivity.class);
        startActivity(in);
    }

    /**
     * Passes on headingText, which openUniversalYearLoading refreshed just before posting this
     * launch.
     */
    private void openUniversalYear() {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, UniversalYearActivity.class);
        in.putExtra("LoadHeading", headingText);
        startActivity(in);
    }

    private void openSettings(View view) {
        MyApplication.getInstance().incrementPageViewCount();
        Intent in = new Intent(YouActivity.this, SettingActivity.class);
        startActivity(in);
    }

    /**
     * Reads the saved profile (numbers default to 0, text to empty) and shows the name, date and
     * avatar, then the derived numbers.
     */
    public final void loadBirthDetails() {
        birthDate = PrefsHelper.getInstance(YouActivity.this).getInt("pref_birth_date", 0);
        birthMonth = PrefsHelper.getInstance(YouActivity.this).getInt("pref_birth_month", 0);
        birthYear = PrefsHelper.getInstance(YouActivity.this).getInt("pref_birth_year", 0);
        String firstName = PrefsHelper.getInstance(YouActivity.this).getString("pref_first_name", "");
        String gender = PrefsHelper.getInstance(YouActivity.this).getString("pref_male_female", "");
        // Builds year-month-day without zero padding before formatDateString: year 1990, month 5,
        // day 7 gives "1990-5-7", and no profile gives "0-0-0".
        String formattedDate = FeedbackHelper.formatDateString(birthYear + "-" + birthMonth + "-" + birthDate);
        bindingNumer.textViewBirthDate.setText(formattedDate);
        bindingNumer.textViewName.setText(firstName);
        // Gender is matched ignoring case; any other value leaves the avatar image as it was.
        if (gender.equalsIgnoreCase("Male")) {
            bindingNumer.imageViewGender.setImageResource(DrawableRes.maleAvatar);
        } else if (gender.equalsIgnoreCase("Female")) {
            bindingNumer.imageViewGender.setImageResource(DrawableRes.femaleAvatar);
        }
        updateDisplayedValues();
    }

    /**
     * Shows stored prediction numbers on the cards. Most fall back to 1 when unset, while the
     * lucky number and day count fall back to 0, and birth day and month are read again from
     * preferences rather than from the fields.
     */
    public final void updateDisplayedValues() {

        int birthDate = PrefsHelper.getInstance(YouActivity.this).getInt("pref_birth_date", 0);

        int birthMonth = PrefsHelper.getInstance(YouActivity.this).getInt("pref_birth_month", 0);


        int todayPred = PrefsHelper.getInstance(YouActivity.this).getInt("pref_today_pred", 1);
        bindingNumer.textViewOutline9.setText(String.valueOf(todayPred));
        bindingNumer.textViewOutline6.setText(String.valueOf(todayPred));
        bindingNumer.textViewOutline10.setText(String.valueOf(todayPred));

        int monthPred = PrefsHelper.getInstance(YouActivity.this).getInt("pref_month_pred", 1);
        bindingNumer.textViewOutline4.setText(String.valueOf(monthPred));
        bindingNumer.textViewOutline5.setText(String.valueOf(monthPred));

        new NumerologyCalculator().yearNumber(birthDate, birthMonth);
        // Shows the raw birth day number.
        bindingNumer.textViewOutline2.setText(String.valueOf(birthDate));

        int luckyNum = PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.luckyNumberKey, 0);
        bindingNumer.textViewOutline3.setText(String.valueOf(luckyNum));

        int yearPred = PrefsHelper.getInstance(YouActivity.this).getInt("pref_year_pred", 1);
        bindingNumer.textViewOutline13.setText(String.valueOf(yearPred));
        bindingNumer.textViewOutline14.setText(String.valueOf(yearPred));

        // The personal year is computed from birth day and month on each refresh rather than read
        // from preferences.
        int personalYear = new NumerologyCalculator().nextYearNumber(birthDate, birthMonth);
        bindingNumer.textView7.setText(String.valueOf(personalYear));

        int dayCount = PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.dayCountKey, 0);
        // The day count prefixes both year labels, which the year loading handlers also reuse as
        // headings.
        bindingNumer.textView26.setText(dayCount + " " + getResources().getString(StringRes.yearPredictionSuffix));
        bindingNumer.textView27.setText(dayCount + " " + getResources().getString(StringRes.yearResultSuffix));
        bindingNumer.textViewOutline11.setText(PrefsHelper.getInstance(YouActivity.this).getString(PrefsHelper.yearStringKey, "2023"));

        int weekNum = PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.weeklyNumberKey, 1);
        int monthNum = PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.monthNumberKey, 1);
        int driverNum = PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.driverNumberKey, 1);
        int sunNum = PrefsHelper.getInstance(YouActivity.this).getInt(PrefsHelper.sunNumberKey, 1);
        bindingNumer.textViewOutline12.setText(String.valueOf(driverNum));
        bindingNumer.textViewOutline8.setText(String.valueOf(monthNum));
        bindingNumer.textViewOutline7.setText(String.valueOf(weekNum));
        bindingNumer.textViewOutline1.setText(String.valueOf(sunNum));
    }

    /**
     * Runs checkForAppUpdate on the UI thread; loadContent guards the call so it happens once per
     * process.
     */
    public final void postUpdateCheck() {
        runOnUiThread(this::checkForAppUpdate);
    }

    /**
     * Prefers a flexible update and tries an immediate one only when flexible is not allowed;
     * nothing happens unless an update is available.
     */
    private void onAppUpdateInfo(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startUpdateFlow(info, AppUpdateType.FLEXIBLE);
                return;
            }
        }
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startUpdateFlow(info, AppUpdateType.IMMEDIATE);
            }
        }
    }

    /**
     * Shows the install prompt once a flexible update has finished downloading and ignores every
     * other state.
     */
    private void onUpdateDownloaded(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showInstallDialog();
        }
    }

    public final void startUpdateFlow(AppUpdateInfo info, int updateType) {
        try {
            MyApplication.getInstance().logFirebaseEvent("App_Update_Show_PlayStore", new Bundle());
            // Request code 123 links the result to onActivityResult; a SendIntentException is
            // printed and the flow is dropped.
            updateManager.startUpdateFlowForResult(info, updateType, this, 123);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public void loadBannerAd() {
        try {
            // A banner is built only when at least one banner unit id is non-empty. A null view
            // from AdLoader hides the container, and an exception is printed with the container
            // left as it was.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("")
                    || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {


                View adView = new AdLoader(YouActivity.this).createBannerView();

                if (adView != null) {
                    bindingNumer.frameLayout.removeAllViews();
                    bindingNumer.frameLayout.addView(adView);
                } else {
                    bindingNumer.frameLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public final void unregisterInstallListener() {
        // Safe to call before any update check has run, because of the null check.
        if (updateManager != null) updateManager.unregisterListener(installStateListener);
    }

    public final void loadInterstitialAd() {
        try {
            // Only Resources.NotFoundException is caught here; other exceptions propagate to
            // onCreate.
            MyApplication.getInstance().loadHomeInterstitial();
        } catch (Resources.NotFoundException error) {
            error.printStackTrace();
        }
    }

    /**
     * Decrypts the encrypted file on a new single-thread executor. Then, on the main thread, it
     * writes the result as plain JSON to dataFileName, records pref_last_load_time and refreshes
     * the panels. decryptFailed is cleared first so an earlier failure does not carry over.
     */
    public void reloadJsonCache2() {
        File jsonFile = new File(getFilesDir(), MyApplication.encryptedDataFileName);


        Executors.newSingleThreadExecutor().execute(new Runnable() {
            JsonObject parsedJson;

            @Override
            public void run() {
                MyApplication.decryptFailed = false;
                // When readFileLines returns null, parsing is skipped and parsedJson stays null.
                String rawText = FeedbackHelper.readFileLines(jsonFile);

                if (rawText != null) {
                    try {
                        JsonElement jsonElement = JsonParser.parseString(rawText);
                        parsedJson = jsonElement.getAsJsonObject();
                        // Any exception from parsing or from decryptJsonFields, such as invalid
                        // Base64 or an unknown type prefix, marks the run as failed with its
                        // message. decryptBlowfish sets the flag itself for cipher errors without
                        // throwing.
                        decryptJsonFields(parsedJson);
                    } catch (Exception e) {

                        MyApplication.decryptFailed = true;
                        MyApplication.decryptErrorMessage = e.getMessage();

                    }
                }

                // Posted to the main looper because showNoInternetState changes views, and by then
                // the background step has settled decryptFailed.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!MyApplication.decryptFailed) {
                            Gson gson = new Gson();
                            String val = gson.toJson(parsedJson);
                            val = val.replace("<bold>", "<b>");
                            val = val.replace("</bold>", "</b>");

                            FileOutputStream fOut = null;
                            Log.d("TestJson", "Val->" + val);

                            try {
                                File jsonFile2 = new File(getFilesDir(), MyApplication.dataFileName);
                                fOut = new FileOutputStream(jsonFile2);
                                fOut.write(val.getBytes());
                                fOut.close();


                                // The load time is stamped only after a successful write;
                                // loadJsonData measures its hour limit against this value.
                                NumerologyPrefs.getInstance(YouActivity.this)
                                        .putString("pref_last_load_time", String.valueOf(System.currentTimeMillis()));


                            } catch (IOException e) {
                                // A write failure is treated like a decryption failure so that the
                                // failure panel is shown.
                                MyApplication.decryptFailed = true;
                                showNoInternetState();
                            }
                        }
                        // Runs on every path, failure included, so the visible panel matches the
                        // final state.
                        showNoInternetState();


                    }
                });


            }
        });

    }

    // Every primitive value is stored as "TYPE:ciphertext" and is replaced by its decrypted value.
    public final void decryptJsonFields(JsonObject jsonObject) {
        // Recurses into nested objects and into objects inside arrays; primitive elements of
        // arrays are left unchanged.
        for (String key : jsonObject.keySet()) {
            JsonElement element = jsonObject.get(key);

            if (element.isJsonObject()) {
                decryptJsonFields(element.getAsJsonObject());
            } else if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        decryptJsonFields(item.getAsJsonObject());
                    }
                }
            } else if (element.isJsonPrimitive()) {
                JsonElement decrypted = parseTypedValue(element.getAsString());
                // When parseTypedValue returns null, Gson's JsonObject.add stores JsonNull, so the
                // field becomes JSON null.
                jsonObject.add(key, decrypted);
            }
        }
    }

    public JsonElement parseTypedValue(String input) {
        // Splits on the first colon only, so "STR:abc:def" yields the prefix STR and the
        // ciphertext "abc:def".
        String[] parts = input.split(":", 2);
        if (parts.length != 2) {
            // A value without a colon or with an unknown prefix throws IllegalArgumentException,
            // which reloadJsonCache2 records as a decryption failure.
            throw new IllegalArgumentException("Invalid encrypted text format");
        }

        String prefix = parts[0];
        String encrypted = parts[1];

        // Decrypt
        String decryptedText = decryptBlowfish(encrypted);
        // Empty plaintext, which is also what decryptBlowfish returns on failure, turns the field
        // into null.
        if (decryptedText.equals("") || decryptedText.isEmpty()) {
            return null;
        }

        switch (prefix) {
            case "STR":
                return new JsonPrimitive(decryptedText); // String
            case "NUM":
                Gson gson = new Gson();
                Number number = gson.fromJson(decryptedText, Number.class);
                return new JsonPrimitive(number); // Number
            case "BOOL":
                // parseBoolean gives true only for "true" in any letter case; any other text
                // becomes false.
                boolean bool = Boolean.parseBoolean(decryptedText);
                return new JsonPrimitive(bool); // Boolean
            default:
                throw new IllegalArgumentException("Unknown type prefix: " + prefix);
        }

    }

    /**
     * The key is the UTF-8 bytes of getAppSignatureHash, so the data only decrypts under the
     * expected signing certificate. Cipher errors store the message and input on MyApplication,
     * set decryptFailed and return an empty string; errors from Base64.decode are not caught here
     * and propagate to the caller.
     */
    public String decryptBlowfish(String encryptedBase64) {
        try {
            String key = getAppSignatureHash();
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, cipherAlgorithm);

            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            // Decrypt mode without an IV, matching the transformation in cipherAlgorithm that
            // names no mode.
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.decode(encryptedBase64, Base64.DEFAULT);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);


            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                 InvalidKeyException | BadPaddingException | IllegalBlockSizeException error) {
            Log.d("TagException", "Decrypt->" + error.getMessage());

            MyApplication.decryptFailed = true;
            MyApplication.decryptErrorMessage = error.getMessage();
            MyApplication.decryptErrorInput = encryptedBase64;

            return "";
        }
    }

    /**
     * Places the home native ad, switched by tag_numerology_app_home_native_on_off (default on). A
     * loader cached on MyApplication is reused across instances; otherwise a new one is created
     * whose callback fills this activity's container.
     */
    public final void loadNativeAd() {
        remoteConfig = DreamSpeakPrefs.getInstance(YouActivity.this);
        String nativeOnOff = remoteConfig.getString("tag_numerology_app_home_native_on_off", "on");
        if (nativeOnOff.equals("off")) {
            bindingNumer.relativeLayout.setVisibility(View.GONE);
        } else {
            bindingNumer.relativeLayout.setVisibility(View.VISIBLE);
            NativeAdLoader adLoader = MyApplication.getInstance().homeNativeAd;
            try {
                if (adLoader != null) {
                    // If the loader exists but has no view yet, the container is hidden.
                    View adView = MyApplication.getInstance().homeNativeAd.getAdView();
                    if (adView != null) {
                        // A view can have only one parent; if the cached ad view is still attached
                        // elsewhere, addView throws IllegalStateException, which is caught below
                        // and hides the container.
                        bindingNumer.relativeLayout.removeAllViews();
                        adView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        bindingNumer.relativeLayout.addView(adView);

                    } else {
                        bindingNumer.relativeLayout.setVisibility(View.GONE);
                    }
                } else {

                    MyApplication.getInstance().homeNativeAd = new NativeAdLoader(YouActivity.this, MyApplication.getInstance().nativeAdUnitId,
                            ReadingType.Default, new NativeAdCallback() {
                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.nativead.NativeAd result) {
                            View adView2 = MyApplication.getInstance().homeNativeAd.getAdView();

                            try {
                                if (adView2 != null) {

                                    bindingNumer.relativeLayout.removeAllViews();

                                    adView2.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));

                                    bindingNumer.relativeLayout.addView(adView2);

                                } else {

                                    bindingNumer.relativeLayout.setVisibility(View.GONE);

                                }
                            } catch (Exception error) {
                                Log.d("TagTest", "Error-" + error.getMessage());
                                bindingNumer.relativeLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdFailed() {
                            // Clears the shared loader so the next loadNativeAd call creates a new
                            // one instead of reusing the failed one.
                            MyApplication.getInstance().homeNativeAd = null;

                            bindingNumer.relativeLayout.setVisibility(View.GONE);

                        }
                    });

                }
            } catch (Exception e) {
                bindingNumer.relativeLayout.setVisibility(View.GONE);

                e.printStackTrace();
            }

        }
    }

    /**
     * Downloads the more-apps JSON on a background thread into the JSON directory, using a URL
     * from remote config with MyApplication.moreAppsUrl as fallback.
     */
    public final void downloadMoreAppsJson() {

        String jsonUrl = DreamSpeakPrefs.getInstance(this)
                .getString("json_more_apps_url", MyApplication.moreAppsUrl);
        try {
            ExecutorService executorService = Executors.newSingleThreadExecutor();

            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String directoryPath = FeedbackHelper.getJsonDirectory(YouActivity.this);

                    File file = new File(directoryPath, "MoreApps.json");
                    try {
                        URL url = new URL(jsonUrl);
                        URLConnection connection = url.openConnection();
                        // 30 s to connect; the 5 s read timeout applies to each blocking read, not
                        // to the whole download.
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(5000);
                        connection.connect();

                        // Read the JSON data from the connection set up above; both streams are
                        // closed however the copy ends.
                        try (InputStream inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
                             FileOutputStream outputStream = new FileOutputStream(file)) {

                            // A 64 KB copy buffer read over an 8 KB buffered stream.
                            byte[] buffer = new byte[65536];

                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, bytesRead);
                            }

                            outputStream.flush();
                        }


                    } catch (Exception e) {
                        Log.d("TagTest: ", "Error->" + e.getMessage());
                        Log.e("Error: ", e.getMessage());
                        // A partial copy must not stay behind as the cached list.
                        file.delete();
                    }
                }
            });
            // shutdown lets the queued download finish and then ends the executor's thread; it
            // does not wait for it.
            executorService.shutdown();
        } catch (Exception e) {

        }
    }

    /**
     * Base64 of the SHA-1 digest of the signing certificate; with several signatures the last one
     * wins, and an empty string is returned if the lookup fails.
     */
    public String getAppSignatureHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            String hash = "";
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, which ends the output with a newline that becomes part
                // of the key in decryptBlowfish: 20 digest bytes give 28 characters plus the
                // newline, 29 key bytes.
                hash = new String(Base64.encode(md.digest(), 0));
                Log.i("UUU", "printHashKey() Hash Key: " + hash);
            }
            return hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e("UUU", "printHashKey()" + e);
        } catch (Exception e) {
            Log.e("UUU", "printHashKey()" + e);
        }
        return "";
    }

    /**
     * Shows the rating bottom sheet under the tag RateBottomSheet and prints any failure.
     */
    public final void showRateSheet() {
        try {
            FeedbackDialog sheet = new FeedbackDialog("Main Screen");
            sheet.show(getSupportFragmentManager(), "RateBottomSheet");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showExitSheet() {

        DebugLog.error("TAGEXITBOTTOMSHEET EXIT OPEN ......   ==> ");
        try {
            // onExitOption is handed in as the callback that receives the chosen exit option.
            ExitDialog exitSheet = ExitDialog.newInstanceWithFlag(this::onExitOption, true);
            exitSheet.show(getSupportFragmentManager(), "ExitBottomSheet");
        } catch (Exception e) {
            DebugLog.error("TAGEXITBOTTOMSHEET Exception  exit ==> " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Creates the manager, requests the update info and registers the install listener;
     * onAppUpdateInfo starts the flow when an update is available.
     */
    private void checkForAppUpdate() {
        updateManager = AppUpdateManagerFactory.create(this);

        updateManager.getAppUpdateInfo()
                .addOnSuccessListener(this::onAppUpdateInfo);

        updateManager.registerListener(installStateListener);
    }

    /**
     * With rate_on_exit on (the default, compared ignoring case), the rate sheet appears only when
     * SplashActivity.splashStep is 0; otherwise, or when the setting is off, the exit sheet is
     * shown.
     */
    public final void handleExitRequest() {
        String rateExit = PrefsHelper.getInstance(this)
                .getString("rate_on_exit", "on");

        if (rateExit.equalsIgnoreCase("on")) {

            if (SplashActivity.splashStep == 0) {
                showRateSheet();
            } else {
                handleBackFromSheet();
            }
        } else {
            handleBackFromSheet();
        }
    }

    /**
     * Maps install states to actions. DOWNLOADED prompts for install and keeps listening, while
     * DOWNLOADING and PENDING just wait. INSTALLED logs and stops listening, and FAILED or UNKNOWN
     * stop listening and offer the store page instead; any other state is ignored.
     */
    private void onUpdateStatusChanged(InstallState state) {
        final int status = state.installStatus();

        if (status == InstallStatus.DOWNLOADED) {
            showInstallDialog();
            return;
        }

        if (status == InstallStatus.DOWNLOADING || status == InstallStatus.PENDING) {
            return;
        }

        if (status == InstallStatus.INSTALLED) {
            MyApplication.getInstance().logFirebaseEvent("App_Update_Installed", new Bundle());
            unregisterInstallListener();
            return;
        }

        if (status == InstallStatus.FAILED || status == InstallStatus.UNKNOWN) {
            unregisterInstallListener();
            showUpdateDialog();
        }
    }

    /**
     * Non-cancellable dialog pointing to the store listing; it is not shown while the activity is
     * finishing, although its buttons are still wired.
     */
    public final void showUpdateDialog() {
        MyApplication.getInstance().logFirebaseEvent("App_Update_Show_Update", new Bundle());

        AlertDialog.Builder b = new AlertDialog.Builder(this, DialogTheme.dialogStyle);
        b.setCancelable(false);

        ListItemBinding dialogBinding = ListItemBinding.bind(
                getLayoutInflater().inflate(DialogLayout.updateDialog, null)
        );

        b.setView(dialogBinding.getRoot());

        AlertDialog dialog = b.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (!isFinishing()) dialog.show();

        // Listeners are attached after show(), which works because clicks are delivered later on
        // the same thread.
        dialogBinding.updateButton.setOnClickListener(v -> openPlayStoreUpdate(dialog, v));
        dialogBinding.closeButton.setOnClickListener(v -> dismissUpdateDialog(dialog, v));
    }

    private void openPlayStoreUpdate(AlertDialog dialog, View v) {
        try {
            dialog.dismiss();
            MyApplication.getInstance().logFirebaseEvent("App_Update_Clicked_Update", new Bundle());

            // The store page is built from the package name; when nothing can handle the intent,
            // ActivityNotFoundException shows a toast.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getString(StringRes.playStoreNotFound), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the update dialog layout, relabelling the title, message and button for a downloaded
     * update and hiding txt2.
     */
    public final void showInstallDialog() {
        MyApplication.getInstance().logFirebaseEvent("App_Update_Show_Install", new Bundle());

        AlertDialog.Builder b = new AlertDialog.Builder(this, DialogTheme.dialogStyle);
        b.setCancelable(false);

        ListItemBinding dialogBinding = ListItemBinding.bind(
                getLayoutInflater().inflate(DialogLayout.updateDialog, null)
        );

        b.setView(dialogBinding.getRoot());

        AlertDialog dialog = b.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (!isFinishing()) dialog.show();

        dialogBinding.txt1.setText(getString(StringRes.updateDownloadedTitle));
        dialogBinding.txt4.setText(getString(StringRes.updateDownloadedMessage));
        dialogBinding.updateButton.setText(getString(StringRes.installButton));
        dialogBinding.txt2.setVisibility(android.view.View.GONE);

        dialogBinding.updateButton.setOnClickListener(v -> onInstallClicked(dialog, v));
        dialogBinding.closeButton.setOnClickListener(v -> dismissInstallDialog(dialog, v));
    }

    private void onInstallClicked(AlertDialog dialog, View v) {
        try {
            dialog.dismiss();
            MyApplication.getInstance().logFirebaseEvent("App_Update_Clicked_Install", new Bundle());
            // completeUpdate installs the downloaded flexible update, which restarts the app.
            if (updateManager != null) updateManager.completeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static helpers that only dismiss the dialog; the View parameter lets them fit the click
     * lambdas.
     */
    private static void dismissUpdateDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissInstallDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }
}
