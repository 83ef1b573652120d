package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.style}) under the names the code uses. */
public final class DialogTheme {
    private DialogTheme() {
    }

    public static final int app_dialog = R.style.app_dialog;
    public static final int bottomSheetTheme = R.style.bottomSheetTheme;
    public static final int bottom_sheet_dialog_theme = R.style.bottom_sheet_dialog_theme;
    public static final int customDialog = R.style.customDialog;
    public static final int datePickerTheme = R.style.datePickerTheme;
    public static final int dialogStyle = R.style.dialogStyle;
    public static final int dialog_theme = R.style.dialog_theme;
}
