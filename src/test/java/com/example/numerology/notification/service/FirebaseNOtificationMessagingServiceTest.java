/*
 * Delivers a push message with a notification title, a body and a "TYPE" data value to
 * FirebaseNOtificationMessagingService, then reads what it posted through Robolectric's
 * NotificationManager shadow. The message intent is built from a map of message keys, checked to
 * resolve to this service and handed to a created service with one start command. The test expects
 * exactly one notification, on channel "10001", whose tap intent opens SplashActivity. It also
 * expects the TYPE value to be stored in PrefsHelper as an int.
 */
package com.example.numerology.notification.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.numerology.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import prefs.PrefsHelper;

/** J27: a push message delivered to the app's messaging service shows a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseNOtificationMessagingServiceTest {

    @Test
    public void pushMessageShowsANotificationThatOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> message = new HashMap<>();
        message.put("gcm.notification.title", "Your day");
        message.put("gcm.notification.body", "Today's number is ready");
        message.put("TYPE", "3");
        // The "gcm.notification." keys carry a Firebase Cloud Messaging notification payload;
        // "TYPE" is a plain data entry.
        Intent delivery = FirebaseMessagingService.newMessageIntent(app, message);
        // the platform starts the service that holds the MESSAGING_EVENT filter
        assertEquals(FirebaseNOtificationMessagingService.class.getName(), delivery.getComponent().getClassName());
        // create() runs onCreate, then startCommand(0, 1) delivers the intent with no flags and
        // start id 1.
        Robolectric.buildService(FirebaseNOtificationMessagingService.class, delivery).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, so the message is posted once.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Your day", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Today's number is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("10001", notification.getChannelId());
        // The shadow returns the intent saved in the PendingIntent, so the tap target can be read
        // without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The string "3" from the message is stored as the int 3.
        assertEquals(3, PrefsHelper.getInstance(app).getInt("pref_notification_type", 0));
    }
}
