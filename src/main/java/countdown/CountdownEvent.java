package countdown;

import com.example.numerology.timer.TimerView;

/** Handed to a TimerView's end listener when its countdown reaches zero. */
public class CountdownEvent {
    public final TimerView view;

    public CountdownEvent(TimerView view) {
        this.view = view;
    }
}
