/*
 * Gives each layout resource of R.layout a field that the code reads it by, so screens and dialogs
 * can inflate layouts through these names. Each field simply copies the id from the generated R
 * class, so a value always follows whatever the resource build assigns. The class holds no state
 * and cannot be instantiated.
 */
package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.layout}) under the names the code uses. */
public final class DialogLayout {
    /**
     * The private constructor leaves the class usable only through its static fields.
     */
    private DialogLayout() {
    }

    public static final int a = R.layout.a;
    public static final int action_row = R.layout.action_row;
    public static final int b = R.layout.b;
    public static final int chart_item = R.layout.chart_item;
    /**
     * From here the camel-case fields such as closeDialog point at snake_case layout files
     * (close_dialog and so on), so a layout has to be looked up by its resource name rather than
     * by the field name.
     */
    public static final int closeDialog = R.layout.close_dialog;
    public static final int confirmDialog = R.layout.confirm_dialog;
    public static final int custom_back_dialogue = R.layout.custom_back_dialogue;
    public static final int custom_color_dialog = R.layout.custom_color_dialog;
    public static final int custom_dialogue = R.layout.custom_dialogue;
    public static final int datePickerDialog = R.layout.date_picker_dialog;
    public static final int dialog_confirm = R.layout.dialog_confirm;
    public static final int dialog_contact = R.layout.dialog_contact;
    public static final int dialog_feedback = R.layout.dialog_feedback;
    public static final int dialog_rate = R.layout.dialog_rate;
    public static final int exitDialog = R.layout.exit_dialog;
    public static final int exitInfoDialog = R.layout.exit_info_dialog;
    public static final int feedbackDialog = R.layout.feedback_dialog;
    public static final int home_screen = R.layout.home_screen;
    public static final int native_ad_item = R.layout.native_ad_item;
    public static final int reader_page = R.layout.reader_page;
    public static final int text_page = R.layout.text_page;
    public static final int title_bar = R.layout.title_bar;
    public static final int tts_bottom_dialog = R.layout.tts_bottom_dialog;
    public static final int updateDialog = R.layout.update_dialog;
}
