package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.font}) under the names the code uses. */
public final class FontRes {
    private FontRes() {
    }

    public static final int appFont = R.font.app_font;
}
