package com.example.numerology.activity;

import android.text.Html;

import com.example.numerology.TestData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Looks texts up in the plain reading file, independently of the app's models. */
final class ReadingData {

    private ReadingData() {
    }

    /** The entry of {@code array} whose {@code key} is {@code number}. */
    static JSONObject entry(String array, String key, Object number) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(TestData.READING_FILE)), StandardCharsets.UTF_8));
        JSONArray entries = data.getJSONArray(array);
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getString(key).equals(String.valueOf(number))) {
                return entries.getJSONObject(i);
            }
        }
        throw new AssertionError("no " + array + " entry " + number);
    }

    /** The text as a TextView shows an HTML reading. */
    static String html(String text) {
        return Html.fromHtml(text).toString();
    }
}
