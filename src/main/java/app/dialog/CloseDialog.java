package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import v4.DialogLayout;
import v4.DialogTheme;
import v4.ViewIds;

/**
 * Bottom sheet with only a close button. It takes no listener and reports no result.
 */
public class CloseDialog extends BottomSheetDialogFragment {

    public ImageView closeButton;
    public View rootView;


    // ============================
    //  VIEW CLICK HANDLERS
    // ============================


    /**
     * Called when close button is clicked
     */
    private void onCloseClick(View v) {
        dismiss();
    }


    // ============================
    //  DIALOG LIFECYCLE
    // ============================

    /**
     * Factory method to create dialog instance
     */
    public static CloseDialog newInstance() {
        // Takes no arguments and sets no bundle.
        return new CloseDialog();
    }

    /**
     * Called after view is created
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    // ============================
    //  VIEW SETUP
    // ============================

    /**
     * Bind UI listeners to views
     */
    public final void setListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Bind all XML views to Java references
     */
    public final void bindViews(View v) {

        // Only the close button is bound; the rest of the layout needs no code.
        closeButton = v.findViewById(ViewIds.sheetCloseButton);

    }



    // ============================
    //  DIALOG CREATION
    // ============================


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, DialogTheme.bottomSheetTheme);
    }


    // ============================
    //  VIEW INFLATION
    // ============================

    /**
     * Inflate the dialog layout and initialize views + listeners
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(DialogLayout.closeDialog, container, false);
        // bindViews must come before setListeners, which uses closeButton.
        bindViews(rootView);

        setListeners();
        return rootView;
    }
}
