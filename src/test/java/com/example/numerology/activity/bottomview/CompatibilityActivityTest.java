/*
 * Robolectric tests for the compatibility screen. A partner's name and date go in, and the tests
 * follow the loader to the couple's reading. setUp stores the user's birth date and readings.
 * submitPartner() types a name, picks a date in the bottom-sheet picker and submits.
 * detailReading() follows the loader to CompatibleDetailActivity and returns the text it shows.
 * That text is compared with reading(), which looks the pair up directly in the readings file.
 * Other tests cover clearing the saved partner, refusing a blank name and the result screen's play
 * button.
 */
package com.example.numerology.activity.bottomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;


import app.dialog.DatePickerDialog;
import com.example.numerology.TestData;
import com.example.numerology.activity.CompatibleDetailActivity;
import com.example.numerology.activity.DailyReadingsTest;
import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.FileReader;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import v4.ViewIds;

/** J15: the partner's name and date of birth lead, through the loader, to the couple's reading. */
@RunWith(RobolectricTestRunner.class)
public class CompatibilityActivityTest {

    @Before
    public void setUp() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        TestData.installReadings(ctx);
        TestData.saveProfile(ctx, "Ann", 7, 3, 1990, "Female"); // 7+3+1+9+9+0 = 29 -> 11 -> 2
        // Recomputed after the profile is saved, so the user's number is derived from this date.
        MyApplication.getInstance().initBirthDateDefaults();
        // The static ad flag is reset so that a value left by another test cannot change what the
        // screen does.
        MyApplication.isAdLoadingInProgress = false;
    }

    /** Types the partner's name, picks the date in the sheet and submits; returns the screen. */
    private CompatibilityActivity submitPartner(CompatibilityActivity screen, String name, int day, int month0, int year) {
        // month0 is zero-based, as DatePicker.updateDate expects, so 10 means November.
        screen.binding.compFirstNameInput.setText(name);
        screen.binding.compDobInput.performClick();
        // The looper is idled after the date field is tapped so the picker sheet is added before
        // it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog sheet = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("DOBBottomSheet");
        sheet.datePicker.updateDate(year, month0, day);
        sheet.getDialog().findViewById(ViewIds.dateConfirmButton).performClick();
        // Idling after the confirm lets the picked date reach the form before submit reads it.
        shadowOf(Looper.getMainLooper()).idle();
        screen.binding.submitButton.performClick();
        return screen;
    }

    private static String reading(String combination, String first, String second) throws Exception {
        // Scans the "compatibilty" array, spelled as in the file, for the pair's Combinations key.
        // It fills in both names and throws an AssertionError naming the pair if there is no
        // match.
        for (JsonElement e : JsonParser.parseReader(new FileReader(TestData.READING_FILE)).getAsJsonObject()
                .getAsJsonArray("compatibilty")) {
            if (e.getAsJsonObject().get("Combinations").getAsString().equals(combination)) {
                return e.getAsJsonObject().get("Reading").getAsString()
                        .replace("<FIRST PERSON>", first).replace("<SECOND PERSON>", second);
            }
        }
        throw new AssertionError(combination);
    }

    /** Follows loader -> detail screen and returns the reading it shows. */
    private String detailReading(CompatibilityActivity screen) {
        Intent loader = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loader.getComponent().getClassName());
        // The loader must carry screen code 4; after 4000 ms of looper time the screen's next
        // recorded intent is the detail screen.
        assertEquals(4, loader.getIntExtra("LoadActivity", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompatibleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must set CalculateCompatibility to 0; the default of 1 makes a missing
        // extra fail.
        assertEquals(0, detail.getIntExtra("CalculateCompatibility", 1));
        CompatibleDetailActivity result = Robolectric.buildActivity(CompatibleDetailActivity.class, detail).setup().get();
        return result.binding.readingText.getText().toString();
    }

    @Test
    public void twoPartnersGetTheReadingsOfTheirPairs() throws Exception {
        CompatibilityActivity screen = Robolectric.setupActivity(CompatibilityActivity.class);
        submitPartner(screen, "Ben", 23, 10, 1985); // 2+3+1+1+1+9+8+5 = 30 -> 3
        // The user's number is 2 and the partner's is 3, so the "2-3" reading is expected.
        assertEquals(reading("2-3", "Ann", "Ben"), detailReading(screen));

        // The saved partner is edited for a second one, born on another day.
        screen.binding.compEditButton.performClick();
        screen.binding.compFirstNameInput.setText("");
        // 4 January 2001 reduces to 8, so the second pass expects the "2-8" reading.
        submitPartner(screen, "Cal", 4, 0, 2001); // 4+1+2+0+0+1 = 8
        assertEquals(reading("2-8", "Ann", "Cal"), detailReading(screen));
    }

    @Test
    public void aClearedPartnerLeavesNoDateBehind() {
        CompatibilityActivity screen = Robolectric.setupActivity(CompatibilityActivity.class);
        submitPartner(screen, "Ben", 23, 10, 1985);
        // Confirming the clear dialog removes the saved partner.
        screen.binding.companionButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.yes_button).performClick();

        // A new screen reads the saved state; after clearing, it must open on the edit panel with
        // both name and date empty.
        CompatibilityActivity again = Robolectric.setupActivity(CompatibilityActivity.class);
        assertTrue(again.binding.compEditPanel.isShown());
        assertEquals("", again.binding.compFirstNameInput.getText().toString());
        assertEquals("", again.binding.compDobInput.getText().toString());
    }

    @Test
    public void anEmptyPartnerNameIsRefused() {
        CompatibilityActivity screen = Robolectric.setupActivity(CompatibilityActivity.class);
        // A name of only a space counts as empty.
        submitPartner(screen, " ", 23, 10, 1985);
        // 4000 ms of looper time would let any delayed loader start be recorded before the check
        // that nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(screen.getString(v4.StringIds.enter_partner_name), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.binding.compEditPanel.isShown());
    }

    @Test
    public void theReadingsPlayerOpensWhenTheEngineEndsOffTheMainThreadAndPlayStaysUsableAfterAnEngineError() throws Exception {
        CompatibleDetailActivity result = Robolectric.buildActivity(CompatibleDetailActivity.class).setup().get();
        DailyReadingsTest.speechEndOffTheMainThreadOpensThePlayer(result, result.tts, result.binding.playButton);

        CompatibleDetailActivity failed = Robolectric.buildActivity(CompatibleDetailActivity.class).setup().get();
        // The engine's init reports an error, and play is then tapped; the button must stay
        // enabled afterwards.
        failed.onInit(TextToSpeech.ERROR);
        failed.binding.playButton.performClick();
        assertTrue(failed.binding.playButton.isEnabled());
    }
}
