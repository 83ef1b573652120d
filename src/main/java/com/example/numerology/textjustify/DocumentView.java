/*
 * Turns on inter-word justification, and every constructor ends in the three-argument one that
 * sets it.
 */
package com.example.numerology.textjustify;

import android.content.Context;
import android.text.Layout;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that shows its text justified (inter-word) where the platform can (API 26+). */
public class DocumentView extends AppCompatTextView {

    public DocumentView(Context context) {
        this(context, null);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's text view styling that a plain TextView would
        // get.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setJustificationMode exists only from API 26; below that the text keeps its normal
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
