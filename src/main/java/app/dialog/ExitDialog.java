package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DebugLog;

import com.example.numerology.application.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import v4.DialogLayout;
import v4.DialogTheme;
import v4.StringRes;
import v4.ViewIds;

/**
 * Bottom sheet dialog for exit confirmation, with an ad slot
 */
public class ExitDialog extends BottomSheetDialogFragment {

    /* ============================
     CALLBACK HOLDER
     ============================ */
    public OnExitChoiceListener callback; // Callback for exit choice

    public Activity activity;                   // Hosting activity
    public TextView exitButton;
    public TextView continueButton;
    public ImageView closeButton;

    public int choice = 0;                      // Choice sent to callback: 0 = dismissed, 1 or 2 = button pressed
    public static boolean affiliate = false;    // Affiliate flag

    /* ============================
     INTERFACE
     ============================ */
    public interface OnExitChoiceListener {
        void onChoice(int choice); // Callback for choice
    }

    /* ============================
     VIEW CLICK HANDLERS
     ============================ */

    /**
     * EXIT BUTTON CLICK HANDLER
     * Finishes all activities and dismisses dialog
     */
    private void onExitClick(View v) {
        DebugLog.error("TAGEXIT Finish all act , affi ......");
        MyApplication.getInstance().finishAllActivities();
        dismiss();
        // finishAffinity closes this activity and those below it in its task; finishAndRemoveTask
        // also drops the task from recents. Exit leaves choice at 0, so if onDismiss runs
        // afterwards it reports 0.
        activity.finishAffinity();
        activity.finishAndRemoveTask();
    }

    /**
     * CONTINUE BUTTON CLICK HANDLER
     * Sets choice based on affiliate flag and notifies callback
     */
    private void onContinueClick(View v) {
        try {
            if (affiliate) {
                // choice is stored before the callback, so onDismiss sees 1 or 2 and does not
                // report again, even if the listener throws.
                choice = 2;
                callback.onChoice(2);
            } else {
                choice = 1;
                callback.onChoice(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss(); // Dismiss dialog
    }

    /**
     * CLOSE BUTTON CLICK HANDLER
     * Notifies callback with choice 1
     */
    private void onCloseClick(View v) {
        try {
            // Close reports 1, the same value as continue without the affiliate flag.
            choice = 1;
            callback.onChoice(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss(); // Dismiss dialog
    }

    /* ============================
     DIALOG INIT
     ============================ */

    /**
     * Creates new instance with callback only
     */
    public static ExitDialog newInstance(OnExitChoiceListener callback) {
        ExitDialog dialog = new ExitDialog();
        dialog.callback = callback;
        // affiliate is static: a sheet made without the flag must not keep an earlier one.
        ExitDialog.affiliate = false;
        return dialog;
    }

    /**
     * Creates new instance with callback and affiliate flag
     */
    public static ExitDialog newInstanceWithFlag(OnExitChoiceListener callback, boolean affiliate) {
        ExitDialog dialog = new ExitDialog();
        dialog.callback = callback;
        // affiliate is static; newInstance resets it.
        ExitDialog.affiliate = affiliate;
        return dialog;
    }

    /**
     * CALLED AFTER VIEW IS CREATED
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /* ============================
     VIEW SETUP
     ============================ */

    /**
     * Attach click listeners to buttons
     */
    public final void setListeners() {
        exitButton.setOnClickListener(this::onExitClick);
        continueButton.setOnClickListener(this::onContinueClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Find views by ID
     */
    public final void bindViews(View view) {
        exitButton = view.findViewById(ViewIds.yesButton);
        continueButton = view.findViewById(ViewIds.noButton);
        closeButton = view.findViewById(ViewIds.closeButton);
    }

    /**
     * Set text according to affiliate
     */
    public final void setupText() {
        // Without the flag the continue button keeps its layout text.
        if (affiliate) {
            continueButton.setText(getResources().getString(StringRes.continueAlt));
        }
    }

    /**
     * Handle dialog dismiss with default choice
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // 0 is reported only when no button stored 1 or 2. Both catch clauses just print.
            if (choice != 2 && choice != 1) {
                dismiss();
                callback.onChoice(0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set activity when attached to context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (context instanceof Activity) ? (Activity) context : null;
    }

    /**
     * Load ad view into the layout
     */
    public final void loadAdView(View dialogView) {
        LinearLayout container = dialogView.findViewById(ViewIds.nativeAdContainer);
        // Shown first, then hidden only when no ad view is ready.
        container.setVisibility(View.VISIBLE);

        if (MyApplication.getInstance().exitNativeAd == null ||
                MyApplication.getInstance().exitNativeAd.getAdView() == null) {
            container.setVisibility(View.GONE);
            return;
        }

        try {
            View adView = MyApplication.getInstance().exitNativeAd.getAdView();
            if (adView != null) {
                // A view can have only one parent, so adView is taken out of the container of an
                // earlier sheet first.
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                container.removeAllViews();
                container.addView(adView);
            } else {
                container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Handle exception silently
        }
    }

    /**
     * Set the dialog style
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, DialogTheme.bottomSheetTheme);
    }

    /**
     * Inflate dialog view and setup components
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(DialogLayout.exitDialog, container, false);

        // Ad slot
        loadAdView(view);

        // Setup views
        bindViews(view);
        // bindViews must come before setupText and setListeners, which use the bound buttons.
        // loadAdView finds its own container, so its place in this order does not matter.
        setupText();
        setListeners();

        return view;
    }
}
