/*
 * Checks under Robolectric that TypewriterView reveals its text one character per delay as the
 * main looper is advanced. Its constructor callback must be called exactly once: with true when
 * typing completes, or false after stop().
 */
package p5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TypewriterViewTest {

    private final List<Boolean> results = new ArrayList<>();
    private final TypewriterView view =
            new TypewriterView(RuntimeEnvironment.getApplication(), results::add);

    @Test
    public void typesOneCharacterPerDelayThenCallsBackOnce() {
        view.setCharacterDelay(140);
        view.setTypedText("Numbers");

        // 3 × 140 = 420 ms must show exactly three of the seven characters, and no result yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * 140));
        assertEquals("Num", view.getText().toString());
        assertEquals(0, results.size());

        // Two more seconds cover the remaining 4 × 140 = 560 ms, and the single result must be
        // true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Numbers", view.getText().toString());
        assertEquals(List.of(true), results);
    }

    @Test
    public void stopHaltsTypingAndReportsNotComplete() {
        view.setCharacterDelay(140);
        view.setTypedText("Numbers");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * 140));

        // Two characters are shown. Nothing may be typed afterwards, and the single result must be
        // false.
        view.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Nu", view.getText().toString());
        assertEquals(List.of(false), results);
    }
}
