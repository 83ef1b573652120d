package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.array}) under the names the code uses. */
public final class ArrayRes {
    private ArrayRes() {
    }

    public static final int about_subtitles = R.array.about_subtitles;
    public static final int about_titles = R.array.about_titles;
    public static final int titles = R.array.titles;
    public static final int values = R.array.values;
}
