package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import v4.DialogLayout;
import v4.DialogTheme;
import v4.ViewIds;

/**
 * Bottom sheet dialog for confirmation (OK / Cancel)
 */
public class ConfirmDialog extends BottomSheetDialogFragment {

    /* ============================
     CALLBACK HOLDER
     ============================ */
    public OnConfirmListener callback;

    // UI Elements
    public TextView confirmButton;
    public TextView cancelButton;
    public ImageView closeButton;

    /* ============================
     INTERFACE
     ============================ */
    public interface OnConfirmListener {
        /**
         * Only ever called with true here; cancel, close and dismissal send nothing.
         */
        void onResult(boolean isConfirmed);
    }

    /* ============================
     DIALOG LIFECYCLE METHODS
     ============================ */

    /**
     * Creates a new instance of this dialog
     */
    public static ConfirmDialog newInstance(OnConfirmListener callback) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.callback = callback;
        return dialog;
    }

    // ============================
    //  VIEW CLICK HANDLERS
    // ============================

    /**
     * Also dismisses the dialog in this lifecycle callback
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * Called after the dialog view is created
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Handles cancel button click
     */
    private void onCancelClick(View cancel) {
        // Cancel sends no result, so the listener hears only about confirmation.
        dismiss();
    }

    /**
     * Handles confirm button click
     */
    private void onConfirmClick(View confirm) {
        try {
            // Exceptions from the listener, including a missing one, are printed so dismiss() below
            // still runs.
            callback.onResult(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss(); // Dismiss dialog
    }

    /**
     * Handles close button click
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    // ============================
    //  VIEW SETUP
    // ============================

    /**
     * Attach listeners to all interactive buttons
     */
    public final void setListeners() {
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Initialize UI references
     */
    public final void bindViews(View view) {
        confirmButton = view.findViewById(ViewIds.yesButton);
        cancelButton = view.findViewById(ViewIds.noButton);
        closeButton = view.findViewById(ViewIds.closeButton);
    }

    /**
     * Sends no result when the dialog is dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Called once to create dialog
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, DialogTheme.bottomSheetTheme);
    }

    /**
     * Inflate dialog layout and setup UI
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(
                DialogLayout.confirmDialog,
                container,
                false
        );

        // Initialize components
        bindViews(view);
        // bindViews must run first because setListeners uses the three bound buttons.
        setListeners();

        return view;
    }
}
