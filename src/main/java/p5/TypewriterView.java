package p5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Types its text one character at a time, one character per delay, then tells the listener
 * (true). stop() halts the typing; stopped before the end, the listener is told false.
 */
public class TypewriterView extends AppCompatTextView {

    public interface OnTypingCompleteListener {
        void onComplete(boolean complete);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnTypingCompleteListener listener;
    private CharSequence fullText = "";
    private int index;
    private long characterDelay = 100;
    private boolean typing;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            setText(fullText.subSequence(0, ++index));
            if (index < fullText.length()) {
                handler.postDelayed(this, characterDelay);
            } else {
                typing = false;
                if (listener != null) {
                    listener.onComplete(true);
                }
            }
        }
    };

    public TypewriterView(Context context, OnTypingCompleteListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setCharacterDelay(long millis) {
        characterDelay = millis;
    }

    /** Clears the view and starts typing text from its first character. */
    public void setTypedText(CharSequence text) {
        handler.removeCallbacks(typeNext);
        fullText = text;
        index = 0;
        setText("");
        typing = true;
        handler.postDelayed(typeNext, characterDelay);
    }

    public void stop() {
        handler.removeCallbacks(typeNext);
        if (typing) {
            typing = false;
            if (listener != null) {
                listener.onComplete(false);
            }
        }
    }
}
