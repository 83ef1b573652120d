/*
 * Fetches a text payload in the background and stores it in the app's private files directory. It
 * downloads from the primary URL and falls back to the secondary one only if the primary throws.
 * It then writes the payload to the file named by MyApplication and asks the current YouActivity,
 * if there is one, to reload its cache. If the fallback also fails, or the write fails, the
 * activity is switched to its no-internet state and the work reports failure.
 */
package com.example.numerology.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.numerology.activity.bottomview.YouActivity;
import com.example.numerology.application.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAndWriteWorker extends Worker {

    public DownloadAndWriteWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("TagWorker", "doWork");

        try {
            Log.d("TagWorker", "doWork try");

            String downloadUrl = getInputData().getString("DOWNLOAD_URL");
            String downloadUrlSecond = getInputData().getString("DOWNLOAD_URL_SECOND");

            // Both input keys are required; if either is missing, the worker returns failure with
            // no network call and no UI change.
            if (downloadUrl != null && downloadUrlSecond != null) {
                String encryptedData;

                try {
                    // Try primary URL
                    encryptedData = downloadJson(downloadUrl);
                } catch (Exception e) {
                    Log.d("TagWorker", "Primary URL failed, trying secondary: " + e.getMessage());
                    // If primary fails, try secondary URL
                    encryptedData = downloadJson(downloadUrlSecond);
                }

                writeToFile(encryptedData);
                return Result.success();
            }

            return Result.failure();
        } catch (Exception e) {
            // doWork runs off the main thread, so the UI change is posted with runOnUiThread; the
            // activity reference is null when no screen is registered.
            YouActivity youActivity = MyApplication.youActivityInstance;
            if (youActivity != null) {
                youActivity.runOnUiThread(youActivity::showNoInternetState);
            }
            Log.d("TagWorker", "doWork Exception->" + e.getMessage());
            e.printStackTrace();
            return Result.failure();
        }
    }

    public final String downloadJson(String urlString) throws IOException {
        Log.d("TagWorker", "downloadJson");

        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
            StringBuilder encryptedData = new StringBuilder();
            String line;
            // readLine strips line terminators, so a body of "a\nb" is stored as "ab".
            while ((line = reader.readLine()) != null) {
                encryptedData.append(line);
            }
            return encryptedData.toString();
        } finally {
            // Runs even when reading throws, releasing the connection on every path.
            urlConnection.disconnect();
        }
    }

    public final void writeToFile(String json) throws IOException {
        Log.d("TagWorker", "writeToFile");

        File file = new File(getApplicationContext().getFilesDir(), MyApplication.encryptedDataFileName);
        // FileOutputStream truncates an existing file, so each successful run replaces the
        // previous content.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(json.getBytes());
        }

        Log.d("TagWorker", "writeToFile loadOfflineData");

        // The decrypt-and-write runs after the stream is closed, so it reads the complete file.
        YouActivity youActivity = MyApplication.youActivityInstance;
        // With no live activity the file is still written, and the reload is simply skipped.
        if (youActivity != null) {
            youActivity.reloadJsonCache2();
        }
    }
}
