/*
 * Walks the onboarding screens under Robolectric: the splash and its routing, the consent screen
 * with its counter and policy links, the how-to pager, the personal-details form and its confirm
 * sheet, the welcome screen with speech, and the policy web page. Each test resets the static
 * fields on MyApplication and FeedbackHelper, takes the shared PrefsHelper, and then stores the
 * onboarding flags or profile it needs. It builds real activities and moves the main looper
 * forward by fixed spans of virtual time. Started activities are read from the shadow
 * application's queue rather than launched, so a test opens the next screen itself with the intent
 * it collected.
 */
package com.example.numerology.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ReaderPageBinding;
import app.dialog.ConfirmDialog;
import app.dialog.DatePickerDialog;
import app.dialog.ExitDialog;
import com.example.numerology.TestData;
import app.dialog.TtsSheetFragment;
import app.util.FeedbackHelper;
import com.example.numerology.activity.bottomview.YouActivity;
import com.example.numerology.application.MyApplication;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsHelper;
import v4.ArrayRes;
import v4.StringRes;

/** The onboarding jobs J1-J5 and J24, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private Application app;
    private PrefsHelper prefs;
    /**
     * Holds the real active network the first time setOnline runs, so going back online restores
     * it instead of a null network.
     */
    private NetworkInfo connected;

    /**
     * Static fields outlive an activity, so every test starts with no how-to instance, ads not
     * ready, ad show mode "1" and no saved rating.
     */
    @Before
    public void resetStatics() {
        MyApplication.howToActivityInstance = null;
        MyApplication.adsReady = false;
        MyApplication.adShowMode = "1";
        FeedbackHelper.isRatingSaved = false;
        app = RuntimeEnvironment.getApplication();
        prefs = PrefsHelper.getInstance(app);
    }

    private static void idle(long millis) {
        // Moves the main looper's virtual clock forward and runs each task that falls due in that
        // span; delayed timers in the screens fire only through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Idles the main looper in 100 ms steps until an activity is started (at most 30 s). */
    private Intent idleUntilStarted() {
        // 300 steps of 100 ms give the 30 s ceiling, and checking before each idle returns an
        // intent that is already queued without moving the clock.
        for (int i = 0; i < 300; i++) {
            Intent next = next();
            if (next != null) {
                return next;
            }
            idle(100);
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The extra second lets the delayed start-up work that the screens post run before the
        // caller inspects them.
        idle(1000);
        return activity;
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        connected = connected != null ? connected : cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? connected : null);
    }

    /**
     * Stores the three onboarding flags, runs a fresh splash until it starts something, and
     * returns the class name of the started screen. The extra second after the intent lets the
     * typewriter finish before its text is compared. Each splash is destroyed so that the four
     * calls in j1 do not leave live screens behind.
     */
    private String route(boolean start, boolean howTo, boolean personal) {
        prefs.putBoolean("pref_start_activity", start);
        prefs.putBoolean("pref_howto_activity", howTo);
        prefs.putBoolean("pref_personal_activity", personal);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = idleUntilStarted();
        idle(1000);
        assertEquals(app.getString(StringRes.typewriterText), splash.get().typewriter.getText().toString());
        // The first-run splash stays behind the consent screen, which calls back into it.
        assertEquals(start, splash.get().isFinishing());
        splash.pause().stop().destroy();
        return next.getComponent().getClassName();
    }

    @Test
    public void j1SplashTypesItsTextAndRoutesByTheOnboardingFlags() {
        // An old date is stored first, so the final assertion shows that the splash replaced it
        // with today's date.
        prefs.putString(PrefsHelper.KEY_LAST_CALC_DATE, "2000-01-01");
        // Each call switches on one more flag, in the order consent, how-to, personal details, and
        // the route moves one screen further each time, ending at home.
        assertEquals(StartActivity.class.getName(), route(false, false, false));
        assertEquals(HowToActivity.class.getName(), route(true, false, false));
        assertEquals(PersonalDetailsActivity.class.getName(), route(true, true, false));
        assertEquals(YouActivity.class.getName(), route(true, true, true));
        // A stored calculation date other than today makes the splash recompute the numbers.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                prefs.getString(PrefsHelper.KEY_LAST_CALC_DATE, ""));
    }

    @Test
    public void j1SplashLeftWithBackStartsNothingLater() {
        prefs.putBoolean("pref_start_activity", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The typing has ended, the 11 s splash timer has not.
        idle(10000);
        // Back is pressed before the timer fires; idling 5 s more passes the 11 s mark, and
        // nothing may start.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        idle(5000);
        assertNull(next());
    }

    @Test
    public void j2ConsentCountsLinksStartsThroughTheSplashAndBackLeaves() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No flags are stored in this test, so the splash routes to the consent screen and this
        // intent carries whatever the splash passed to it.
        Intent consent = idleUntilStarted();
        // Frames at their real pace, so that the 1-to-9 counter can be watched as it runs.
        ShadowChoreographer.setPaused(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, consent).setup().get();
        // Sampling the counter text every 100 ms for 5 s should collect nine distinct values, one
        // for each digit from 1 to 9.
        Set<String> counted = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            idle(100);
            counted.add(start.binding.number.getText().toString());
        }
        assertEquals(9, counted.size());

        Spanned text = (Spanned) start.binding.privacyText.getText();
        // The privacy text carries two clickable spans: the privacy policy first and the terms
        // second, and each starts PrivacyPolicyActivity with the page address in the privacy_terms
        // extra.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(start.binding.privacyText);
        assertEquals("https://app-docs.example/privacy-policy", next().getStringExtra("privacy_terms"));
        links[1].onClick(start.binding.privacyText);
        Intent terms = next();
        assertEquals(PrivacyPolicyActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://app-docs.example/terms-of-service", terms.getStringExtra("privacy_terms"));
        // Offline, the same link starts nothing and shows the no-internet toast instead.
        setOnline(false);
        links[0].onClick(start.binding.privacyText);
        assertNull(next());
        assertEquals(app.getString(StringRes.noInternetMessage), ShadowToast.getTextOfLatestToast());
        setOnline(true);

        start.binding.startButton.performClick();
        // Two seconds of idling let the delayed hand-off run before the flag and the next intent
        // are checked.
        idle(2000);
        assertTrue(prefs.getBoolean("pref_start_activity", false));
        assertEquals(HowToActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Back on a second consent screen built from the same intent also finishes the splash, so
        // leaving consent leaves onboarding.
        StartActivity again = open(StartActivity.class, consent);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void j3PagesShowTitleAndTextAndFinishOpensTheProfile() {
        // The stored font_size of 1.2 must appear as the configuration's fontScale once the screen
        // is created.
        prefs.putFloat("font_size", 1.2f);
        HowToActivity howTo = open(HowToActivity.class, null);
        assertEquals(1.2f, howTo.getResources().getConfiguration().fontScale, 0.001f);
        // The pager's first child is a RecyclerView whose first child is page 0, which
        // ReaderPageBinding binds so the page's title and text can be read.
        RecyclerView pages = (RecyclerView) howTo.binding.pager.getChildAt(0);
        ReaderPageBinding page = ReaderPageBinding.bind(pages.getChildAt(0));
        assertEquals(app.getResources().getStringArray(ArrayRes.titles)[0], page.textView.getText().toString());
        assertEquals(app.getResources().getStringArray(ArrayRes.values)[0], page.documentView.getText().toString());

        // Three taps on titleTwo move from page 0 to page 3, where titleTwo is hidden; titleThree
        // then steps back to page 2, where titleOne is hidden; titleTwo returns to page 3.
        for (int i = 0; i < 3; i++) {
            howTo.binding.titleTwo.performClick();
            idle(1000);
        }
        assertEquals(3, howTo.binding.pager.getCurrentItem());
        assertEquals(View.GONE, howTo.binding.titleTwo.getVisibility());
        howTo.binding.titleThree.performClick();
        idle(1000);
        assertEquals(2, howTo.binding.pager.getCurrentItem());
        assertEquals(View.GONE, howTo.binding.titleOne.getVisibility());
        howTo.binding.titleTwo.performClick();
        idle(1000);

        // Back on the how-to screen shows the ExitBottomSheet dialog fragment instead of leaving,
        // and dismissing it returns to the pager.
        howTo.onBackPressed();
        idle(1000);
        DialogFragment exit = (DialogFragment) howTo.getSupportFragmentManager().findFragmentByTag("ExitBottomSheet");
        assertTrue(exit.getDialog().isShowing());
        exit.dismiss();

        // On the last page titleOne finishes the guide: it stores pref_howto_activity and opens
        // the personal-details screen.
        howTo.binding.titleOne.performClick();
        assertTrue(prefs.getBoolean("pref_howto_activity", false));
        assertEquals(PersonalDetailsActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(howTo.isFinishing());
    }

    /**
     * Taps start, waits 3 s, and then checks that the latest toast is the given message and that
     * the form neither started a screen nor finished.
     */
    private void assertStaysWithMessage(PersonalDetailsActivity details, int message) {
        details.binding.tvStartNumerology.performClick();
        idle(3000);
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertFalse(details.isFinishing());
    }

    @Test
    public void j4ProfileIsCheckedInOrderThenSavedWithItsNumbers() {
        PersonalDetailsActivity details = open(PersonalDetailsActivity.class, null);
        // Back on a fresh form shows an alert dialog rather than leaving the screen.
        details.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The checks run in a fixed order, first name, then birth date, then gender, and each one
        // blocks until its field is filled.
        assertStaysWithMessage(details, StringRes.firstNameRequired);
        details.binding.etFirstName.setText("Anna");
        // Picking with the last argument false leaves the birth date unset, as the next check
        // shows; picking with true sets it and shows it as May 12, 1990.
        TestData.pickDate(details, 1990, 5, 12, false);
        assertTrue(details.binding.tvDob.isEnabled());
        assertStaysWithMessage(details, StringRes.birthDateRequired);
        TestData.pickDate(details, 1990, 5, 12, true);
        assertEquals("May 12, 1990", details.binding.tvDob.getText().toString());
        assertStaysWithMessage(details, StringRes.genderRequired);

        details.binding.rbFemale.performClick();
        details.binding.tvStartNumerology.performClick();
        idle(2000);
        assertEquals(WelcomeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(details.isFinishing());
        assertEquals("Anna", prefs.getString("pref_first_name", ""));
        assertEquals("Female", prefs.getString("pref_male_female", ""));
        // Day, month and year are stored under separate keys, and the month counts from 1.
        assertArrayEquals(new int[] {12, 5, 1990}, new int[] {prefs.getInt("pref_birth_date", 0),
                prefs.getInt("pref_birth_month", 0), prefs.getInt("pref_birth_year", 0)});
        // initBirthDateDefaults ran: the driver number of the 12th is 1 + 2.
        assertEquals(3, prefs.getInt(PrefsHelper.KEY_DRIVER_NUMBER, 0));
        assertTrue(prefs.getBoolean("pref_personal_activity", false));
    }

    @Test
    public void j4EditingLaterAsksBeforeDroppingEarlierReadings() {
        // A saved profile plus one entry in requestTipsColorPreference makes the coming edit one
        // that would drop earlier readings.
        com.example.numerology.TestData.saveProfile(app, "Anna", 12, 5, 1990, "Female");
        app.getSharedPreferences("requestTipsColorPreference", Context.MODE_PRIVATE).edit().putString("tip", "red").commit();
        PersonalDetailsActivity details = open(PersonalDetailsActivity.class, null);
        assertEquals("Anna", details.binding.etFirstName.getText().toString());
        details.binding.etFirstName.setText("Anne");
        details.binding.tvStartNumerology.performClick();
        idle(1000);
        // Changing the name of an existing profile shows the ReqTipsUpdateDialog confirm sheet
        // before anything is saved.
        ConfirmDialog confirm = (ConfirmDialog) details.getSupportFragmentManager().findFragmentByTag("ReqTipsUpdateDialog");
        confirm.confirmButton.performClick();
        idle(2000);
        assertEquals("Anne", prefs.getString("pref_first_name", ""));
        // Confirming saves the new name, empties the tips-colour preferences, sets adsReady and
        // finishes the form without starting a new screen.
        assertTrue(app.getSharedPreferences("requestTipsColorPreference", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(MyApplication.adsReady);
        assertTrue(details.isFinishing());
        assertNull(next());
    }

    @Test
    public void j4ConfirmSheetClosedByBackLeavesTheScreenAndKeepsTheProfile() {
        com.example.numerology.TestData.saveProfile(app, "Anna", 12, 5, 1990, "Female");
        app.getSharedPreferences("requestTipsColorPreference", Context.MODE_PRIVATE).edit().putString("tip", "red").commit();
        PersonalDetailsActivity details = open(PersonalDetailsActivity.class, null);
        details.binding.etFirstName.setText("Anne");
        details.binding.tvStartNumerology.performClick();
        idle(1000);
        ConfirmDialog confirm = (ConfirmDialog) details.getSupportFragmentManager().findFragmentByTag("ReqTipsUpdateDialog");
        // Back on the sheet removes it and keeps the earlier name, so nothing was saved.
        confirm.getDialog().onBackPressed();
        idle(1000);
        assertNull(details.getSupportFragmentManager().findFragmentByTag("ReqTipsUpdateDialog"));
        assertEquals("Anna", prefs.getString("pref_first_name", ""));
    }

    @Test
    public void j4EachSheetAnswersTheListenerItWasMadeWith() {
        // Two instances of each sheet are made but only the first is shown; heard must hold only
        // the first listeners' entries, in click order, so the second instance did not replace the
        // first one's listener.
        PersonalDetailsActivity details = open(PersonalDetailsActivity.class, null);
        java.util.List<String> heard = new java.util.ArrayList<>();
        ConfirmDialog confirm = ConfirmDialog.newInstance(ok -> heard.add("confirm"));
        ConfirmDialog.newInstance(ok -> heard.add("other confirm"));
        ExitDialog exit = ExitDialog.newInstance(choice -> heard.add("exit"));
        ExitDialog.newInstance(choice -> heard.add("other exit"));
        DatePickerDialog date = DatePickerDialog.newInstance((y, m, d, ok) -> heard.add("date"));
        DatePickerDialog.newInstance((y, m, d, ok) -> heard.add("other date"));
        date.setArguments(new android.os.Bundle());
        confirm.show(details.getSupportFragmentManager(), "confirm");
        exit.show(details.getSupportFragmentManager(), "exit");
        date.show(details.getSupportFragmentManager(), "date");
        idle(1000);
        confirm.confirmButton.performClick();
        exit.continueButton.performClick();
        date.confirmButton.performClick();
        idle(1000);
        assertEquals(java.util.Arrays.asList("confirm", "exit", "date"), heard);
    }

    @Test
    public void j5WelcomeGreetsSpeaksAndNextEndsTheOnboarding() {
        prefs.putString("pref_first_name", "Anna");
        HowToActivity howTo = open(HowToActivity.class, null);
        // The how-to screen is opened first, so the later check shows that Next also finishes a
        // screen left behind the welcome.
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        // The greeting is the stored first name followed by a comma and a space.
        assertEquals("Anna, ", welcome.binding.tvFirstName.getText().toString());

        // The engine starts and renders the file, as a device's engine would.
        shadowOf(welcome.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The shadow reports a successful synthesis, so Speak can finish rendering and open the
        // TtsSheetFragment player.
        shadowOf(welcome.tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        welcome.binding.btnSpeak.performClick();
        idle(1000);
        // The text sent to the engine is the two speak strings joined with no separator.
        assertEquals(app.getString(StringRes.speakTextPart1) + app.getString(StringRes.speakTextPart2),
                shadowOf(welcome.tts).getLastSynthesizeToFileText());
        assertNotNull(welcome.getSupportFragmentManager().findFragmentByTag(TtsSheetFragment.TAG));

        welcome.binding.btnNext.performClick();
        // Next opens home and finishes both the welcome screen and the earlier how-to screen.
        assertEquals(YouActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(howTo.isFinishing());
    }

    @Test
    public void j24PolicyPageLoadsKeepsLinksMailsAndRetriesOffline() {
        String privacy = "https://app-docs.example/privacy-policy";
        PrivacyPolicyActivity page = open(PrivacyPolicyActivity.class,
                new Intent(app, PrivacyPolicyActivity.class).putExtra("privacy_terms", privacy));
        assertEquals(app.getString(StringRes.privacyPolicy), page.binding.tvTitle.getText().toString());
        // The page loads the address from privacy_terms, and its title depends on which page that
        // is.
        assertEquals(privacy, shadowOf(page.binding.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(page.binding.webView).getWebViewClient();
        // Web links are loaded in the same WebView, while a mailto link starts an ACTION_SENDTO
        // intent with the address in EXTRA_EMAIL.
        assertTrue(client.shouldOverrideUrlLoading(page.binding.webView, "https://app-docs.example/contact"));
        assertEquals("https://app-docs.example/contact", shadowOf(page.binding.webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page.binding.webView, "mailto:help@example.com");
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[] {"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // A page opened offline shows its no-internet layout; after going back online, retry hides
        // it and loads the terms page.
        setOnline(false);
        String terms = "https://app-docs.example/terms-of-service";
        PrivacyPolicyActivity offline = open(PrivacyPolicyActivity.class,
                new Intent(app, PrivacyPolicyActivity.class).putExtra("privacy_terms", terms));
        assertEquals(app.getString(StringRes.termsAndConditions), offline.binding.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, offline.binding.noInternetLayout.getVisibility());
        setOnline(true);
        offline.binding.btnRetry.performClick();
        assertEquals(View.GONE, offline.binding.noInternetLayout.getVisibility());
        assertEquals(terms, shadowOf(offline.binding.webView).getLastLoadedUrl());
        // Retry while still offline, and then the back button, which finishes the page.
        setOnline(false);
        offline.binding.btnRetry.performClick();
        offline.binding.btnBack.performClick();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void j5WelcomeOpensThePlayerWhenTheEngineEndsOffTheMainThreadAndSpeakStaysUsableAfterAnEngineError() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        // Reuses the off-main-thread check from the daily readings test and passes it this
        // screen's engine and Speak button.
        DailyReadingsTest.speechEndOffTheMainThreadOpensThePlayer(welcome, welcome.tts, welcome.binding.btnSpeak);

        WelcomeActivity failed = open(WelcomeActivity.class, null);
        // After the engine reports ERROR at init, a tap on Speak must leave the button enabled.
        failed.onInit(TextToSpeech.ERROR);
        failed.binding.btnSpeak.performClick();
        assertTrue(failed.binding.btnSpeak.isEnabled());
    }
}
