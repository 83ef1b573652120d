package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.raw}) under the names the code uses. */
public final class RawRes {
    private RawRes() {
    }

    public static final int birthChart = R.raw.birth_chart;
}
