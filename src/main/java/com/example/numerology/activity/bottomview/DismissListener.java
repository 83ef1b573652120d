/*
 * Closes the companion-removal dialog from its cancel button, as wired in showCompanionDialog,
 * leaving the saved companion and the form untouched.
 */
package com.example.numerology.activity.bottomview;

import android.app.AlertDialog;
import android.view.View;

public class DismissListener implements View.OnClickListener {
    private final CompatibilityActivity activity;
    private final AlertDialog dialog;

    public DismissListener(CompatibilityActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
