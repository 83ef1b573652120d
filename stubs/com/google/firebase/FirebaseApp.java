package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the Firebase app (com.google.firebase.FirebaseApp): initializeApp(context) keeps the
 * application context that the other Firebase stand-ins work with, and the address of the local
 * server (stubs/server) that does the work of Firebase's servers on this machine: the system
 * property {@code numerology.server}, by default http://127.0.0.1:8765.
 */
public class FirebaseApp {

    public static final String SERVER_PROPERTY = "numerology.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";

    private static FirebaseApp defaultApp;

    public final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context app = context.getApplicationContext();
            defaultApp = new FirebaseApp(app != null ? app : context);
        }
        return defaultApp;
    }

    /** The initialized default app; it fails before initializeApp(context). */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    /** Base URL of the local server, without a trailing slash. */
    public static String serverUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
