/*
 * Holds typed references to the views of the activity_month_res layout, found once by bind. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each view by id in
 * a fixed order and either returns a binding holding all of them or throws, naming the first id it
 * could not find. The fields are final, so a binding never changes after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the activity_month_res layout: the month resolution screen.
 */
public final class ActivityMonthResBinding {
  /**
   * The layout's own root, cast in bind; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ImageView speakButton;

  @NonNull
  public final WebView titleWebView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final WebView resolutionWebView;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView dislikeButton;

  @NonNull
  public final TextView contactButton;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * Stores the views as given. The checks live in bind, so a direct caller must pass non-null
   * views itself.
   */
  public ActivityMonthResBinding(@NonNull FrameLayout rootView, @NonNull TextView backButton,
      @NonNull ImageView speakButton, @NonNull WebView titleWebView, @NonNull TextView summaryText,
      @NonNull WebView resolutionWebView, @NonNull ImageView likeButton,
      @NonNull ImageView dislikeButton, @NonNull TextView contactButton,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout loadingView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.speakButton = speakButton;
    this.titleWebView = titleWebView;
    this.summaryText = summaryText;
    this.resolutionWebView = resolutionWebView;
    this.likeButton = likeButton;
    this.dislikeButton = dislikeButton;
    this.contactButton = contactButton;
    this.adContainer = adContainer;
    this.loadingView = loadingView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonthResBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static ActivityMonthResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still lets the inflater build the root's layout params from it
    // without adding the root.
    View root = inflater.inflate(R.layout.activity_month_res, parent, false);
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
  public static ActivityMonthResBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id of the lookup that failed, which the throw below names.
    int id;
    // Every failed check breaks out of this block to the throw; only the case where all ten
    // lookups succeed reaches the return.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewLookup.findChildView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.speakButton;
      ImageView speakButton = ViewLookup.findChildView(rootView, id);
      if (speakButton == null) {
        break missingId;
      }

      id = R.id.titleWebView;
      WebView titleWebView = ViewLookup.findChildView(rootView, id);
      if (titleWebView == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewLookup.findChildView(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.resolutionWebView;
      WebView resolutionWebView = ViewLookup.findChildView(rootView, id);
      if (resolutionWebView == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageView likeButton = ViewLookup.findChildView(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.dislikeButton;
      ImageView dislikeButton = ViewLookup.findChildView(rootView, id);
      if (dislikeButton == null) {
        break missingId;
      }

      id = R.id.contactButton;
      TextView contactButton = ViewLookup.findChildView(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewLookup.findChildView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityMonthResBinding((FrameLayout) rootView, backButton, speakButton,
          titleWebView, summaryText, resolutionWebView, likeButton, dislikeButton, contactButton,
          adContainer, loadingView);
    }
    // For example, if likeButton is missing, the lookups stop there and the message names that id
    // in package:type/entry form. The views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
