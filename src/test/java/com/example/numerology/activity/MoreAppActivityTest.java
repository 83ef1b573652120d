/*
 * Drives the more-apps screen under Robolectric against a stub server that is started once for the
 * class and reached through the numerology.server system property. Each test first waits until the
 * application's start-up has stored a more-apps URL that points at that server. It then builds the
 * activity and inspects its recycler view, its error view and the cached list file under the app's
 * data directory. One test checks the parsed row and its store link, one seeds an unparseable
 * cache and uses retry, and one swaps in a second server that stalls partway through the body.
 */
package com.example.numerology.activity;

import com.example.numerology.TestData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import app.adapter.MoreAppsAdapter;
import app.util.FeedbackHelper;
import app.util.DreamSpeakPrefs;
import server.LocalServer;

/** J23: the more-apps list downloaded from the URL that remote config gives, one row per other app. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    /**
     * Shared by every test in the class: startServer creates it and stopServer closes it, so all
     * tests read the same stub files.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, stubs/server supplies the canned responses, and
        // a fresh temporary directory keeps this run's records apart from earlier runs.
        server = LocalServer.start(0, new File("stubs/server"), Files.createTempDirectory("records").toFile());
        // The property holds the server's base URL with a trailing slash; setting it in
        // @BeforeClass places it before each test's application start-up, which the first wait in
        // every test relies on.
        System.setProperty("numerology.server", server.url() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property after the stop keeps later test classes in the same JVM from using
        // the address of a stopped server.
        System.clearProperty("numerology.server");
    }

    @Test
    public void listComesFromTheServerWithoutThisAppOrDuplicates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the application's start-up copies the remote-config URL into the config store
        TestData.idleUntil(() -> DreamSpeakPrefs.getInstance(app).getString("json_more_apps_url", "").startsWith(server.url()));

        MoreAppActivity moreApps = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // setup() runs create, start and resume, but the adapter arrives only after the download,
        // so the test waits for it before it counts rows.
        TestData.idleUntil(() -> moreApps.binding.recyclerView.getAdapter() != null);
        // The download is cached as json_files/MoreApps.json in the data directory, the same file
        // the second test corrupts through FeedbackHelper.getJsonDirectory.
        assertTrue(new File(app.getApplicationInfo().dataDir, "json_files/MoreApps.json").isFile());
        // One row is expected because, as the test name says, this app and duplicate entries are
        // filtered out of the served list.
        assertEquals(1, moreApps.binding.recyclerView.getAdapter().getItemCount());

        // The explicit measure and the layout at 480 by 800 pixels bind the first row, so
        // findViewHolderForAdapterPosition(0) has a holder to return.
        moreApps.binding.recyclerView.measure(0, 0);
        moreApps.binding.recyclerView.layout(0, 0, 480, 800);
        MoreAppsAdapter.MoreAppViewHolder row = (MoreAppsAdapter.MoreAppViewHolder)
                moreApps.binding.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Daily Horoscope", row.binding.actionRowText1.getText().toString());
        assertEquals("Your stars for today", row.binding.actionRowText3.getText().toString());

        row.binding.actionButton.performClick();
        // The click starts its intent through the application, so the shadow application's queue
        // is where the ACTION_VIEW intent for the other app's store page appears.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.horoscope", open.getDataString());
    }

    @Test
    public void unreadableCachedListShowsTheErrorAndRetryDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestData.idleUntil(() -> DreamSpeakPrefs.getInstance(app).getString("json_more_apps_url", "").startsWith(server.url()));
        // A truncated JSON object is written into the cache before the screen opens, so the
        // activity finds a file that it cannot parse.
        Files.write(new File(FeedbackHelper.getJsonDirectory(app), "MoreApps.json").toPath(), "{\"android".getBytes());

        MoreAppActivity moreApps = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // The error state is checked straight after setup, with no idling: loading is hidden and
        // the error is shown.
        assertEquals(View.GONE, moreApps.binding.loadingView.getVisibility());
        assertEquals(View.VISIBLE, moreApps.binding.errorView.getVisibility());
        // Retry downloads from the stub server again, so the adapter appears with the same single
        // row as in the first test.
        moreApps.binding.retryButton.performClick();
        TestData.idleUntil(() -> moreApps.binding.recyclerView.getAdapter() != null);
        assertEquals(1, moreApps.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void stalledDownloadTimesOutOnItsOneRequestAndKeepsNoPartialFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestData.idleUntil(() -> DreamSpeakPrefs.getInstance(app).getString("json_more_apps_url", "").startsWith(server.url()));
        // a server that sends the start of the list and then nothing more
        AtomicInteger requests = new AtomicInteger();
        // Keeps the handler blocked after the partial body until the finally block releases it, so
        // the client's read stalls.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer stalling = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        stalling.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of 0 tells HttpServer to send a chunked body of unknown length, so the
            // headers do not show that the body is incomplete.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"android".getBytes());
            // The flush pushes the partial bytes to the client before the handler blocks on the
            // latch.
            exchange.getResponseBody().flush();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        stalling.start();
        try {
            // Overwrites the URL that start-up stored, so the activity downloads from the stalling
            // server instead of the stub.
            DreamSpeakPrefs.getInstance(app).putString("json_more_apps_url", "http://"
                    + stalling.getAddress().getHostString() + ":" + stalling.getAddress().getPort() + "/moreapps.json");
            MoreAppActivity moreApps = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
            // The error view can only appear after the client gives up on the stalled read, so
            // reaching it shows that the download has a time limit.
            TestData.idleUntil(() -> moreApps.binding.errorView.getVisibility() == View.VISIBLE);
            assertEquals(1, requests.get());
            // No MoreApps.json remains, so the partial bytes were not kept as the cache.
            assertFalse(new File(app.getApplicationInfo().dataDir, "json_files/MoreApps.json").exists());
        } finally {
            // The latch is released first so that the blocked handler thread can finish; stop(0)
            // then shuts down without waiting for open exchanges.
            release.countDown();
            stalling.stop(0);
        }
    }

}
