/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. A data payload holding
 * "songly_image" ends handling at once. Otherwise a notification payload is shown as a system
 * notification that opens SplashActivity, and an integer "TYPE" from the data payload is stored
 * through PrefsHelper. A new token is saved under "regId" in the "ah_firebase" preferences and
 * then announced by a local "registrationComplete" broadcast.
 */
package com.example.numerology.notification.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.numerology.R;
import com.example.numerology.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;

public class FirebaseNOtificationMessagingService extends FirebaseMessagingService {

    /**
     * Default notification sound, looked up once for each service instance and reused for every
     * notification it shows.
     */
    public Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage == null)
            return;


        try {
            // The data map becomes a JSONObject only to test for "songly_image"; such messages
            // skip both the notification and the TYPE save, and a parse failure is printed before
            // handling continues.
            if (remoteMessage.getData().size() > 0) {

                Map<String, String> data = remoteMessage.getData();

                JSONObject jObj = new JSONObject(data);

                if (jObj.has("songly_image"))
                    return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            showNotification(this, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }

        // TYPE is saved even when no notification was shown, so a data-only message still updates
        // the stored type.
        if (remoteMessage.getData().size() > 0) {
            try {
                JSONObject jObj = new JSONObject(remoteMessage.getData());
                saveNotificationType(jObj);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String regId) {
        super.onNewToken(regId);

        try {
            // The token is written before the broadcast, so receivers can read it from preferences
            // as well as from the "token" extra.
            saveRegId(regId);
            handleNewToken(regId);

            Intent registrationComplete = new Intent("registrationComplete");
            registrationComplete.putExtra("token", regId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void saveNotificationType(JSONObject data) {

        try {
            // The data map holds strings, so a value of "3" is coerced to 3; a missing or
            // non-numeric TYPE throws JSONException, caught below, and the stored value stays as
            // it was.
            int notification_type = data.getInt("TYPE");
            PrefsHelper
                    .getInstance(
                            getApplicationContext())
                    .putInt("pref_notification_type", notification_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void handleNewToken(String token) {
    }


    public void showNotification(Context mContext, String title, String message) {


        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with the same intent makes every notification share one PendingIntent; on
        // Android 12 and later it is marked immutable, and on older versions FLAG_UPDATE_CURRENT
        // refreshes it.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        // build notification

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title).setContentText(message).setAutoCancel(true).setSound(notificationSound).setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating channel "10001" on every call is harmless
        // because re-creating an existing channel keeps the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "10001";

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH); // The user-visible name of the channel.
            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Durations in milliseconds, alternating pause and vibration, starting with a 100 ms
            // pause.
            long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            mChannel.setVibrationPattern(pattern);
            builder.setChannelId(CHANNEL_ID);

            notificationManager.createNotificationChannel(mChannel);
        }

        // The fixed id 0 makes each new notification replace the previous one, so at most one from
        // this service is visible.
        notificationManager.notify(/*notification id*/0, builder.build());
    }


    public final void saveRegId(String regId) {

        SharedPreferences firebasePreferences = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor firebaseEditor = firebasePreferences.edit();
        firebaseEditor.putString("regId", regId);
        firebaseEditor.commit();

    }


}
