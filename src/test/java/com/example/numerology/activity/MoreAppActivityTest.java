package com.example.numerology.activity;

import com.example.numerology.TestData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.adapter.MoreAppsAdapter;
import app.util.DreamSpeakPrefs;
import server.LocalServer;

/** J23: the more-apps list downloaded from the URL that remote config gives, one row per other app. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(0, new File("stubs/server"), Files.createTempDirectory("records").toFile());
        System.setProperty("numerology.server", server.url() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("numerology.server");
    }

    @Test
    public void listComesFromTheServerWithoutThisAppOrDuplicates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the application's start-up copies the remote-config URL into the config store
        TestData.idleUntil(() -> DreamSpeakPrefs.getInstance(app).getString("json_more_apps_url", "").startsWith(server.url()));

        MoreAppActivity moreApps = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        TestData.idleUntil(() -> moreApps.binding.recyclerView.getAdapter() != null);
        assertTrue(new File(app.getApplicationInfo().dataDir, "json_files/MoreApps.json").isFile());
        assertEquals(1, moreApps.binding.recyclerView.getAdapter().getItemCount());

        moreApps.binding.recyclerView.measure(0, 0);
        moreApps.binding.recyclerView.layout(0, 0, 480, 800);
        MoreAppsAdapter.MoreAppViewHolder row = (MoreAppsAdapter.MoreAppViewHolder)
                moreApps.binding.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Daily Horoscope", row.binding.actionRowText1.getText().toString());
        assertEquals("Your stars for today", row.binding.actionRowText3.getText().toString());

        row.binding.actionButton.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.horoscope", open.getDataString());
    }

}
