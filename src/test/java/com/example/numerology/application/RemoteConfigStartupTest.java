/*
 * Runs one local server for the whole class, serving a remote-config.properties file from a
 * temporary folder, and points the Firebase server property at it before any test. The first test
 * waits for the application's start-up to copy the served values into DreamSpeakPrefs. The second
 * calls checkAppVersion directly to see when the cached reading file is deleted. Once all tests
 * have run, the property is cleared and the server stopped.
 */
package com.example.numerology.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.util.DreamSpeakPrefs;
import server.LocalServer;

/**
 * MyApplication's start-up (Robolectric creates it from the manifest) fetches the remote-config
 * values from the local server through the remote-config stand-in and copies them into its config
 * store (DreamSpeakPrefs "dreamspeak_pref").
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigStartupTest {

    /**
     * Shared by both tests and set in startServer, so it is running before the application for
     * each test is created.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File dir = Files.createTempDirectory("local-server").toFile();
        // The "{server}" placeholder in the URL value comes back as the server's own URL, as the
        // first test asserts.
        Files.write(new File(dir, "remote-config.properties").toPath(),
                ("splash_waiting_time=4321\n"
                        + "json_more_apps_url={server}/data/moreapps.json\n").getBytes("UTF-8"));
        server = LocalServer.start(0, dir, new File(dir, "records"));
        System.setProperty(com.google.firebase.FirebaseApp.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so later test classes in the same JVM do not reach a server
        // that is gone.
        System.clearProperty(com.google.firebase.FirebaseApp.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void startUpCopiesTheServersValuesIntoTheConfigStore() throws Exception {
        DreamSpeakPrefs configStore = DreamSpeakPrefs.getInstance(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 10000;
        // An empty string means the value has not arrived yet; the loop polls every 20 ms for up
        // to 10 real seconds and idles the main looper so callbacks posted there can run, and the
        // assertions fail if the deadline passes.
        while (configStore.getString("splash_waiting_time", "").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4321", configStore.getString("splash_waiting_time", ""));
        assertEquals(server.url() + "/data/moreapps.json", configStore.getString("json_more_apps_url", ""));
    }

    @Test
    public void anUpdateDropsTheCachedReadingsOnlyOnItsFirstStart() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the start-up recorded version 1 of the manifest; the app is then updated to version 2
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // Writing the file first lets exists() tell a deletion apart from a file that was never
        // there.
        File cache = new File(app.getFilesDir(), MyApplication.dataFileName);
        Files.write(cache.toPath(), "{}".getBytes("UTF-8"));
        MyApplication.getInstance().checkAppVersion();
        org.junit.Assert.assertFalse(cache.exists());

        Files.write(cache.toPath(), "{}".getBytes("UTF-8"));
        // This call finds version 2 already recorded by the first call, so the cache is kept.
        MyApplication.getInstance().checkAppVersion(); // the next start of version 2
        org.junit.Assert.assertTrue(cache.exists());
    }
}
