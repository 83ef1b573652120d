package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Holds the feedback dialog's views and reason string, fixed at construction, so each reason needs
 * its own listener.
 */
public final class DialogClickListener implements View.OnClickListener {
    public DialogClickListener(FeedbackHelper feedbackHelper, LinearLayout selectedReasonLayout, Context context, AlertDialog
            alertDialog, EditText aEmail, EditText aMessage, String aReason) {
        dialogHelper = feedbackHelper;
        linearSelectedReason = selectedReasonLayout;
        context_ = context;
        alertDialog_ = alertDialog;
        aEmail_ = aEmail;
        aMessage_ = aMessage;
        aReason_ = aReason;

    }

    @Override
    public final void onClick(View v) {

        // Passes all captured state plus the clicked view to FeedbackHelper.
        FeedbackHelper.submitRatingWrapper(this.dialogHelper, this.linearSelectedReason, this.context_, this.alertDialog_, this.aEmail_, this.aMessage_, this.aReason_, v);
    }

    public final FeedbackHelper dialogHelper;
    public final LinearLayout linearSelectedReason;
    public final Context context_;
    public final AlertDialog alertDialog_;
    public final EditText aEmail_;
    public final EditText aMessage_;
    public final String aReason_;

}
