/*
 * Lists other apps from a JSON list cached in the app's JSON directory, and downloads that list
 * when no cached copy exists. loadApps reads the cache and, if it is there, parses it, drops this
 * app and duplicate packages, and fills the RecyclerView. If the cache is missing and the network
 * is up, downloadAppList writes the file on a background thread and then calls loadApps again on
 * the main thread. Parse or download failures show errorView, and the retry button runs loadApps
 * again.
 */
package com.example.numerology.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.numerology.application.MyApplication;
import com.example.numerology.model.moreapp.MoreAppItem;
import com.example.numerology.model.moreapp.MoreModel;
import app.adapter.MoreAppsAdapter;
import app.databinding.ActivityMoreAppBinding;
import prefs.PrefsHelper;
import v4.StringRes;
import app.util.DreamSpeakPrefs;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MoreAppActivity extends AppCompatActivity {

    /**
     * A raw list of MoreAppItem entries kept across loadApps calls and cleared before each refill.
     */
    public List moreApps;
    public ActivityMoreAppBinding binding;

    @Override
    public void attachBaseContext(Context base) {
        // Same font-scale override as the other screens, taken from the "font_size" preference.
        Configuration configOverride = new Configuration(base.getResources().getConfiguration());
        configOverride.fontScale = PrefsHelper.getInstance(base).getFloat("font_size", NumerologyCalculator.baseScale);
        applyOverrideConfiguration(configOverride);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMoreAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
        setupListeners();
    }

    public final void setupListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.retryButton.setOnClickListener(this::onRetryClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Retry reads the cache again, which leads to a new download if a failed parse deleted the
     * file.
     */
    private void onRetryClick(View view) {
        loadApps();
    }

    public final void initViews() {
        binding.titleText.setText(getResources().getString(StringRes.more_apps_title));
        moreApps = new ArrayList();
        loadApps();
    }

    public final void loadApps() {
        // A null result means there is nothing cached, which leads to the download or offline path
        // below.
        String json = FeedbackHelper.readJsonFile(this, "MoreApps");
        if (json != null) {
            if (moreApps == null) {
                moreApps = new ArrayList();
            }
            // Cleared so that a retry does not add a second copy of each entry.
            if (moreApps.size() > 0) {
                moreApps.clear();
            }
            try {
                Gson gson = new GsonBuilder()
                        .create();
                MoreModel moreModel = gson.fromJson(json, MoreModel.class);
                List<MoreAppItem> itemList = moreModel.getAndroidApps();

                // Leave this app itself out of the list
                for (MoreAppItem mApps : itemList) {
                    String packname = MyApplication.getInstance().getPackageName();
                    // This is a substring test, so any entry whose package name contains this
                    // app's package, such as one ending in ".pro", is also left out.
                    if (!mApps.getPackageName().contains(packname))
                        moreApps.add(mApps);
                }

                // Keep only the first entry for each package name
                List<MoreAppItem> noDuplicateList = new ArrayList<>();
                // The labeled continue moves to the next entry as soon as a match is found. For
                // packages a, b, a the result is a, b, in their first-seen order.
                main:
                for (Object entry : moreApps) {
                    MoreAppItem obj1 = (MoreAppItem) entry;
                    for (MoreAppItem obj2 : noDuplicateList) {
                        if (obj1.packageName.equals(obj2.packageName))
                            continue main;
                    }
                    noDuplicateList.add(obj1);
                }

                // Both status views are hidden before the adapter is attached, so only the list is
                // visible.
                binding.errorView.setVisibility(View.GONE);
                binding.loadingView.setVisibility(View.GONE);
                MoreAppsAdapter adapter = new MoreAppsAdapter(MoreAppActivity.this, noDuplicateList);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(MoreAppActivity.this));
                binding.recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
                // A cached file that can't be read as the list is dropped, so that retry
                // downloads it again.
                new File(FeedbackHelper.getJsonDirectory(this), "MoreApps" + ".json").delete();
                binding.loadingView.setVisibility(View.GONE);
                binding.errorView.setVisibility(View.VISIBLE);
            }
        } else if (FeedbackHelper.isNetworkAvailable(MoreAppActivity.this)) {
            downloadAppList();
        } else {
            Toast.makeText(MoreAppActivity.this, getResources().getString(StringRes.no_internet), Toast.LENGTH_SHORT).show();
            binding.loadingView.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.VISIBLE);
        }
    }

    public final void downloadAppList() {
        // The list URL comes from the saved "json_more_apps_url" setting, or
        // MyApplication.moreAppsUrl when it is not set.
        final String jsonUrl = DreamSpeakPrefs
                .getInstance(this)
                .getString("json_more_apps_url", MyApplication.moreAppsUrl);
        try {
            // Network access cannot run on the main thread, so the download runs on a single
            // background thread. Results are posted back to the main looper before any view is
            // touched. The executor ends its thread after this task.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    boolean isError = false;
                    File jsonFile = new File(FeedbackHelper.getJsonDirectory(MoreAppActivity.this), "MoreApps" + ".json");
                    try {
                        // download the file
                        URL url = new URL(jsonUrl);

                        URLConnection connection = url.openConnection();
                        // Allows up to 30 seconds to connect and 5 seconds per wait while reading;
                        // exceeding either throws, and the catch below handles it.
                        connection.setConnectTimeout(30000); //set the timeout in milliseconds
                        connection.setReadTimeout(5000); //set the timeout for reading the input stream in milliseconds
                        connection.connect();

                        connection.getContentLength();

                        // The stream is read from the connection set up above. Both streams are
                        // closed however the copy ends.
                        try (InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                             FileOutputStream output = new FileOutputStream(jsonFile)) {

                            // Copies the body in 64 KB chunks until read returns -1 at the end of
                            // the stream.
                            byte[] buffer = new byte[65536];
                            int count;
                            while ((count = input.read(buffer)) != -1) {
                                output.write(buffer, 0, count);
                            }

                            output.flush();
                        }

                    } catch (Exception e) {
                        Log.d("TagTest: ", "Error->" + e.getMessage());
                        Log.e("Error: ", e.getMessage());
                        isError = true;
                        // A partial copy must not stay behind as the cached list.
                        jsonFile.delete();
                    }

                    // A final copy of the flag so that the posted Runnable can read it.
                    final boolean copyError = isError;
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (copyError) {
                                binding.loadingView.setVisibility(View.GONE);
                                binding.errorView.setVisibility(View.VISIBLE);
                            } else {
                                binding.loadingView.setVisibility(View.GONE);
                                // loadApps now finds the cached file. If it does not parse,
                                // loadApps deletes it and shows errorView rather than starting
                                // another download.
                                loadApps();
                            }
                        }
                    });
                }
            });
            executorService.shutdown();
        } catch (Exception e) {
            // Reached only if the background task cannot be set up or submitted; failures inside
            // the download are handled on the main thread above.
            binding.loadingView.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.VISIBLE);
        }
    }
}
