/*
 * Handles Firebase token refreshes: it saves the token through PrefsHelper under PREF_TOKEN, logs
 * it, and sends the same local "registrationComplete" broadcast with a "token" extra that the
 * messaging service sends.
 */
package com.example.numerology.notification.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import prefs.PrefsHelper;

import app.util.DebugLog;

public class FirebaseNotificationInstanceIDService extends FirebaseMessagingService {


    public FirebaseNotificationInstanceIDService() {

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Any exception while saving or broadcasting is printed and swallowed, so a failure never
        // propagates out of the Firebase callback.
        try {
            storeTokenInPrefs(token);
            DebugLog.debug("HHH  storeRegIdInPref refreshedToken = " + token);


            handleToken(token);
            Intent registrationComplete = new Intent("registrationComplete");
            registrationComplete.putExtra("token", token);
            LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void storeTokenInPrefs(String token) {

        PrefsHelper.getInstance(getApplicationContext()).putString(PrefsHelper.PREF_TOKEN, token);
        PrefsHelper.getInstance(getApplicationContext()).getString(PrefsHelper.PREF_TOKEN, "token");

    }

    public final void handleToken(String token) {
    }
}
