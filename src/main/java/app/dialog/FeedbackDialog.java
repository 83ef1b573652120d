/*
 * Runs a two-step rating and feedback bottom sheet. The rating bar handler sets which panels and
 * buttons are visible and stores the value in the shared rating field. onSubmitClick then branches
 * on whether ratingPanel is visible. When it is hidden, the click reveals the next step and
 * checkRating either asks for a rating, opens the form, or goes to the store for five stars. When
 * it is visible, five stars opens the store, and a lower rating checks the email and feedback text
 * and the network before sending through FeedbackHelper. Exit and later finish every activity, and
 * a banner ad is placed on the sheet when an ad unit id is set.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdLoader;
import app.util.FeedbackHelper;

import com.example.numerology.activity.PrivacyPolicyActivity;
import com.example.numerology.activity.SplashActivity;
import com.example.numerology.application.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import v4.DialogLayout;
import v4.DialogTheme;
import v4.StringRes;
import v4.ViewIds;

/**
 * FeedbackDialog is a bottom sheet for collecting user feedback
 * and showing ads, exit/later options.
 */
public class FeedbackDialog extends BottomSheetDialogFragment {

    /**
     * Set in onAttach and null if the context is not an Activity. It is used for toasts, the
     * FeedbackHelper calls and finishing the task.
     */
    public Activity activity;
    /**
     * Stays null when the no-argument constructor is used. It is sent with each feedback record.
     */
    public String source;
    /**
     * Filled in onSubmitClick just before sending. If the package lookup fails, it keeps its
     * earlier value, which is null on the first try.
     */
    public String appVersion;
    public String osVersion;
    public RatingBar ratingBar;
    /**
     * Holds the latest rating bar value, with 0 meaning no rating yet. After a successful send and
     * in openStore it is set back to 0.
     */
    public float rating = 0;
    public TextView titleText;
    public ImageView closeButton;
    public TextView exitButton;
    public TextView submitButton;

    public EditText feedbackInput;

    public TextView skipButton;
    public TextView laterButton;
    public TextView privacyButton;
    public EditText emailInput;
    public RelativeLayout feedbackForm;
    /**
     * Its visibility is the step switch read by onSubmitClick: hidden means the first step,
     * visible means the form step.
     */
    public LinearLayout ratingPanel;

    /**
     * Default constructor
     */
    public FeedbackDialog() {}

    /**
     * Constructor to set source
     */
    public FeedbackDialog(String source) {
        this.source = source;
    }

    /**
     * Handles submit button click
     */
    private void onSubmitClick(View v) {
        // When the panel is visible, a press validates and sends. Otherwise the press only reveals
        // the next step and then runs checkRating.
        if (ratingPanel.getVisibility() == View.VISIBLE) {

            // The pattern has no locale, so the digits follow the device's default locale.
            String timeStamp = new SimpleDateFormat("yyyy:MM:dd_HH:mm:ss")
                    .format(Calendar.getInstance().getTime());

            osVersion = Build.VERSION.RELEASE;

            try {
                appVersion = MyApplication.getInstance().getPackageManager()
                        .getPackageInfo(MyApplication.getInstance().getPackageName(), 0)
                        .versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Five stars skips every check. The keyboard is hidden, the sheet is dismissed and the
            // store page opens, with no feedback sent.
            if (rating == 5) {
                new FeedbackHelper(activity).hideKeyboard();
                dismiss();
                openStore(activity);
            } else {
                // Validate email
                if (emailInput.getText().toString().trim().length() > 0) {
                    if (!new FeedbackHelper(activity).isValidEmail(emailInput.getText().toString())) {
                        Toast.makeText(activity,
                                getString(StringRes.invalidEmail),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Validate feedback
                if (feedbackInput.getText().toString().trim().length() <= 0) {
                    Toast.makeText(activity,
                            getString(StringRes.feedbackRequired),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Check internet
                if (!FeedbackHelper.isNetworkAvailable(activity)) {
                    Toast.makeText(activity,
                            "" + getResources().getString(StringRes.noInternet),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Minimum length
                if (feedbackInput.getText().toString().trim().length() >= 10) {
                    new FeedbackHelper(activity).hideKeyboard();

                    // The rating is sent as the text of the float, so 3 stars becomes "3.0". The
                    // last argument labels the record as feedback.
                    new FeedbackHelper(activity).sendFeedbackToFirestore(
                            activity,
                            appVersion,
                            feedbackInput.getText().toString(),
                            new FeedbackHelper(activity).getDeviceName(),
                            timeStamp,
                            osVersion,
                            String.valueOf(rating),
                            emailInput.getText().toString(),
                            source,
                            "feedback");

                    // The rating is reset before dismissing, so a later showing of this same
                    // instance starts with no rating.
                    rating = 0;
                    dismiss();

                } else {
                    Toast.makeText(activity,
                            getString(StringRes.feedbackTooShort),
                            Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // When the rating is below 5 (0 included), the form is shown and exit is hidden. At 5
            // the reverse happens. For a rating of 3, checkRating then makes ratingPanel visible,
            // so the next press takes the validation branch.
            if (rating < 5) {
                feedbackForm.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.GONE);
                submitButton.setText(getResources().getString(StringRes.submitFeedback));
            } else {
                feedbackForm.setVisibility(View.GONE);
                exitButton.setVisibility(View.VISIBLE);
                submitButton.setText(getResources().getString(StringRes.rateOnStore));
            }

            checkRating();
        }
    }

    /**
     * Handles rating bar change
     */
    private void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
        try {
            // There are three bands: above 0 and below 5 (half steps such as 4.5 included) shows
            // the form, exactly 5 offers the store, and anything else, in practice 0, asks for a
            // rating again.
            if (newRating > 0 && newRating < 5) {
                submitButton.setVisibility(View.VISIBLE);
                ratingPanel.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                feedbackForm.setVisibility(View.VISIBLE);
                submitButton.setText(getResources().getString(StringRes.submitFeedback));
                titleText.setText(getResources().getString(StringRes.lowRatingTitle));

            } else if (newRating == 5) {
                submitButton.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
                exitButton.setVisibility(View.VISIBLE);
                ratingPanel.setVisibility(View.GONE);
                submitButton.setText(getResources().getString(StringRes.rateOnStore));
                titleText.setText(getResources().getString(StringRes.highRatingTitle));
                feedbackForm.setVisibility(View.GONE);
                new FeedbackHelper(activity).hideKeyboardForView(activity, submitButton);

            } else {
                feedbackForm.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                skipButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                ratingPanel.setVisibility(View.GONE);
                titleText.setText(getResources().getString(StringRes.noRatingTitle));
                new FeedbackHelper(activity).hideKeyboardForView(activity, skipButton);
            }

            // This is stored only after the views are updated. If a resource lookup above throws,
            // the caught exception leaves rating at its earlier value.
            rating = newRating;
        } catch (InflateException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Allows EditText scrolling inside dialog
     */
    public static boolean onTouchScroll(View view, MotionEvent event) {
        // Only the feedback field is handled. While a finger is down, the parent is told not to
        // take the touch, so dragging scrolls the text instead of the sheet. ACTION_UP gives touch
        // back to the parent.
        if (view.getId() == ViewIds.feedbackInput) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // The mask removes the pointer index bits, so the action compares cleanly against
            // ACTION_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // Returning false lets the EditText still handle the event itself for scrolling and cursor
        // placement.
        return false;
    }

    /**
     * Close dialog
     */
    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Exit application
     */
    private void onExitClick(View v) {
        // The application's own list of activities is finished first. Then the host activity
        // finishes its affinity and removes its task, so the whole app closes.
        MyApplication.getInstance().finishAllActivities();
        dismiss();
        activity.finishAffinity();
        activity.finishAndRemoveTask();
    }

    /**
     * Open privacy policy
     */
    private void onPrivacyClick(View v) {
        try {
            Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
            // The policy page address is passed under the extra key privacy_terms. A failure to
            // start the activity is printed and the sheet stays open.
            intent.putExtra("privacy_terms",
                    "https://policy.example/privacy-policy");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skip button: asks for a rating first
     */
    private void onSkipClick(View v) {
        Toast.makeText(activity,
                "Please give some rate first",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Close and exit the application
     */
    private void onLaterClick(View v) {
        // It closes the app exactly as the exit button does.
        MyApplication.getInstance().finishAllActivities();
        dismiss();
        activity.finishAffinity();
        activity.finishAndRemoveTask();
    }

    /**
     * Opens Play Store for app
     */
    public final void openStore(Context context) {
        // The rating is cleared first, so a reopened instance starts with no rating.
        rating = 0;
        // The rate is given: the periodic rate popup (YouActivity) stops asking.
        prefs.PrefsHelper.getInstance(context).putBoolean(prefs.PrefsHelper.rateGivenKey, true);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(
                "https://play.google.com/store/apps/details?id="
                        + MyApplication.getInstance().getPackageName()));
        // The store page is opened as an ACTION_VIEW of the details address built from this
        // package name. If no app can handle it, a toast is shown and the sheet stays open.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            startActivity(i);
            dismiss();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context,
                    context.getString(StringRes.storeNotFound),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attach all listeners
     */
    public final void setListeners() {
        // bindViews must already have run, because every field used here is set there.
        closeButton.setOnClickListener(this::onCloseClick);
        exitButton.setOnClickListener(this::onExitClick);
        privacyButton.setOnClickListener(this::onPrivacyClick);
        skipButton.setOnClickListener(this::onSkipClick);
        laterButton.setOnClickListener(this::onLaterClick);
        submitButton.setOnClickListener(this::onSubmitClick);

        ratingBar.setOnRatingBarChangeListener((r, v, b) ->
                onRatingChanged(r, v, b));
    }

    /**
     * Called after dialog view created
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog =
                new BottomSheetDialog(requireContext(), DialogTheme.bottomSheetTheme);
        // The sheet opens fully expanded instead of at its peek height.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    /**
     * Save activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (context instanceof Activity) ? (Activity) context : null;
    }

    /**
     * Load banner ads
     */
    public void loadAdView(View dialogView) {
        try {
            FrameLayout bannerContainer =
                    dialogView.findViewById(ViewIds.bannerContainer);

            // A banner is built only when at least one of the two ad unit ids is non-empty. If
            // both are empty, the container keeps its visibility from the layout.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("")
                    || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                AdLoader adLoader = new AdLoader(getActivity());
                View bannerAdView = adLoader.createBannerView();
                // A null banner view hides the container. Any other failure is printed and leaves
                // the sheet as it is.
                if (bannerAdView != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bannerAdView);
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check rating before submit
     */
    public final void checkRating() {
        // This is reached only from the first step. Rating 0 asks for a rating, 1 to 4 switches to
        // the form step, and 5 opens the store.
        if (rating <= 0) {
            Toast.makeText(activity,
                    getResources().getString(StringRes.rateFirst),
                    Toast.LENGTH_SHORT).show();

        } else if (rating < 5) {
            ratingPanel.setVisibility(View.VISIBLE);
        } else {
            openStore(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL,
                DialogTheme.bottomSheetTheme);
    }

    /**
     * All view references are set here. setupText and setListeners depend on them, so this must
     * run before either of them.
     */
    public final void bindViews(View view) {
        ratingBar = view.findViewById(ViewIds.ratingBar);
        titleText = view.findViewById(ViewIds.titleText);
        ratingPanel = view.findViewById(ViewIds.ratingPanel);
        emailInput = view.findViewById(ViewIds.emailInput);
        feedbackInput = view.findViewById(ViewIds.feedbackInput);
        skipButton = view.findViewById(ViewIds.rateSkipButton);
        submitButton = view.findViewById(ViewIds.submitButton);
        feedbackForm = view.findViewById(ViewIds.feedbackForm);
        laterButton = view.findViewById(ViewIds.laterButton);
        closeButton = view.findViewById(ViewIds.feedbackCloseButton);
        exitButton = view.findViewById(ViewIds.exitButton);
        privacyButton = view.findViewById(ViewIds.privacyButton);
    }

    public final void setupText() {
        SpannableString laterSpan =
                new SpannableString(getResources().getString(StringRes.later));
        // The underline covers the whole string, from 0 to its length.
        laterSpan.setSpan(new UnderlineSpan(), 0,
                laterSpan.length(), 0);
        laterButton.setText(laterSpan);

        SpannableString privacySpan =
                new SpannableString(getResources().getString(StringRes.privacyPolicy));
        privacySpan.setSpan(new UnderlineSpan(), 0,
                privacySpan.length(), 0);
        privacyButton.setText(privacySpan);

        // The static counter in SplashActivity goes up by one each time this sheet builds its
        // view.
        SplashActivity.splashStep++;

        try {
            // The scroller, scroll bar, movement method and touch listener together let long
            // feedback scroll inside the field. A failure here is printed and does not stop the
            // sheet from showing.
            feedbackInput.setScroller(
                    new Scroller(activity));
            feedbackInput.setVerticalScrollBarEnabled(true);
            feedbackInput.setMovementMethod(
                    new ScrollingMovementMethod());
            feedbackInput.setOnTouchListener(FeedbackDialog::onTouchScroll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                DialogLayout.feedbackDialog,
                container, false);

        // loadAdView reads only the inflated view, so it may run before bindViews. setupText and
        // setListeners need the bound fields, so they come after bindViews.
        loadAdView(view);
        bindViews(view);
        setupText();
        setListeners();

        return view;
    }

}
