package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.drawable}) under the names the code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int ic_speaker = R.drawable.ic_speaker;
    public static final int ic_thumb_down = R.drawable.ic_thumb_down;
    public static final int ic_thumb_up = R.drawable.ic_thumb_up;
    public static final int speakIcon = R.drawable.ic_speaker;
    public static final int thumbDown = R.drawable.ic_thumb_down;
    public static final int thumbUp = R.drawable.ic_thumb_up;
}
