package seekbar;

import com.example.numerology.rangeseekbar.RangeSeekBar;

/** Told when a RangeSeekBar's value changes and when a drag starts and ends. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float left, float right, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser);

    void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser);
}
