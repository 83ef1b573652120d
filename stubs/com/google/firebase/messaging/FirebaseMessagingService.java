package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService
 * (com.google.firebase.messaging.FirebaseMessagingService), called members only:
 * onMessageReceived(RemoteMessage) and onNewToken(String). As on Android, the platform starts the
 * app's service (the one whose manifest entry has the "com.google.firebase.MESSAGING_EVENT"
 * filter) with an intent: a message intent is handed to onMessageReceived, a new-token intent to
 * onNewToken. {@link #newMessageIntent} builds the message intent from a data map (tests start
 * the service with it).
 */
public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            handleIntent(intent);
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }

    /**
     * The intent that delivers a message with these pairs to the app's messaging service; a
     * notification part goes in as "gcm.notification.title" / "gcm.notification.body".
     */
    public static Intent newMessageIntent(Context context, Map<String, String> data) {
        Intent intent = serviceIntent(context, ACTION_MESSAGING_EVENT);
        for (Map.Entry<String, String> pair : data.entrySet()) {
            intent.putExtra(pair.getKey(), pair.getValue());
        }
        return intent;
    }

    /** An explicit intent with this action for the app's messaging service. */
    static Intent serviceIntent(Context context, String action) {
        Intent query = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) {
            throw new IllegalStateException("no service with the " + ACTION_MESSAGING_EVENT + " filter in the manifest");
        }
        return new Intent(action).setClassName(context.getPackageName(), services.get(0).serviceInfo.name);
    }
}
