/*
 * Tests the read-aloud player sheet of a reading screen. Pressing speak renders the screen's text
 * to a file through the text-to-speech engine, and then opens TtsSheetFragment, which plays that
 * file with a MediaPlayer. Robolectric shadows stand in for both the engine and the player: the
 * engine writes no file, and the player is given the file's length. The test works out the times
 * shown on the sheet from an 8.6-second file and the chosen speed. It also checks that both close
 * and the back key remove the sheet, and that the back key releases the player.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.example.numerology.TestData;
import com.example.numerology.activity.bottomview.DailyPredictActivity;
import com.example.numerology.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** J26: a reading screen's speak renders its text and opens the player, which plays, pauses and changes speed. */
@RunWith(RobolectricTestRunner.class)
public class TtsSheetFragmentTest {

    /**
     * While this property is true, the engine's shadow skips writing the file; it is cleared after
     * each test.
     */
    private static final String NO_FILE_WRITE = "robolectric.enableShadowTtsSynthesisToFileWriteToFileSuppression";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestData.saveProfile(app, "Asha", 14, 7, 1990, "Female");
        TestData.installReadings(app);
        MyApplication.getInstance().initBirthDateDefaults();
        // The screen renders to /data/data/<package>/speak_tts.wav, a device path: the engine's
        // shadow writes nothing, and the player's shadow is told the file's length (8.6 s).
        System.setProperty(NO_FILE_WRITE, "true");
        // The URI must match the path the screen renders to, or the player's shadow would have no
        // media info for it.
        String file = Uri.fromFile(new File("/data/data/" + app.getPackageName() + "/speak_tts.wav")).toString();
        // MediaInfo(8600, 0) gives a duration of 8600 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(8600, 0));
    }

    @After
    public void tearDown() {
        // Clearing the property keeps the suppression from leaking into other tests.
        System.clearProperty(NO_FILE_WRITE);
    }

    @Test
    public void speakOpensThePlayerWhichPlaysPausesAndChangesSpeed() {
        DailyPredictActivity screen = Robolectric.buildActivity(DailyPredictActivity.class).setup().get();
        ShadowTextToSpeech engine = shadowOf(screen.tts);
        // The shadow engine does not call its init listener itself, so success is reported by hand
        // before speak is pressed.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The synthesis result is set before the click, so the request made by the click completes
        // with SUCCESS.
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);

        screen.binding.speakButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text sent to the engine is the prediction text shown on the screen.
        assertEquals(screen.binding.predictionText.getText().toString(), engine.getLastSynthesizeToFileText());
        TtsSheetFragment sheet = (TtsSheetFragment) screen.getSupportFragmentManager().findFragmentByTag(TtsSheetFragment.TAG);
        assertNotNull(sheet);
        assertEquals(screen.binding.titleText.getText().toString(), sheet.titleText.getText().toString());
        assertTrue(sheet.mediaPlayer.isPlaying());
        // The duration shown is the file length divided by the speed: 8.6 s / 0.86 = 10 s, which
        // gives 0:10.
        assertEquals("0:10", sheet.durationText.getText().toString()); // 8.6 s at the default 0.86

        // Playback moves on 3 s of clock time; 3 s / 0.86 is about 3.5 s, and the text is
        // truncated to 0:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:03", sheet.positionText.getText().toString()); // about 3 s of 8.6, shown at 0.86
        // Progress counts media time in 100 ms steps, so 3 s is about 30, with one step of slack
        // below.
        assertTrue(sheet.seekBar.getProgress() >= 28 && sheet.seekBar.getProgress() <= 30); // in 100 ms steps

        // Switching to speed 1.0 moves the selection off the default; the duration becomes 8.6 s /
        // 1.0, truncated to 0:08.
        sheet.speedOneText.performClick();
        assertTrue(sheet.speedOneText.isSelected());
        assertFalse(sheet.speedDefaultText.isSelected());
        assertEquals("0:08", sheet.durationText.getText().toString());

        // The same button toggles play and pause; while paused, the shown position must stay the
        // same through 2 s of clock time.
        sheet.playButton.performClick(); // pause
        assertFalse(sheet.mediaPlayer.isPlaying());
        String paused = sheet.positionText.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, sheet.positionText.getText().toString());
        sheet.playButton.performClick(); // play again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After playback resumes, the position moves on again.
        assertNotEquals(paused, sheet.positionText.getText().toString());

        // Closing removes the sheet and enables the speak button again, so the text can be spoken
        // once more.
        sheet.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(TtsSheetFragment.TAG));
        assertTrue(screen.binding.speakButton.isEnabled());
    }

    @Test
    public void backKeyClosesThePlayerAndReleasesIt() {
        DailyPredictActivity screen = Robolectric.buildActivity(DailyPredictActivity.class).setup().get();
        shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(screen.tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        screen.binding.speakButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TtsSheetFragment sheet = (TtsSheetFragment) screen.getSupportFragmentManager().findFragmentByTag(TtsSheetFragment.TAG);
        android.media.MediaPlayer player = sheet.mediaPlayer;
        assertTrue(player.isPlaying());

        // The back key is sent to the sheet's dialog; the sheet must go away and the player must
        // end up in END, which means it was released.
        sheet.getDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(TtsSheetFragment.TAG));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
