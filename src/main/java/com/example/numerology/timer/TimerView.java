/*
 * Runs a platform CountDownTimer with a one-second interval and mirrors its remaining time into
 * four int fields, which onDraw formats and the getters expose. start begins or restarts the
 * count. Each tick and the finish go through setRemaining, which recomputes the fields and
 * requests a redraw, and only then are the listeners told. applyConfig swaps the colours and shown
 * fields at any time. The timer is cancelled when the view leaves its window, so a new start is
 * needed to count again.
 */
package com.example.numerology.timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import countdown.CountdownConfig;
import countdown.CountdownEvent;

/**
 * A countdown: start(remaining ms) ticks once a second, keeps the remaining days, hours, minutes
 * and seconds, tells the update listener on each tick and the end listener at zero, and draws the
 * remaining time in the configured colours.
 */
public class TimerView extends View {

    public interface OnTimerUpdateListener {
        void onUpdate(long remainingMillis);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownEvent event);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used until applyConfig is called: hours and minutes shown, opaque black text and background
     * colour 0, which is transparent.
     */
    private CountdownConfig config = new CountdownConfig.CountdownBuilder().setShowHour(true).setShowMinute(true).build();
    private CountDownTimer countDownTimer;
    private OnTimerUpdateListener updateListener;
    private OnCountdownEndListener endListener;
    /**
     * Written only by setRemaining; they keep the last split until the next tick.
     */
    private int day, hour, minute, second;

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Counts down from remainingMillis; a running countdown is replaced. */
    public void start(long remainingMillis) {
        // Cancelling first keeps two timers from writing the same fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Fills the fields at once, so the full time is drawn before the first tick.
        setRemaining(remainingMillis);
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setRemaining(millisUntilFinished);
                if (updateListener != null) {
                    updateListener.onUpdate(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // The last tick can come up to a second before the end, and CountDownTimer calls
                // onFinish rather than onTick at zero, so the fields are cleared here. The update
                // listener hears 0 before the end listener is called.
                setRemaining(0);
                if (updateListener != null) {
                    updateListener.onUpdate(0);
                }
                if (endListener != null) {
                    endListener.onEnd(new CountdownEvent(TimerView.this));
                }
            }
        }.start();
    }

    /**
     * Splits a remaining time into days, hours, minutes and seconds, counting a started second as
     * whole, so a tick that comes a few ms late still shows the second it belongs to.
     */
    void setRemaining(long millis) {
        // Rounds up and clamps negatives to 0. For example, 90,061,500 ms gives 90,062 s, which
        // splits into 1 day, 1 h, 1 min and 2 s, and 4,001 ms gives 5 s.
        long totalSeconds = (Math.max(0, millis) + 999) / 1000;
        day = (int) (totalSeconds / 86400);
        hour = (int) (totalSeconds % 86400 / 3600);
        minute = (int) (totalSeconds % 3600 / 60);
        second = (int) (totalSeconds % 60);
        invalidate();
    }

    public void applyConfig(CountdownConfig config) {
        this.config = config;
        invalidate();
    }

    public void setTimerUpdateListener(OnTimerUpdateListener listener) {
        updateListener = listener;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Drops the reference, so the stopped timer is not kept and the next start builds a
            // new one.
            countDownTimer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized for the widest text, with all four fields shown; resolveSize still lets an exact
        // or smaller parent spec win.
        int width = (int) paint.measureText("00:00:00:00") + getPaddingLeft() + getPaddingRight();
        // ascent is negative, so descent minus ascent is the full line height.
        int height = (int) (paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(config.backgroundColor);
        StringBuilder text = new StringBuilder();
        // Days appear only when non-zero. A hidden hour or minute is left out, not folded into the
        // next field, so with showHour false, 1 h 1 min 2 s draws as "01:02".
        if (day > 0) {
            text.append(String.format(Locale.US, "%02d:", day));
        }
        if (config.showHour) {
            text.append(String.format(Locale.US, "%02d:", hour));
        }
        if (config.showMinute) {
            text.append(String.format(Locale.US, "%02d:", minute));
        }
        text.append(String.format(Locale.US, "%02d", second));
        paint.setColor(config.textColor);
        // Centres the baseline vertically: for a height of 40, ascent -14 and descent 4, it gives
        // 20 + 5 = 25.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
    }
}
