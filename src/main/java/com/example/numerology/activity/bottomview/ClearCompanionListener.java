/*
 * Handles the confirm button of the companion-removal dialog that
 * CompatibilityActivity.showCompanionDialog builds. It empties the four companion inputs through
 * the activity's binding, resets the saved companion preferences, closes the dialog and hides the
 * companion button.
 */
package com.example.numerology.activity.bottomview;

import android.app.AlertDialog;
import android.view.View;

import prefs.PrefsHelper;

// Clears the saved companion details and hides the companion button.
public class ClearCompanionListener implements View.OnClickListener {
    /**
     * The activity is needed for its binding and as the context for PrefsHelper. The dialog is
     * held so that it can be dismissed once the clear is done.
     */
    private final CompatibilityActivity activity;
    private final AlertDialog dialog;

    public ClearCompanionListener(CompatibilityActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // These four inputs carry the activity's text watchers, so clearing them marks the form as
        // changed.
        CompatibilityActivity.getBinding(activity).compFirstNameInput.setText("");
        CompatibilityActivity.getBinding(activity).compMiddleNameInput.setText("");
        CompatibilityActivity.getBinding(activity).compLastNameInput.setText("");
        CompatibilityActivity.getBinding(activity).compDobInput.setText("");
        // The name and date keys are reset (0/0/0 is read as no date saved), then the companion flag.
        PrefsHelper.getInstance(activity).putString("pref_comp_first_name", "");
        PrefsHelper.getInstance(activity).putString("pref_comp_middle_name", "");
        PrefsHelper.getInstance(activity).putString("pref_comp_last_name", "");
        PrefsHelper.getInstance(activity).putInt("pref_comp_birth_date", 0);
        PrefsHelper.getInstance(activity).putInt("pref_comp_birth_month", 0);
        PrefsHelper.getInstance(activity).putInt("pref_comp_birth_year", 0);
        PrefsHelper.getInstance(activity).putBoolean("pref_set_companion", false);
        // Hiding the button here matches what refreshDetails would now do, since
        // pref_set_companion was just set to false.
        dialog.dismiss();
        CompatibilityActivity.getBinding(activity).companionButton.setVisibility(View.GONE);
    }
}
