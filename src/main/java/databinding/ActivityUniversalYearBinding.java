/*
 * Holds typed references to the universal year layout's root and nine child views, among them a
 * WebView for the content and a ProgressBar. inflate creates the layout from
 * R.layout.activity_universal_year and passes its root to bind. bind can also be called on an
 * existing view of this layout. bind checks each required view in turn and throws on the first
 * that is absent, so every field of a constructed binding is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the activity_universal_year layout: the universal year screen.
 */
public final class ActivityUniversalYearBinding {
  /**
   * bind casts the given root to LinearLayout, so this layout must have a LinearLayout at its top.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView speakButton;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView thumbUpButton;

  @NonNull
  public final ImageView thumbDownButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Assigns the fields as passed; callers that skip bind must supply non-null views themselves.
   */
  public ActivityUniversalYearBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView titleText, @NonNull ImageView speakButton, @NonNull WebView webView,
      @NonNull ImageView thumbUpButton, @NonNull ImageView thumbDownButton,
      @NonNull TextView shareButton, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.speakButton = speakButton;
    this.webView = webView;
    this.thumbUpButton = thumbUpButton;
    this.thumbDownButton = thumbDownButton;
    this.shareButton = shareButton;
    this.progressBar = progressBar;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUniversalYearBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params until whoever uses it adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static ActivityUniversalYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create layout params from the root's XML attributes.
    // Passing false keeps the return value as the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.activity_universal_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in layout order; the first missing one is named in the thrown
   * NullPointerException.
   */
  @NonNull
  public static ActivityUniversalYearBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below jumps to the code after this block, where id names the failed
    // view. For example, a missing progressBar leaves id as R.id.progressBar.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewLookup.findChildView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewLookup.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.speakButton;
      ImageView speakButton = ViewLookup.findChildView(rootView, id);
      if (speakButton == null) {
        break missingId;
      }

      id = R.id.webView;
      // Like every lookup here, this searches the root's children and their descendants, not the
      // root itself; a root without children yields null at the first check.
      WebView webView = ViewLookup.findChildView(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.thumbUpButton;
      ImageView thumbUpButton = ViewLookup.findChildView(rootView, id);
      if (thumbUpButton == null) {
        break missingId;
      }

      id = R.id.thumbDownButton;
      ImageView thumbDownButton = ViewLookup.findChildView(rootView, id);
      if (thumbDownButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      TextView shareButton = ViewLookup.findChildView(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewLookup.findChildView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only after all nine views were found. The cast then throws ClassCastException if
      // the root is a ViewGroup other than LinearLayout.
      return new ActivityUniversalYearBinding((LinearLayout) rootView, backButton, titleText,
          speakButton, webView, thumbUpButton, thumbDownButton, shareButton, progressBar,
          adContainer);
    }
    // getResourceName returns the package:type/entry form of the id, so the NullPointerException
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
