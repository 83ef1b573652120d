/*
 * Click listener that holds seven values fixed at construction and, on each click, passes them
 * with the clicked view to the static FeedbackHelper.submitRatingWrapper. It keeps no state beyond
 * those final fields.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Holds the contact dialog's views and its source screen, fixed at construction, and hands them to
 * FeedbackHelper on a click.
 */
public final class DialogClickListener implements View.OnClickListener {
    public DialogClickListener(FeedbackHelper feedbackHelper, LinearLayout commentLayout, Context context, AlertDialog
            dialog, EditText emailInput, EditText feedbackInput, String fromScreen) {
        dialogHelper = feedbackHelper;
        this.commentLayout = commentLayout;
        this.context = context;
        this.dialog = dialog;
        this.emailInput = emailInput;
        this.feedbackInput = feedbackInput;
        this.fromScreen = fromScreen;

    }

    @Override
    public final void onClick(View v) {

        // The stored helper instance goes in as the first argument and the clicked view last, so
        // one static method can serve many dialogs, each with its own listener.
        FeedbackHelper.submitRatingWrapper(this.dialogHelper, this.commentLayout, this.context, this.dialog, this.emailInput, this.feedbackInput, this.fromScreen, v);
    }

    public final FeedbackHelper dialogHelper;
    public final LinearLayout commentLayout;
    public final Context context;
    public final AlertDialog dialog;
    public final EditText emailInput;
    public final EditText feedbackInput;
    public final String fromScreen;

}
