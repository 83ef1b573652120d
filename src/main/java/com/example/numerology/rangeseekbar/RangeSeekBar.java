/*
 * Wraps a platform SeekBar whose integer progress 0..1000 stands for float values 0.0..100.0 in
 * tenths, and turns each SeekBar callback into the matching OnRangeChangedListener call.
 * setProgress converts a float into progress, and the SeekBar's own change callback then reports
 * it back as a float. Only one listener is held; it can be set or replaced at any time, and
 * callbacks that come while it is null are dropped.
 */
package com.example.numerology.rangeseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import seekbar.OnRangeChangedListener;

/**
 * A single-thumb seek bar over 0..100 with float values (a platform SeekBar in tenths). The
 * listener gets the value as both left and right.
 */
public class RangeSeekBar extends FrameLayout {
    private static final int STEPS_PER_UNIT = 10;
    private final SeekBar seekBar;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        // 100 units times 10 steps gives a max of 1000, so one step of progress is 0.1.
        seekBar.setMax(100 * STEPS_PER_UNIT);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Progress 373 becomes 37.3, passed as both ends of the range.
                    float value = progress / (float) STEPS_PER_UNIT;
                    listener.onRangeChanged(RangeSeekBar.this, value, value, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    // Both tracking callbacks pass true as the flag, whoever started the touch.
                    listener.onStartTrackingTouch(RangeSeekBar.this, true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(RangeSeekBar.this, true);
                }
            }
        });
    }

    public void setProgress(float value) {
        // Rounds to the nearest tenth: 37.26 becomes progress 373. Values outside 0..100 are
        // clamped by SeekBar to its range.
        seekBar.setProgress(Math.round(value * STEPS_PER_UNIT));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }
}
