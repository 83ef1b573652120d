/*
 * Exposes the TextViewOutline styleable of R.styleable. It holds the attribute array together with
 * the index of each attribute within that array, for code that reads outline and shadow settings
 * from a view's XML attributes.
 */
package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.styleable}) under the names the code uses. */
public final class StyleableRes {
    /**
     * Private so that the class is never instantiated.
     */
    private StyleableRes() {
    }

    /**
     * The attribute-id array is what gets passed to obtainStyledAttributes, and each field below
     * is an index into the TypedArray it returns, so the indexes are only valid together with this
     * array.
     */
    public static final int[] TextViewOutline = R.styleable.TextViewOutline;
    public static final int TextViewOutline_shadowColor = R.styleable.TextViewOutline_shadowColor;
    public static final int TextViewOutline_shadowDx = R.styleable.TextViewOutline_shadowDx;
    public static final int TextViewOutline_shadowDy = R.styleable.TextViewOutline_shadowDy;
    public static final int TextViewOutline_shadowRadius = R.styleable.TextViewOutline_shadowRadius;
    public static final int TextViewOutline_strokeColor = R.styleable.TextViewOutline_strokeColor;
    public static final int TextViewOutline_strokeWidth = R.styleable.TextViewOutline_strokeWidth;
}
