package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.example.numerology.activity.PrivacyPolicyActivity;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.moreapp.MoreAppItem;
import com.example.numerology.model.moreapp.MoreModel;
import com.example.numerology.retrofit.APIClient;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import v4.DialogLayout;
import v4.DrawableRes;
import v4.StringRes;
import v4.DialogTheme;
import v4.ViewIds;

public class FeedbackHelper {
    public static String jsonDirName = "json_files";
    public FirebaseFirestore firebaseInstance;
    public CollectionReference usersCollection;
    public String userId;
    public FirebaseFirestore firestore;
    public static boolean isSubmitting = false;
    public LoadingDialog progressDialog;
    public String appVersion, osVersion;
    /**
     * Seventeen drawables in grid order. Rows 1–3 hold five columns each, and row 4 holds two.
     */
    public static int[] resourceIds = new int[]{DrawableRes.row_1_col_1, DrawableRes.row_1_col_2, DrawableRes.row_1_col_3, DrawableRes.row_1_col_4, DrawableRes.row_1_col_5, DrawableRes.row_2_col_1, DrawableRes.row_2_col_2, DrawableRes.row_2_col_3, DrawableRes.row_2_col_4, DrawableRes.row_2_col_5, DrawableRes.row_3_col_1, DrawableRes.row_3_col_2, DrawableRes.row_3_col_3, DrawableRes.row_3_col_4, DrawableRes.row_3_col_5, DrawableRes.row_4_col_1, DrawableRes.row_4_col_2};
    public Activity activity;
    /**
     * Zero means no star chosen. The dialogs compare against 0 and 5 to pick the path.
     */
    public float rating = 0;
    public static boolean isRatingSaved;

    /**
     * Constructor for FeedbackHelper.
     *
     * @param activity The host activity or context.
     *                 <p>
     *                 Functionality:
     *                 - Holds a reference to the current activity.
     *                 - Used for initializing dialogs or feedback forms.
     */
    public FeedbackHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * Builds the folder under the app's data directory and creates it if absent. mkdir makes one
     * level only, which is enough because the parent is the app's own data folder.
     */
    public static String getJsonDirectory(Context context) {
        String path = context.getApplicationInfo().dataDir + "/" + jsonDirName;
        File dir = new File(path);
        // The mkdir result is not checked. The path is returned whether or not creation succeeded.
        if (!dir.exists()) dir.mkdir();
        return dir.getAbsolutePath();
    }

    public static String replaceMonthPlaceholder(String msgData) {
        String currentMonth = new SimpleDateFormat("MMMM", Locale.US).format(new Date());
        // Locale.US keeps the month name in English whatever the device language. For example,
        // "Report for <MONTH>" becomes "Report for July" in July.
        return msgData.replace("<MONTH>", currentMonth);
    }

    /**
     * Returns the text after the last slash. "a/b/c.json" gives "c.json". With no slash,
     * lastIndexOf is -1 and the whole string is returned. A trailing slash gives "".
     */
    public static String getFileName(String fileName) {
        return fileName.substring(fileName.lastIndexOf("/") + 1);
    }

    /**
     * Retrieves a list of promotional apps that are not installed on the device.
     *
     * This method reads the cached More Apps JSON data and determines which
     * applications are not installed by checking their package names against
     * the current device's installed apps.
     *
     * In addition to listing apps:
     * - It logs the installation status of each app for debugging or monitoring.
     *
     * @param context The application context used to access the app's resources
     *                and to check the installation status of other applications.
     *
     * @return A list of {@link MoreAppItem} objects representing apps not installed on the device.
     */

    public static ArrayList getNotInstalledMoreApps(Context context) {
        ArrayList list = new ArrayList<>();
        String jsonFromCache = readMoreAppsCache(context);
        // An empty cache means an empty list, not an error.
        if (!jsonFromCache.isEmpty()) {
            Gson gson = new GsonBuilder().create();
            MoreModel adsJson = gson.fromJson(jsonFromCache, MoreModel.class);
            // A cache missing the androidApps list makes this call fail.
            List<MoreAppItem> androidApp = adsJson.getAndroidApps();
            for (int i = 0; i < androidApp.size(); i++) {
                // The else below binds to the inner if. Items whose showOnDetail is anything other
                // than the exact string "false" are skipped without a log line. Items for this
                // app's own package are logged as "Installed" even when the check never ran.
                if (androidApp.get(i).showOnDetail.equals("false"))
                    if (!androidApp.get(i).getPackageName().contains(MyApplication.getInstance().getPackageName())
                            && !isPackageInstalled(androidApp.get(i).getPackageName(), context)) {
                        Log.d("TagInstall", androidApp.get(i).getPackageName() + "  -->Not Installed");
                        list.add(androidApp.get(i));
                    } else Log.d("TagInstall", androidApp.get(i).getPackageName() + "   -->Installed");
            }
        }
        return list;
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException is the only signal used. Any package the manager can resolve
            // counts as installed.
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Dismisses the rating dialog and hides the keyboard.
     *
     * @param ratingDialog The AlertDialog instance to dismiss.
     * @param view         The view that triggered the dismissal.
     *
     * <p>Functionality:
     * <ul>
     *     <li>Hides any open keyboard related to the rating dialog.</li>
     *     <li>Dismisses the provided rating dialog.</li>
     *     <li>Resets the current rating value to 0.</li>
     * </ul>
     */
    private void dismissRateDialog(AlertDialog ratingDialog, View view) {
        hideKeyboard();
        ratingDialog.dismiss();
        // Zero means no rating selected. The next dialog opening starts clean.
        rating = 0;
    }

    /**
     * Opens the app's privacy policy page in a WebView activity.
     *
     * @param mContext The context used to start the activity.
     * @param view     The view that triggered the action.
     *
     * <p>Functionality:
     * <ul>
     *     <li>Starts {@link PrivacyPolicyActivity} with the privacy policy URL passed as an extra.</li>
     *     <li>Handles any exceptions that may occur during the activity launch.</li>
     * </ul>
     */
    public static void openPrivacyPolicy(Context mContext, View view) {
        try {
            Intent i = new Intent(mContext, PrivacyPolicyActivity.class);
            // Opens the in-app privacy page. The URL travels as the "privacy_terms" extra, and any
            // launch failure is only printed.
            i.putExtra("privacy_terms", "https://policy.example/privacy-policy");
            mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the feedback/rating submission logic and user interactions in the rating dialog.
     *
     * <p>Functionality:
     * <ul>
     *     <li>Checks if the rating slider layout is visible and handles rating submission.</li>
     *     <li>Validates the rating input and displays a toast if the rating is not selected.</li>
     *     <li>Validates the email and feedback text fields before submitting.</li>
     *     <li>If rating is 5, hides the keyboard and directly redirects to Play Store.</li>
     *     <li>If rating is less than 5 and slider is not visible, makes the slider visible.</li>
     *     <li>Gathers submission details such as app version, OS version, timestamp, and device name.</li>
     *     <li>Submits the feedback with rating and comments to Firebase via {@link #sendFeedbackToFirestore}.</li>
     *     <li>Dismisses the dialog and resets the rating if submission is successful.</li>
     * </ul>
     *
     * @param slide_rate_bar  The layout containing rating slider and comment fields.
     * @param mContext        Context used to access resources and topics.
     * @param alertDlr        The dialog displaying the rating view.
     * @param edtEmail        EditText for entering the user’s email.
     * @param edtFeedback     EditText for entering the user’s feedback.
     * @param fromScreen      String indicating the source screen of feedback.
     * @param view            The view that triggered the interaction.
     */
    private void submitRating(LinearLayout slide_rate_bar, Context mContext, AlertDialog alertDlr, EditText edtEmail, EditText edtFeedback, String fromScreen, View view) {
        if (slide_rate_bar.getVisibility() == View.VISIBLE) {
            // Formatted with the default locale. This string is also the first part of the
            // Firestore document id.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd_HH:mm:ss");
            String date = dateFormat.format(Calendar.getInstance().getTime());
            osVersion = Build.VERSION.RELEASE;
            try {
                // If the lookup fails, appVersion keeps whatever value it held before, possibly
                // null.
                appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (rating > 0) {
                // Five stars skips every text check. It falls through to the dismiss and Play
                // Store launch below, and typed email or feedback is dropped.
                if (rating == 5) {
                    hideKeyboard();
                } else {
                    // Validation order: a non-empty email must match the email pattern, then
                    // feedback must be non-blank, then the network must be up, then trimmed
                    // feedback must be at least 10 characters. Only the first failing check shows
                    // a toast.
                    if (edtEmail.getText().toString().trim().length() > 0 && !isValidEmail(edtEmail.getText().toString())) {
                        Toast.makeText(activity, mContext.getString(StringRes.invalid_email), Toast.LENGTH_SHORT).show();
                    } else if (edtFeedback.getText().toString().trim().length() > 0) {
                        if (isNetworkAvailable(activity)) {
                            if (edtFeedback.getText().toString().trim().length() >= 10) {
                                hideKeyboard();
                                // Rating-dialog submissions are tagged "dislike", so they are
                                // stored as DISLIKE.
                                sendFeedbackToFirestore(mContext, appVersion, edtFeedback.getText().toString(), getDeviceName(), date, osVersion, String.valueOf(rating), edtEmail.getText().toString(), fromScreen, "dislike");
                                rating = 0;
                                // The dialog closes as soon as the send is queued, and the rating
                                // is cleared. Success or failure is reported by toast later.
                                alertDlr.dismiss();
                            } else {
                                Toast.makeText(activity, mContext.getString(StringRes.feedback_too_short), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "" + mContext.getResources().getString(StringRes.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, mContext.getString(StringRes.enter_feedback), Toast.LENGTH_SHORT).show();
                    }
                    // Every sub-five path returns here, whether or not it submitted. The Play
                    // Store redirect below is reached only at five stars.
                    return;
                }
            } else {
                Toast.makeText(activity, mContext.getResources().getString(StringRes.select_rating), Toast.LENGTH_SHORT).show();
                // A submit with no stars while the comment area is open only shows the toast. The
                // dialog stays.
                return;
            }
        } else {
            if (rating <= 0) {
                Toast.makeText(activity, mContext.getResources().getString(StringRes.select_rating), Toast.LENGTH_SHORT).show();
                return;
            } else if (rating < 5) {
                // First tap with 1–4 stars only reveals the comment area and returns. A second
                // tap, with the area visible, runs validation and submits.
                slide_rate_bar.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached only at five stars, from either branch. The dialog closes before the store
        // opens.
        alertDlr.dismiss();
        openPlayStore(activity);

    }

    /**
     * Updates the UI views based on the selected rating value.
     * <p>
     * - If rating is greater than 0 and less than 5:
     *   Shows the "Rate First" button, comment layout, and submit button.
     *   Sets the title and message accordingly.
     *
     * - If rating is exactly 5:
     *   Hides the submit button and the comment layout.
     *   Sets the message and title for the highest rating, and hides the keyboard.
     *
     * - If rating is 0 or invalid:
     *   Shows default views and prompts the user to provide a rating.
     *   Also hides the keyboard.
     *
     * @param mRateFirstTxt      TextView asking the user to rate first.
     * @param mSubmitButton      Button to submit rating or redirect to Play Store.
     * @param slide_rate_bar     Layout where user adds comments if rating < 5.
     * @param mTxtMsg            TextView showing a dynamic title message.
     * @param mContext           Context for resources and dialog management.
     * @param txtComment         TextView allowing user to submit a comment.
     * @param ratingBar          RatingBar whose rating changed (un-used in logic).
     * @param rating             Rating value selected (0-5).
     * @param fromUser           Boolean flag if rating changed by user interaction.
     */

    private void updateRatingViews(TextView mRateFirstTxt, TextView mSubmitButton, LinearLayout slide_rate_bar, TextView mTxtMsg, Context mContext, TextView txtComment, RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating > 0 && rating < 5) {
            mRateFirstTxt.setVisibility(View.VISIBLE);
            mSubmitButton.setVisibility(View.VISIBLE);
            slide_rate_bar.setVisibility(View.VISIBLE);
            mTxtMsg.setText(mContext.getResources().getString(StringRes.rating_low_title));
            txtComment.setText(mContext.getResources().getString(StringRes.rating_low_message));
        } else if (rating == 5) {
            mSubmitButton.setVisibility(View.GONE);
            slide_rate_bar.setVisibility(View.GONE);
            mTxtMsg.setText(mContext.getResources().getString(StringRes.rating_high_title));
            txtComment.setText(mContext.getResources().getString(StringRes.rating_high_message));
            mRateFirstTxt.setVisibility(View.GONE);
            // Five stars hides the comment area, so the keyboard is closed with it.
            hideKeyboardForView(mContext, mTxtMsg);
        } else {
            mRateFirstTxt.setVisibility(View.VISIBLE);
            mSubmitButton.setVisibility(View.VISIBLE);
            slide_rate_bar.setVisibility(View.VISIBLE);
            mTxtMsg.setText(mContext.getResources().getString(StringRes.rating_low_title));
            txtComment.setText(mContext.getResources().getString(StringRes.rating_low_message));
            hideKeyboardForView(mContext, mTxtMsg);
        }
        // The field is written last, after the views are updated. The submit handlers read this
        // field, not the RatingBar.
        this.rating = rating;
    }
    public static boolean handleTextTouch(View view, MotionEvent event) {
        if (view.getId() == ViewIds.et_comment) {
            // While a finger is down on the comment box, the parent is told not to steal the
            // gesture, so the box scrolls its own text. Any other view is left alone.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_MASK strips the pointer-index bits, so a multi-touch up is still compared
            // correctly against ACTION_UP.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText still handle the event for cursor placement, focus and
        // scrolling.
        return false;
    }
    public static boolean handleTextTouchAlt(View view, MotionEvent event) {
        if (view.getId() == ViewIds.et_comment) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Closes and resets the feedback dialog when the close button is clicked.
     * It hides the keyboard, dismisses the dialog, and sets the rating back to 0.
     *
     * @param feedbackDialog The dialog to be dismissed.
     * @param view The close button view that was clicked.
     */
    private void dismissFeedbackDialog(AlertDialog feedbackDialog, View view) {
        hideKeyboard();
        feedbackDialog.dismiss();
        // Resets to "no rating" so a later dialog does not inherit a stale value.
        rating = 0;
    }

    /**
     * Opens the privacy policy page using an intent and the specified web URL.
     * This method is triggered when the privacy policy link is clicked.
     *
     * @param mContext The current context used to launch the intent.
     * @param view The view that was clicked to trigger this method.
     */
    public static void openPrivacyPolicyFromFeedback(Context mContext, View view) {
        try {
            Intent i = new Intent(mContext, PrivacyPolicyActivity.class);
            i.putExtra("privacy_terms", "https://policy.example/privacy-policy");
            mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the submission of user feedback from the dialog.
     * It collects the user’s email and feedback message, validates the data,
     * checks internet connectivity, and submits the feedback to Firestore.
     * It also resets the dialog and shows appropriate toast messages based on the result.
     *
     * @param mContext The context used for accessing resources and displaying Toasts.
     * @param edtEmail EditText field where the user enters their email.
     * @param edtFeedback EditText field where the user enters their feedback.
     * @param fromScreen The name of the screen from which the feedback was triggered.
     * @param feedbackDialog The dialog that contains the feedback form.
     * @param view The submit button view that was clicked.
     */
    private void submitFeedback(Context mContext, EditText edtEmail, EditText edtFeedback, String fromScreen, AlertDialog feedbackDialog, View view) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd_HH:mm:ss");
        String date = dateFormat.format(Calendar.getInstance().getTime());
        String osVersion = Build.VERSION.RELEASE;
        String versionName = null;
        try {
            // versionName stays null if the lookup fails, and null is then stored as the App
            // Version field.
            versionName = mContext.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A blank email is allowed. A non-blank one must match Patterns.EMAIL_ADDRESS. Trimmed
        // feedback must be non-empty and at least 10 characters, and the network must be
        // available.
        if (edtEmail.getText().toString().trim().length() > 0 && !isValidEmail(edtEmail.getText().toString())) {
            Toast.makeText(activity, mContext.getString(StringRes.invalid_email), Toast.LENGTH_SHORT).show();
        } else if (edtFeedback.getText().toString().trim().length() > 0) {
            if (isNetworkAvailable(activity)) {
                if (edtFeedback.getText().toString().trim().length() >= 10) {
                    hideKeyboard();
                    // No rating exists in this dialog, so the star value is the int 0, which gives
                    // "0", not "0.0".
                    sendFeedbackToFirestore(mContext, versionName, edtFeedback.getText().toString(), getDeviceName(), date, osVersion, String.valueOf(0), edtEmail.getText().toString(), fromScreen, "dislike");
                    // Dismissed right after the send starts. The result shows as a toast from the
                    // Firestore callbacks.
                    feedbackDialog.dismiss();
                } else Toast.makeText(activity, mContext.getString(StringRes.feedback_too_short), Toast.LENGTH_SHORT).show();
            } else Toast.makeText(activity, "" + mContext.getResources().getString(StringRes.no_internet), Toast.LENGTH_SHORT).show();
        } else Toast.makeText(activity, mContext.getString(StringRes.enter_feedback), Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback triggered when the feedback is successfully submitted to Firestore.
     * It dismisses the progress dialog, sends feedback to the backend server,
     * and shows a success toast to the user.
     *
     * @param mContext The context used for UI operations and resource access.
     * @param email The user's email entered in the feedback form.
     * @param likeDislike The feedback type (like/dislike).
     * @param aVoid Nullable Void value returned from the Firestore operation (not used).
     */
    private void onFeedbackSuccess(Context mContext, String email, String likeDislike, Void aVoid) {
        // Dismissing first clears the spinner even if the server call below throws while it is
        // being set up.
        progressDialog.dismiss();
        sendFeedbackToServer(mContext, email, likeDislike);
        Toast.makeText(mContext, mContext.getString(StringRes.feedback_sent), Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback triggered when feedback submission fails.
     * It dismisses the progress dialog, shows an error toast, and prints the stack trace.
     *
     * @param mContext The context used for UI operations and resources.
     * @param e The exception that occurred during the feedback submission.
     */
    private void onFeedbackFailure(Context mContext, Exception e) {
        // Dismissed first so the spinner never outlives a failed write.
        progressDialog.dismiss();
        Toast.makeText(mContext, mContext.getString(StringRes.feedback_failed), Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }

    /**
     * Callback triggered when a decryption failure report is successfully submitted to Firestore.
     * It dismisses the progress dialog, sends feedback to the backend server,
     * and displays a success toast message.
     *
     * @param mContext The context used for UI operations and resource access.
     * @param email The user's email entered in the feedback form.
     * @param likeDislike The feedback type (like/dislike).
     * @param aVoid Nullable Void value returned from the Firestore operation (not used).
     */
    private void onDecryptReportSuccess(Context mContext, String email, String likeDislike, Void aVoid) {
        // Same steps as onFeedbackSuccess, for decrypt reports.
        progressDialog.dismiss();
        sendFeedbackToServer(mContext, email, likeDislike);
        Toast.makeText(mContext, mContext.getString(StringRes.feedback_sent), Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback triggered when submission of a decryption failure report fails.
     * It dismisses the progress dialog, shows a toast error message, and logs the error.
     *
     * @param mContext The context used for UI operations and resource access.
     * @param e The exception that occurred during the Firestore operation.
     */
    private void onDecryptReportFailure(Context mContext, Exception e) {
        // Dismissed first, as in onFeedbackFailure.
        progressDialog.dismiss();
        Toast.makeText(mContext, mContext.getString(StringRes.feedback_failed), Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }

    /**
     * Dismisses the provided dialog when the close (cross) icon is clicked.
     * This method is invoked when the user clicks the "X" icon on the rating dialog.
     *
     * @param ratingDialog The dialog to be dismissed.
     * @param view The view (close icon) that was clicked to trigger this method.
     */
    public static void dismissDialog(AlertDialog ratingDialog, View view) {
        ratingDialog.dismiss();
    }

    /**
     * Dismisses the provided dialog when the "Never Ask" button is clicked.
     * <p>
     * This method is invoked when the user clicks the "Never Show" or "Don't Ask Again" button on the rating dialog.
     * It simply closes the dialog without submitting any feedback or rating.
     *
     * @param ratingDialog The dialog to be dismissed.
     * @param view The view (or button) that was clicked to trigger this method.
     */
    public static void dismissDialogFromButton(AlertDialog ratingDialog, View view) {
        ratingDialog.dismiss();
    }

    /**
     * Launches a WebView activity to display the privacy policy page.
     * <p>
     * This method is triggered when the user clicks on the privacy policy link from the rating dialog.
     * It creates and starts an activity that loads the privacy policy URL.
     *
     * @param mContext The application or activity context used to start the new activity.
     * @param view The view (or link) that was clicked to trigger this action.
     */

    public static void openPrivacyPolicyFromRate(Context mContext, View view) {
        try {
            Intent i = new Intent(mContext, PrivacyPolicyActivity.class);
            i.putExtra("privacy_terms", "https://policy.example/privacy-policy");
            mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRateFirstToast(View view) {
        // Fixed English text, not a string resource.
        Toast.makeText(activity, "Please give some rate first", Toast.LENGTH_SHORT).show();
    }

    /**
     * onRateButtonClick handles the logic when the "Rate" or "Submit" button is clicked. This method checks the visibility of the details layout, verifies the rating and input fields, and takes action based on the user's rating input. If the rating is valid and feedback is provided, it submits the feedback to Firestore or redirects to the Play Store.
     *
     * Parameters:
     * - llRateSubmit (LinearLayout): The layout containing the rate submit button.
     * - ratingDialog (AlertDialog): The dialog showing the rating form.
     * - edtEmail (EditText): The EditText where the user inputs their email.
     * - mContext (Context): The context in which this method is called.
     * - edtFeedback (EditText): The EditText where the user inputs feedback.
     * - fromScreen (String): The name of the screen from where the rating is triggered.
     * - llDetails (RelativeLayout): The layout containing additional details about the rating process.
     * - txtMessage (TextView): TextView showing messages or feedback text based on the rating.
     * - view (View): The view that triggered the button click.
     */
    private void onRateButtonClick(LinearLayout llRateSubmit, AlertDialog ratingDialog, EditText edtEmail, Context mContext, EditText edtFeedback, String fromScreen, RelativeLayout llDetails, TextView txtMessage, View view) {
        if (llRateSubmit.getVisibility() == View.VISIBLE) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd_HH:mm:ss");
            String date = dateFormat.format(Calendar.getInstance().getTime());
            osVersion = Build.VERSION.RELEASE;
            try {
                appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Five stars skips all validation and falls through to the Play Store launch.
            if (rating == 5) {
                hideKeyboard();
            } else {
                if (edtEmail.getText().toString().trim().length() > 0 && !isValidEmail(edtEmail.getText().toString())) {
                    Toast.makeText(activity, mContext.getString(StringRes.invalid_email), Toast.LENGTH_SHORT).show();
                } else if (edtFeedback.getText().toString().trim().length() > 0) {
                    if (isNetworkAvailable(activity)) {
                        if (edtFeedback.getText().toString().trim().length() >= 10) {
                            hideKeyboard();
                            // Tagged "feedback", so this dialog's sub-five ratings are stored as
                            // LIKE.
                            sendFeedbackToFirestore(mContext, appVersion, edtFeedback.getText().toString(), getDeviceName(), date, osVersion, String.valueOf(rating), edtEmail.getText().toString(), fromScreen, "feedback");
                            rating = 0;
                            ratingDialog.dismiss();
                        } else Toast.makeText(activity, mContext.getString(StringRes.feedback_too_short), Toast.LENGTH_SHORT).show();
                    } else Toast.makeText(activity, "" + mContext.getResources().getString(StringRes.no_internet), Toast.LENGTH_SHORT).show();
                } else Toast.makeText(activity, mContext.getString(StringRes.enter_feedback), Toast.LENGTH_SHORT).show();
                // Returns after any sub-five attempt, submitted or not. Only five stars reaches
                // the redirect below.
                return;
            }
        } else {
            // Runs before the zero check below. A tap with no stars still shows the details area
            // and the low-rating title before the toast.
            if (rating < 5) {
                llDetails.setVisibility(View.VISIBLE);
                txtMessage.setText(mContext.getResources().getString(StringRes.rating_low_title));
            } else {
                llDetails.setVisibility(View.GONE);
                txtMessage.setText(mContext.getResources().getString(StringRes.rating_high_title));
            }
            if (rating <= 0) {
                Toast.makeText(activity, mContext.getResources().getString(StringRes.select_rating), Toast.LENGTH_SHORT).show();
                return;
            } else if (rating < 5) {
                llRateSubmit.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached only at five stars.
        ratingDialog.dismiss();
        openPlayStore(activity);
    }

    /**
     * updateRatingViewsOnChange updates the ratings views based on the user's selected rating. It changes the UI elements depending on the rating value, hiding or showing relevant elements such as the rating bar, details, and the feedback text.
     *
     * Parameters:
     * - txtRate (TextView): The TextView showing the rate value or message.
     * - llRateSubmit (LinearLayout): The layout containing the rate submit button.
     * - txtRateFirst (TextView): TextView displaying the "rate first" message.
     * - txtSubmit (TextView): TextView shown only for a five-star rating.
     * - llDetails (RelativeLayout): Layout containing additional rating details.
     * - txtMessage (TextView): TextView showing a message based on the rating.
     * - mContext (Context): The context in which this method is called.
     * - llRateSlide (LinearLayout): Layout for rating slide hints.
     * - view (RatingBar): The rating bar component.
     * - rating (float): The current rating value.
     * - fromUser (boolean): A flag indicating if the rating change was triggered by the user.
     */
    private void updateRatingViewsOnChange(TextView txtRate, LinearLayout llRateSubmit, TextView txtRateFirst, TextView txtSubmit, RelativeLayout llDetails, TextView txtMessage, Context mContext, LinearLayout llRateSlide, RatingBar view, float rating, boolean fromUser) {
        if (rating > 0 && rating < 5) {
            txtRate.setVisibility(View.VISIBLE);
            llRateSubmit.setVisibility(View.VISIBLE);
            txtRateFirst.setVisibility(View.GONE);
            txtSubmit.setVisibility(View.GONE);
            llDetails.setVisibility(View.VISIBLE);
            txtMessage.setVisibility(View.VISIBLE);
            txtRate.setText(mContext.getResources().getString(StringRes.rating_low_title));
            txtMessage.setText(mContext.getResources().getString(StringRes.rating_low_detail));
            llRateSlide.setVisibility(View.VISIBLE);
        } else if (rating == 5) {
            txtRate.setVisibility(View.VISIBLE);
            txtRateFirst.setVisibility(View.GONE);
            llRateSubmit.setVisibility(View.GONE);
            txtRate.setText(mContext.getResources().getString(StringRes.rating_high_title));
            txtMessage.setText(mContext.getResources().getString(StringRes.rating_high_message));
            llDetails.setVisibility(View.GONE);
            llRateSlide.setVisibility(View.VISIBLE);
            txtSubmit.setVisibility(View.VISIBLE);
            txtMessage.setVisibility(View.VISIBLE);
            hideKeyboardForView(mContext, txtRate);
        } else {
            llDetails.setVisibility(View.GONE);
            txtMessage.setVisibility(View.GONE);
            txtRate.setVisibility(View.GONE);
            txtSubmit.setVisibility(View.GONE);
            txtRateFirst.setVisibility(View.VISIBLE);
            llRateSubmit.setVisibility(View.GONE);
            llRateSlide.setVisibility(View.GONE);
            // With no stars, everything except the rate-first prompt is hidden, and the keyboard
            // is closed.
            hideKeyboardForView(mContext, txtRateFirst);
        }
        // The field is written last. onRateButtonClick decides its path from this value, so it
        // must track every RatingBar change.
        this.rating = rating;
    }
    public static boolean handleTextTouchFeedback(View view, MotionEvent event) {
        if (view.getId() == ViewIds.et_comment) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Reads the contents of a JSON file from internal storage.
     *
     * This method constructs the full file path using the app's data directory
     * and the given file name (without extension), then reads and returns its contents as a string.
     *
     * Functionality includes:
     * - Locating the file in the app's configured directory.
     * - Reading file data into a byte array and converting it to a string.
     * - Logging the absolute path of the file for debugging or verification.
     *
     * @param context  The context used to access the app's file system.
     * @param fileName The name of the JSON file (without extension) to read.
     *
     * @return A string containing the contents of the JSON file, or {@code null} if an error occurs.
     */
    public static String readJsonFile(Context context, String fileName) {
        // Returns null on any failure, including a missing file, so callers must handle null. The
        // name is passed without extension, and ".json" is appended.
        String json = null;
        try {
            String dirPath = context.getApplicationInfo().dataDir + "/" + jsonDirName;
            File file = new File(dirPath + "/" + fileName + ".json");
            Log.d("TagPath", "Path->" + file.getAbsolutePath());
            FileInputStream fileInputStream = new FileInputStream(file);
            // The whole file is read in one call, into a buffer sized by available(). The bytes
            // are decoded with the platform default charset.
            int size = fileInputStream.available();
            byte[] buffer = new byte[size];
            fileInputStream.read(buffer);
            fileInputStream.close();
            json = new String(buffer);
        } catch (Exception ex) {
            ex.printStackTrace();
            return json;
        }
        return json;
    }

    /**
     * Retrieves the internal storage directory path used by the app for storing its files.
     *
     * This method builds the file path based on the app's package name and the system's
     * file separator, and returns the full path ending with the "files/" directory.
     *
     * @return A string representing the absolute path to the app's internal files directory.
     */
    public static String getAppFilesDirectory() {
        // Ends with a separator, so callers append a bare file name.
        return MyApplication.getInstance().getApplicationInfo().dataDir + File.separator + "files" + File.separator;
    }


    /**
     * Formats a millisecond duration as [h:]m:ss. The hour part appears only when at least one
     * full hour has passed. For example, 65,000 ms gives "1:05".
     */
    public static String formatDuration(long durationInMillis) {
        int hours = (int) (durationInMillis / (1000 * 60 * 60));
        // The int cast applies to the remainder before the division. The remainder is always under
        // 3,600,000, so it fits an int. Example: 3,725,000 ms gives hours 1, minutes 2, seconds 5,
        // and the result is "1:2:05". Minutes are not zero-padded.
        int minutes = (int) (durationInMillis % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((durationInMillis % (1000 * 60)) / 1000);

        return (hours > 0 ? hours + ":" : "") +
                minutes + ":" +
                (seconds < 10 ? "0" + seconds : seconds);
    }

    /**
     * Converts a date string from "yyyy-MM-dd" format to a more readable format: "MMM dd, yyyy".
     * Example: "2025-07-14" becomes "Jul 14, 2025"
     *
     * @param inputDate The date string in "yyyy-MM-dd" format.
     * @return The formatted date string in "MMM dd, yyyy" format, or null if the input is invalid.
     */
    public static String formatDateString(String inputDate) {
        // Both formats use the default locale, so the month abbreviation follows the device
        // language. A parse failure returns null.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");

        String formattedDate = null;
        try {
            Date date = inputFormat.parse(inputDate);
            formattedDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Static route into the private submitRating for callers outside this class. Arguments pass
     * through unchanged.
     */
    public static void submitRatingWrapper(FeedbackHelper helper,LinearLayout slide_rate_bar, Context mContext, AlertDialog alertDlr, EditText edtEmail, EditText edtFeedback, String fromScreen, View view) {
        helper.submitRating(slide_rate_bar, mContext, alertDlr,edtEmail, edtFeedback,fromScreen,view);
    }
    /**
     * Reads a text file line by line and re-adds '\n' after every line, so the result always ends
     * in a newline unless the file is empty. A missing file is an IOException, and the result is
     * "".
     */
    public static String readFileLines(File file) {
        DebugLog.error("TagVerCode fileEvents............  "+file.exists());
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Same as readFileLines, but the name is resolved under Context.getFilesDir(). Failure yields
     * "".
     */
    public static String readCachedFile(Context context, String fileName) {
        String readFileFromCache = context.getFilesDir() + File.separator + fileName;
        DebugLog.error("TagVerCode readFileFromCache............  "+readFileFromCache);
        File file = new File(readFileFromCache);
        DebugLog.error("TagVerCode fileEvents............  "+file.exists());
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    public static String readMoreAppsCache(Context context) {
        try {
            // Reads MoreApps.json from the directory created by getJsonDirectory. A missing file
            // is an IOException and yields "". The empty check in getNotInstalledMoreApps relies
            // on that.
            File file = new File(getJsonDirectory(context) + "/" + "MoreApps.json");
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = bufferedReader.readLine()) != null) sb.append(line).append("\n");
            String content = sb.toString();
            bufferedReader.close();
            return content;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static SpannableString getSupportMailLink() {
        // An empty remote value falls back to the bundled support_mail string. Either way, the
        // underline spans the full text.
        String supportEmail = MyApplication.getInstance().getRemoteValue("support_mail_id");
        if (supportEmail.isEmpty()) {
            SpannableString spanString = new SpannableString(MyApplication.getInstance().getResources().getString(StringRes.support_mail));
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            return spanString;
        } else {
            SpannableString spanString = new SpannableString(supportEmail);
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            return spanString;
        }
    }

    public static boolean sendEmail(Context context, String screen, String sendTo) {
        String subject = context.getResources().getString(StringRes.app_name) + " - " + screen;
        String[] sendToEmails = {sendTo};
        try {
            // The subject is built inside the try. If the version lookup fails, no email app is
            // launched and false is returned. The result looks like "<app_name> - <screen> - App
            // Version <versionName>".
            subject += " - App Version " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. Recipients
            // and subject travel as extras.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, sendToEmails);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException ex) {
            // Only the missing-email-app case shows a toast. The other two failures return false
            // silently.
            Toast.makeText(context, context.getResources().getString(StringRes.no_email_app), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
            return false;
        } catch (android.content.res.Resources.NotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.error("TagVersionErrerr : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks whether the device currently has an active internet connection.
     *
     * @param context The application context used to access system services.
     * @return {@code true} if the device is connected to the internet, {@code false} otherwise.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available. No active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Initializes the Firebase-related instances and progress dialog.
     * Also retrieves the app version name to be used later (e.g., for sending feedback).
     *
     * @param context Current context (usually Activity or Fragment context).
     */
    public void initFirebase(Context context) {
        // A new LoadingDialog is bound to the host activity on every init. Callbacks dismiss the
        // most recent one.
        progressDialog = new LoadingDialog(activity);
        firebaseInstance = FirebaseFirestore.getInstance();
        usersCollection = firebaseInstance.collection("users");
        firestore = FirebaseFirestore.getInstance();
        try {
            // Overwrites appVersion only on success. On failure the previous value stays.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current month and year in the format "January_2025".
     *
     * @return A string representing the current month and year.
     */
    public String getMonthYearString() {
        SimpleDateFormat f = new SimpleDateFormat("MM");
        Date d = new Date();
        String month = "";
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // Month names come from a fixed English table, not the locale, so collection names match
        // across devices. The result is "<MonthName>_<four-digit year>".
        if (f.format(d).equalsIgnoreCase("01")) month = "January";
        else if (f.format(d).equalsIgnoreCase("02")) month = "February";
        else if (f.format(d).equalsIgnoreCase("03")) month = "March";
        else if (f.format(d).equalsIgnoreCase("04")) month = "April";
        else if (f.format(d).equalsIgnoreCase("05")) month = "May";
        else if (f.format(d).equalsIgnoreCase("06")) month = "June";
        else if (f.format(d).equalsIgnoreCase("07")) month = "July";
        else if (f.format(d).equalsIgnoreCase("08")) month = "August";
        else if (f.format(d).equalsIgnoreCase("09")) month = "September";
        else if (f.format(d).equalsIgnoreCase("10")) month = "October";
        else if (f.format(d).equalsIgnoreCase("11")) month = "November";
        else if (f.format(d).equalsIgnoreCase("12")) month = "December";

        return month + "_" + year;
    }

    /**
     * Returns a readable device name, including manufacturer and model.
     *
     * @return Device name as a formatted string.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison is case-sensitive. A model already prefixed with the manufacturer is used
        // alone, to avoid repeating it. Otherwise only the manufacturer is capitalized. For
        // example, "acme" with "X1" gives "Acme X1", and "acme" with "acme x1" gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Hides the current soft keyboard if it is open.
     */
    public void hideKeyboard() {
        // Uses the host activity, so this needs a live activity window.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // With nothing focused, a new unattached View supplies the token. This keeps the call from
        // running on null.
        if (focusedView == null) focusedView = new View(activity);
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard from a specific view using its window token.
     *
     * @param context The context to retrieve the input method manager.
     * @param view    The view whose token will be used to hide the keyboard.
     */
    public void hideKeyboardForView(Context context, View view) {
        // Uses the given view's window token. A view in the dialog hides that dialog's keyboard.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Validates if the provided input is a valid email address.
     *
     * @param target The email address string to validate.
     * @return {@code true} if valid, {@code false} otherwise.
     */
    public boolean isValidEmail(CharSequence target) {
        // Empty or null text fails before the pattern is tried.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Opens the Google Play Store page for the current app.
     * If Play Store is not available, shows a toast message.
     *
     * @param mContext The context to start the intent.
     */
    public void openPlayStore(Context mContext) {
        // Reset before launching, so the rating is cleared even when no app can open the link.
        rating = 0;
        // The rate is given: the periodic rate popup (YouActivity) stops asking.
        PrefsHelper.getInstance(mContext).putBoolean(PrefsHelper.rateGivenKey, true);
        // An https store URL rather than a store-only scheme, so any browser can handle it. The
        // toast appears only when nothing at all resolves the intent.
        final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        rateAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            mContext.startActivity(rateAppIntent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(mContext, mContext.getString(StringRes.play_store_missing), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends user feedback to Firestore under a specific document id based on feedback source or issue.
     *
     * @param mContext      Context (used for resources and SharedPreferences).
     * @param version       App version.
     * @param msg           Feedback message.
     * @param deviceName    Device name.
     * @param date          Timestamp of feedback.
     * @param osVersion     Android OS version.
     * @param rateStar      User rating (1-5).
     * @param edtEmail      Email of the user.
     * @param fromScreen    Screen name from which feedback was given.
     * @param likeDislike   Indicates whether it was like/dislike or decrypt error.
     */
    public void sendFeedbackToFirestore(Context mContext, String version, String msg, String deviceName, String date, String osVersion, String rateStar, String edtEmail, String fromScreen, String likeDislike) {
        // Re-creates the Firebase handles and a fresh progress dialog on every send. The dialog
        // shown here is the one the success and failure callbacks dismiss, so show must stay after
        // init.
        initFirebase(mContext);
        // Shown before the write starts and dismissed only by the feedback callbacks.
        progressDialog.show();

        int DB_VER = MyApplication.getInstance().getDataVersion(mContext);
        // Formats the integer data version as major.0.0. For example, 12 becomes "12.0.0".
        String DB_VER_NAME = DB_VER + ".0" + ".0";
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = sharedPreferences.getString("regId", null);
        // The id is fetched once per instance and then reused for later submissions through this
        // helper.
        if (TextUtils.isEmpty(userId)) userId = usersCollection.document().getId();

        String collectionName; // Collection Name
        String currentDate = getMonthYearString(); // e.g. January_2025
        // Decrypt reports go to "<Month>_<year>_DecryptFail". All other types go to
        // "Feedback_<Month>_<year>". The month names come from getMonthYearString, so they stay in
        // English whatever the device language.
        if (likeDislike.equalsIgnoreCase("decrypt")) collectionName = currentDate + "_DecryptFail";
        else collectionName = "Feedback_" + currentDate;


        Map<String, String> map = new HashMap<>();
        map.put("App Version", version);
        map.put("Description", msg);
        map.put("Device Model", deviceName);
        map.put("Date", date);
        map.put("OS Version", osVersion);
        map.put("DB Version", DB_VER_NAME);
        // rateStar arrives as text. From the rating dialogs, String.valueOf(float) gives values
        // such as "3.0". The plain feedback dialog sends "0".
        map.put("Rate Star", rateStar);
        // regId is null when no token has been saved under "regId", and that null is stored as-is.
        map.put("Device Token", regId);
        if (edtEmail.equalsIgnoreCase("")) map.put("Email", "Not Entered");
        else map.put("Email", edtEmail);
        map.put("From Screen", fromScreen);
        // Only the "feedback" type maps to LIKE. "dislike", "decrypt" and any other value are
        // stored as DISLIKE.
        String likeDislikeParam = likeDislike.equalsIgnoreCase("feedback") ? "LIKE" : "DISLIKE";
        // Stored under the "Like Dislike" key as LIKE or DISLIKE.
        map.put("Like Dislike", likeDislikeParam);
        // The document id is the formatted timestamp, an underscore and the raw email. When no
        // email was typed, the id ends in "_", even though the stored Email field says "Not
        // Entered". Two submissions with the same email in the same second share one id.
        firestore.collection(collectionName)
                .document(date + "_" + edtEmail)
                .set(map)
                .addOnSuccessListener(aVoid -> onFeedbackSuccess(mContext, edtEmail, likeDislike, aVoid))
                .addOnFailureListener(e -> onFeedbackFailure(mContext, e));
    }


    /**
     * Initializes Retrofit client, creates the API interface,
     * constructs the feedback API call, and sends the request asynchronously using a Callback.
     *
     * @param mContext The context used to access app resources and initialize Retrofit.
     * @param email The user's email, sent as the endpoint's email field.
     * @param likeDislike The feedback type, sent as the endpoint's flag field.
     */
    public void sendFeedbackToServer(Context mContext, String email, String likeDislike) {
        try {
            APIClient.ApiInterface api = APIClient.initRetrofit(mContext).create(APIClient.ApiInterface.class);
            // The middle argument is a fixed app identifier. The call is asynchronous, and its
            // outcome never reaches the user.
            Call<JsonElement> apiCall = api.doFeedback(email, "YOUR_APP_ID", likeDislike);
            apiCall.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        // Re-serialises the response body into a JSONObject. A body that is not a
                        // JSON object ends in the catch below.
                        new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failure of the server call is ignored.
                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a decryption failure report to Firestore with app and device details.
     *
     * @param mContext       The context for accessing shared preferences and resources.
     * @param version        The current app version.
     * @param msg            The message or description from the user.
     * @param deviceName     The model/name of the device.
     * @param date           The current formatted date and time string.
     * @param osVersion      The Android OS version.
     * @param rateStar       The user's rating (e.g., number of stars).
     * @param edtEmail       The email provided by the user.
     * @param fromScreen     The screen from which the report is being sent.
     * @param likeDislike    Whether the user liked or disliked something (used in other cases).
     * @param error          The error message from the decryption failure.
     * @param inputString    The input string that caused the decryption failure.
     * @param hashKey        The hash key used during decryption.
     * @param fileSize       The size of the original file.
     * @param md5            The MD5 hash of the original file.
     */
    public void sendDecryptReport(Context mContext, String version, String msg, String deviceName, String date, String osVersion, String rateStar, String edtEmail, String fromScreen, String likeDislike, String error, String inputString, String hashKey, String fileSize, String md5) {

        initFirebase(mContext);
        // Shown before the write starts and dismissed only by the decrypt callbacks.
        progressDialog.show();

        int DB_VER = MyApplication.getInstance().getDataVersion(mContext);
        String DB_VER_NAME = DB_VER + ".0" + ".0";
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = sharedPreferences.getString("regId", null);
        // The id is fetched once per instance, as in sendFeedbackToFirestore.
        if (TextUtils.isEmpty(userId)) userId = usersCollection.document().getId();

        // Same month-name rule as the feedback collections, with the DecryptFail suffix.
        String collectionName = getMonthYearString() + "_DecryptFail"; // e.g. January_2025_DecryptFail


        Map<String, String> map = new HashMap<>();
        map.put("App Version", version);
        map.put("Description", msg);
        map.put("Device Model", deviceName);
        // Decryption details are stored as plain strings alongside the usual device and app
        // fields.
        map.put("HashKey", hashKey);
        map.put("FileSize", fileSize);
        map.put("MD5", md5);
        map.put("Error", error);
        map.put("DecryptionString", inputString);
        map.put("Date", date);
        map.put("OS Version", osVersion);
        map.put("DB Version", DB_VER_NAME);
        map.put("Rate Star", rateStar);
        map.put("Device Token", regId);
        // The stored Email field substitutes "Not Entered" for a blank entry. The document id
        // keeps the raw value.
        if (edtEmail.equalsIgnoreCase("")) map.put("Email", "Not Entered");
        else map.put("Email", edtEmail);
        map.put("From Screen", fromScreen);
        // Same LIKE/DISLIKE rule as feedback: only "feedback" yields LIKE.
        String likeDislikeParam = likeDislike.equalsIgnoreCase("feedback") ? "LIKE" : "DISLIKE";
        map.put("Like Dislike", likeDislikeParam);
        // Same document id scheme as sendFeedbackToFirestore: timestamp, underscore, raw email.
        // Decrypt reports always go to the DecryptFail collection whatever likeDislike says.
        firestore.collection(collectionName)
                .document(date + "_" + edtEmail)
                .set(map)
                .addOnSuccessListener(aVoid -> onDecryptReportSuccess(mContext, edtEmail, likeDislike, aVoid))
                .addOnFailureListener(e -> onDecryptReportFailure(mContext, e));
    }


    /**
     * Toggles the soft keyboard visibility.
     * If the keyboard is visible, it will be hidden, and vice versa.
     */
    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED flips the current state: it opens the keyboard when hidden and closes it
        // when shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Displays the rating dialog with:
     * - Star rating selection
     * - Optional feedback input
     * - Submit button for feedback
     * - Dynamic visibility handling of rate bar and view texts
     *
     * @param mContext   Context used to create and show the dialog.
     * @param fromScreen Screen name from where the rating dialog is triggered.
     */
    public void showRatingDialog(Context mContext, String fromScreen) {
        String screen = mContext.getResources().getString(StringRes.app_name) + " - " + fromScreen;
        // The show time is recorded before the dialog appears. Closing it at once still counts as
        // a showing.
        PrefsHelper.getInstance(mContext).setValue(PrefsHelper.KEY_RATE_DIALOG_TIME, "" + System.currentTimeMillis());

        // DialogTheme.app_dialog styles all three dialogs alike.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, DialogTheme.app_dialog);
        // Not cancelable, so back and outside taps do nothing. Only the close, never and submit
        // paths dismiss it.
        alertDialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, and the dialog supplies the window.
        View ratingView = inflater.inflate(DialogLayout.dialog_rate, null);
        alertDialog.setView(ratingView);

        AlertDialog ratingAlert = alertDialog.create();
        // ADJUST_RESIZE shrinks the dialog when the keyboard opens, so the comment box and buttons
        // stay reachable.
        ratingAlert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Views are looked up on the inflated ratingView, so they resolve the same whether lookup
        // comes before or after show.
        ratingAlert.show();

        RatingBar ratingBar = ratingView.findViewById(ViewIds.ratingBar);
        TextView txtRate = ratingView.findViewById(ViewIds.txt_rating);
        LinearLayout llRateSubmit = ratingView.findViewById(ViewIds.ll_rate_submit);
        LinearLayout llRateSlide = ratingView.findViewById(ViewIds.ll_rate_slide);
        EditText edtEmail = ratingView.findViewById(ViewIds.et_email);
        EditText edtFeedback = ratingView.findViewById(ViewIds.et_comment);
        TextView txtRateFirst = ratingView.findViewById(ViewIds.txt_ratefirst);
        TextView txtMessage = ratingView.findViewById(ViewIds.txt_message);
        RelativeLayout llDetails = ratingView.findViewById(ViewIds.ll_details);
        ImageView imgClose = ratingView.findViewById(ViewIds.img_close);
        TextView txtNever = ratingView.findViewById(ViewIds.txt_never);
        TextView txtPrivacyPolicy = ratingView.findViewById(ViewIds.txt_privacy_policy);
        SpannableString content = new SpannableString(mContext.getResources().getString(StringRes.privacy_policy));
        // Underlines the whole privacy-policy text so it reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtPrivacyPolicy.setText(content);

        imgClose.setOnClickListener(v -> {
            // Plain dismiss. The stored rating is kept.
            dismissDialog(ratingAlert, v);
        });
        txtNever.setOnClickListener(v -> {
            // Recorded as given, so the periodic rate popup (YouActivity) stops asking.
            PrefsHelper.getInstance(mContext).putBoolean(PrefsHelper.rateGivenKey, true);
            dismissDialogFromButton(ratingAlert, v);
        });
        txtPrivacyPolicy.setOnClickListener(v -> openPrivacyPolicyFromRate(mContext, v));
        txtRateFirst.setOnClickListener(v -> showRateFirstToast(v));
        // txtMessage serves as the submit button for this dialog.
        txtMessage.setOnClickListener(v -> onRateButtonClick(llRateSubmit, ratingAlert, edtEmail, mContext, edtFeedback, screen, llDetails, txtMessage, v));
        // Arguments bind by position. txtMessage fills txtRate, txtNever fills txtSubmit, and
        // txtRate fills txtMessage. So the "Never" button is shown only at five stars, and the
        // clickable txtMessage carries the rating title.
        ratingBar.setOnRatingBarChangeListener((view, rating, fromUser) -> updateRatingViewsOnChange(txtMessage, llRateSubmit,
                txtRateFirst, txtNever, llDetails, txtRate, mContext, llRateSlide, view, rating, fromUser));
        try {
            // A Scroller plus ScrollingMovementMethod lets the multi-line comment box scroll. Its
            // touch listener keeps the dialog from taking over the gesture.
            edtFeedback.setScroller(new Scroller(mContext));
            edtFeedback.setVerticalScrollBarEnabled(true);
            edtFeedback.setMovementMethod(new ScrollingMovementMethod());
            edtFeedback.setOnTouchListener((v, event) -> {
                return handleTextTouchFeedback(v, event);

            });
        } catch (Exception e) {
            // Scroll setup failures are only printed. The dialog stays usable without scrolling.
            e.printStackTrace();
        }
    }

    /**
     * Retrieves the support mail ID from remote configuration or returns a default string resource.
     *
     * @return Support mail ID as a String.
     */
    public String getSupportMail() {
        String supportEmail = MyApplication.getInstance().getRemoteValue("support_mail_id");
        // Same fallback rule as getSupportMailLink: the remote value when non-empty, else the
        // string resource.
        if (supportEmail.isEmpty()) {
            // Empty remote value means the bundled resource is used.
            supportEmail = MyApplication.getInstance().getResources().getString(StringRes.support_mail);
        }
        return supportEmail;
    }

    /**
     * Displays a feedback rating dialog allowing the user to rate the app, provide email and comment feedback.
     *
     * @param mContext   The current context.
     * @param fromScreen The source screen from which feedback is initiated.
     */
    public void showContactDialog(Context mContext, String fromScreen) {
        String screen = mContext.getResources().getString(StringRes.app_name) + " - " + fromScreen;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, DialogTheme.app_dialog);
        // Not cancelable, so only the close icon or a successful submit closes it.
        alertDialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The contact dialog layout adds a rating bar and hint texts on top of the email and
        // comment fields.
        View ratingView = inflater.inflate(DialogLayout.dialog_contact, null);
        alertDialog.setView(ratingView);
        AlertDialog ratingAlert = alertDialog.create();
        ratingAlert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ratingAlert.show();
        RatingBar ratingBar_rating = ratingView.findViewById(ViewIds.ratingBar_rating);
        EditText edtEmail = ratingView.findViewById(ViewIds.et_email);
        EditText edtFeedback = ratingView.findViewById(ViewIds.et_comment);
        TextView txtSend = ratingView.findViewById(ViewIds.txt_send);
        TextView txtPrivacyPolicy = ratingView.findViewById(ViewIds.txt_privacy_policy);
        ImageView imgClose = ratingView.findViewById(ViewIds.img_cancel);
        TextView txt_rating_length = ratingView.findViewById(ViewIds.txt_rating_length);
        // The layout's ll_rate_submit view acts as the comment area whose visibility submitRating
        // checks.
        LinearLayout slide_rate_bar = ratingView.findViewById(ViewIds.ll_rate_submit);
        TextView mTxtMessage = ratingView.findViewById(ViewIds.txt_rate_hint);
        SpannableString content = new SpannableString(mContext.getResources().getString(StringRes.privacy_policy));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        // Underlines the whole link text.
        txtPrivacyPolicy.setText(content);

        imgClose.setOnClickListener(v -> {
            // Closing also hides the keyboard and clears the stored rating.
            dismissRateDialog(ratingAlert, v);
        });
        txtPrivacyPolicy.setOnClickListener(v -> openPrivacyPolicy(mContext, v));
        // The click goes through DialogClickListener with this helper and the dialog views.
        // submitRatingWrapper is the static route to the private submitRating.
        txtSend.setOnClickListener(new DialogClickListener(this, slide_rate_bar, mContext, ratingAlert, edtEmail, edtFeedback, screen));
        // Arguments bind by position, not by name. mTxtMessage fills mRateFirstTxt,
        // txtPrivacyPolicy fills mSubmitButton, txtSend fills mTxtMsg and txt_rating_length fills
        // txtComment. So the title text lands on txtSend, and the visibility toggles for the
        // "submit button" act on the privacy-policy link.
        ratingBar_rating.setOnRatingBarChangeListener((view, rating, fromUser) -> updateRatingViews(mTxtMessage, txtPrivacyPolicy,
                slide_rate_bar, txtSend, mContext, txt_rating_length, view, rating, fromUser));
        try {
            edtFeedback.setScroller(new Scroller(mContext));
            edtFeedback.setVerticalScrollBarEnabled(true);
            edtFeedback.setMovementMethod(new ScrollingMovementMethod());
            edtFeedback.setOnTouchListener((v, event) -> {
                return handleTextTouch(v, event);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Displays a dialog that allows the user to provide information or feedback.
     *
     * @param mContext   The current context.
     * @param fromScreen The source screen from which this dialog is triggered.
     */
    public void showInfoDialog(Context mContext, String fromScreen) {
        String screen = mContext.getResources().getString(StringRes.app_name) + " - " + fromScreen;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, DialogTheme.app_dialog);
        // Not cancelable, so only close or a successful send dismisses it.
        alertDialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The feedback layout has only email, comment, send and close. There is no rating.
        View ratingView = inflater.inflate(DialogLayout.dialog_feedback, null);
        alertDialog.setView(ratingView);
        AlertDialog ratingAlert = alertDialog.create();
        ratingAlert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ratingAlert.show();
        EditText edtEmail = ratingView.findViewById(ViewIds.et_email);
        EditText edtFeedback = ratingView.findViewById(ViewIds.et_comment);
        TextView txtSend = ratingView.findViewById(ViewIds.txt_send);
        TextView txtPrivacyPolicy = ratingView.findViewById(ViewIds.txt_privacy_policy);
        ImageView imgClose = ratingView.findViewById(ViewIds.img_cancel);
        SpannableString content = new SpannableString(mContext.getResources().getString(StringRes.privacy_policy));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtPrivacyPolicy.setText(content);

        imgClose.setOnClickListener(v -> {
            // Closing also hides the keyboard and resets the rating.
            dismissFeedbackDialog(ratingAlert, v);
        });
        txtPrivacyPolicy.setOnClickListener(v -> openPrivacyPolicyFromFeedback(mContext, v));
        // This dialog has no rating. submitFeedback validates the text and sends a zero star
        // value.
        txtSend.setOnClickListener(v -> submitFeedback(mContext, edtEmail, edtFeedback, screen, ratingAlert, v));
        try {
            edtFeedback.setScroller(new Scroller(mContext));
            edtFeedback.setVerticalScrollBarEnabled(true);
            edtFeedback.setMovementMethod(new ScrollingMovementMethod());
            edtFeedback.setOnTouchListener((v, event) -> {
                return handleTextTouchAlt(v, event);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens an email intent to send feedback to the support team with subject line and app version.
     *
     * @param mContext   The current context.
     * @param fromScreen The source screen from which this intent is triggered.
     * @return true if the intent was started successfully, false otherwise.
     */
    public boolean sendSupportEmail(Context mContext, String fromScreen) {
        String subject = mContext.getResources().getString(StringRes.app_name) + " - " + fromScreen;

        String supportEmail = getSupportMail();

        String[] sendToEmails = {supportEmail};
        try {
            // A failed version lookup aborts before the intent starts and returns false.
            subject += " - App Version " + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The mailto: data restricts handlers to email apps.
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, sendToEmails);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            mContext.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(mContext, mContext.getResources().getString(StringRes.no_email_app), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
            return false;
        } catch (Resources.NotFoundException | PackageManager.NameNotFoundException e) {
            DebugLog.error("TagVersionErrerr : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Upper-cases the first letter after the start or after whitespace. Non-letters do not end the
     * word start, so "1abc def" becomes "1Abc Def". Null or empty input is returned unchanged.
     */
    public String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) {
            // Null and empty input skip the loop.
            return str;
        }

        char[] charArray = str.toCharArray();
        boolean foundSpace = true;

        StringBuilder stringBuilder = new StringBuilder();

        for (char c : charArray) {
            // Once a letter is upper-cased, later letters stay as typed until the next whitespace.
            if (foundSpace && Character.isLetter(c)) {
                c = Character.toUpperCase(c);
                foundSpace = false;
            } else {
                // Any whitespace, not just a space, starts a new word.
                if (Character.isWhitespace(c)) {
                    foundSpace = true;
                }
            }
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }
}
