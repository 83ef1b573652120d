package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.color}) under the names the code uses. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int accent = R.color.accent;
    public static final int searchHighlight = R.color.searchHighlight;
    public static final int timer_background = R.color.timer_background;
    public static final int timer_primary = R.color.timer_primary;
    public static final int timer_secondary = R.color.timer_secondary;
    public static final int timer_text = R.color.timer_text;
}
