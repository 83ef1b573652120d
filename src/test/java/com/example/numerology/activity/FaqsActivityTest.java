/*
 * Checks the FAQ screen built from the cached reading file. It covers the question list, the
 * search filter with its empty view, and the error view with a retry that needs a network. Search
 * results arrive through the adapter's filter and the main looper, so idleUntil pumps the looper
 * until the item count reaches the expected value or ten seconds pass.
 */
package com.example.numerology.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.example.numerology.TestData;
import com.example.numerology.activity.loading.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import v4.StringRes;

/** J22: the FAQs from the data file, searched, and the retry when the file can't be read. */
@RunWith(RobolectricTestRunner.class)
public class FaqsActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // Fresh for each test; each test installs or deletes the reading file in this
        // application's files folder itself.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void searchFiltersTheQuestionsAndShowsTheEmptyState() throws Exception {
        TestData.installReadings(app);
        FaqsActivity faqs = Robolectric.buildActivity(FaqsActivity.class).setup().get();
        // Opening the screen starts the loader over it, while the list is already filled from the
        // installed file.
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(faqs).getNextStartedActivity().getComponent().getClassName());
        // The installed file yields four questions.
        assertEquals(4, faqs.binding.recyclerView.getAdapter().getItemCount());

        faqs.binding.searchField.setText("master");
        // Filter results are published through the main looper, so the count is polled rather than
        // read at once; "master" matches one question.
        idleUntil(() -> faqs.binding.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, faqs.binding.recyclerView.getVisibility());
        assertEquals(View.GONE, faqs.binding.emptyView.getVisibility());

        faqs.binding.searchField.setText("zodiac");
        // No question matches "zodiac": the list is hidden and the empty view shown.
        idleUntil(() -> faqs.binding.recyclerView.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, faqs.binding.emptyView.getVisibility());
        assertEquals(View.GONE, faqs.binding.recyclerView.getVisibility());
    }

    @Test
    public void theListShownChangesOnlyWhenTheSearchResultsArePublished() throws Exception {
        TestData.installReadings(app);
        FaqsActivity faqs = Robolectric.buildActivity(FaqsActivity.class).setup().get();
        // Android runs the filtering step on the filter's own thread (Robolectric's filter runs
        // both steps at once); the list shown may change only when the results are published.
        android.widget.Filter filter = faqs.faqAdapter.getFilter();
        // performFiltering is called by reflection on another thread, running only the filtering
        // step without publishing.
        Thread worker = new Thread(() -> org.robolectric.util.ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(CharSequence.class, "master")));
        worker.start();
        worker.join();
        // The shown count must still be 4, since no results have been published yet.
        assertEquals(4, faqs.binding.recyclerView.getAdapter().getItemCount());
        faqs.binding.searchField.setText("master");
        // A real search then publishes its results, and the list narrows to one.
        idleUntil(() -> faqs.binding.recyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void unreadableDataShowsTheErrorAndRetryLoadsItOnline() throws Exception {
        // With no cached file the data can't be read, so the screen opens on its error view.
        new File(app.getFilesDir(), "numerologydata.json").delete();
        FaqsActivity faqs = Robolectric.buildActivity(FaqsActivity.class).setup().get();
        assertEquals(View.VISIBLE, faqs.binding.errorView.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept to restore it after the offline retry.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        faqs.binding.retryButton.performClick();
        // Offline, retry only shows the no-internet toast and leaves the error view up.
        assertEquals(app.getString(StringRes.noInternetMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, faqs.binding.errorView.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network restored and the file back in place, retry must replace the error view
        // with the content and all four questions.
        TestData.installReadings(app);
        faqs.binding.retryButton.performClick();
        assertEquals(View.GONE, faqs.binding.errorView.getVisibility());
        assertEquals(View.VISIBLE, faqs.binding.contentView.getVisibility());
        assertEquals(4, faqs.binding.recyclerView.getAdapter().getItemCount());
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to ten seconds, idling the main looper each time so posted
        // filter results run; it fails the test on timeout.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
