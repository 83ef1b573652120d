package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.anim}) under the names the code uses. */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int fadeIn = R.anim.fade_in;
}
