package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore's DocumentReference, called members only: getId() and set(data).
 * set() writes the document's fields as JSON to the local server
 * (POST {server}/firestore/{collection}/{document}) on a background thread; the task fails when
 * the server can't be reached or refuses the write.
 */
public class DocumentReference {

    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<Void> set(Object data) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                // Only a Map works here; any other object fails the task with a
                // ClassCastException. Firestore's set also accepts plain Java objects.
                post(new JSONObject((Map<?, ?>) data).toString());
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
        }, "firestore-write").start();
        return source.getTask();
    }

    private void post(String json) throws IOException {
        String address = FirebaseApp.serverUrl() + "/firestore/" + URLEncoder.encode(collection, "UTF-8")
                + "/" + URLEncoder.encode(id, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Firestore write failed: HTTP " + code + " from " + address);
            }
        } finally {
            connection.disconnect();
        }
    }
}
