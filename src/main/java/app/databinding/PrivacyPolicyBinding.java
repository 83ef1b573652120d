/*
 * Holds typed views of the activity_privacy_policy layout: a back image, a title, a WebView, a
 * ProgressBar, a LinearLayout panel and a retry text. Instances come from bind, either directly or
 * through inflate, which inflates the layout and binds the new root. bind checks the six IDs in
 * order and throws a NullPointerException naming the first one it does not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the privacy policy / terms page: the WebView, its progress bar and the offline panel.
 */
public final class PrivacyPolicyBinding {
  /**
   * Same view bind received, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final TextView btnRetry;

  public PrivacyPolicyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView tvTitle, @NonNull WebView webView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout noInternetLayout, @NonNull TextView btnRetry) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.webView = webView;
    this.progressBar = progressBar;
    this.noInternetLayout = noInternetLayout;
    this.btnRetry = btnRetry;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails at addView with a
   * NullPointerException; inflation itself never attaches, so bind sees the layout root.
   */
  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyBinding bind(@NonNull View rootView) {
    // Tracks the ID being tried so the error path can name it.
    int id;
    // A break from any check skips the constructor; only a full set of six views reaches the
    // return.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewLookup.findChildView(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewLookup.findChildView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Worked case: with webView and progressBar both missing, the break happens here first, so
      // the message names webView.
      id = R.id.webView;
      WebView webView = ViewLookup.findChildView(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewLookup.findChildView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewLookup.findChildView(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextView btnRetry = ViewLookup.findChildView(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PrivacyPolicyBinding((RelativeLayout) rootView, btnBack, tvTitle, webView,
          progressBar, noInternetLayout, btnRetry);
    }
    // Turns the failing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
