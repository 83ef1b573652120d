/*
 * Holds typed references to the nine child views of today's prediction detail layout, plus its
 * root. An instance comes either from inflate, which builds the layout and hands the new root to
 * bind, or from bind called directly on a view already inflated from this layout. bind either
 * fills every field or throws, so a constructed binding never holds a null view. getRoot returns
 * the view to put on screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the activity_today_predc_more layout: today's prediction detail screen.
 */
public final class ActivityTodayPredcMoreBinding {
  /**
   * The layout's root; bind casts the root it receives to LinearLayout, so the layout's top
   * element must be a LinearLayout.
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
  public final TextView numberText;

  @NonNull
  public final TextView readingText;

  @NonNull
  public final ImageView thumbUpButton;

  @NonNull
  public final ImageView thumbDownButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Stores the views as given without checking them; only bind checks that each view exists.
   */
  public ActivityTodayPredcMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView titleText, @NonNull ImageView speakButton, @NonNull TextView numberText,
      @NonNull TextView readingText, @NonNull ImageView thumbUpButton,
      @NonNull ImageView thumbDownButton, @NonNull TextView shareButton,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.speakButton = speakButton;
    this.numberText = numberText;
    this.readingText = readingText;
    this.thumbUpButton = thumbUpButton;
    this.thumbDownButton = thumbDownButton;
    this.shareButton = shareButton;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodayPredcMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no parent to build layout params from, so the root's
    // layout_width and layout_height attributes are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static ActivityTodayPredcMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent then only supplies layout params for
    // the root, while a true attachToRoot would make the inflater return the parent instead of the
    // new view.
    View root = inflater.inflate(R.layout.activity_today_predc_more, parent, false);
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
  public static ActivityTodayPredcMoreBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this labelled block past the return, and id still holds the view id just
    // looked up. For example, if readingText is absent, id equals R.id.readingText when the code
    // reaches the throw.
    missingId: {
      id = R.id.backButton;
      // findChildView searches only below rootView, so a root that is not a ViewGroup fails on
      // this first lookup and the message names backButton.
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

      id = R.id.numberText;
      TextView numberText = ViewLookup.findChildView(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.readingText;
      TextView readingText = ViewLookup.findChildView(rootView, id);
      if (readingText == null) {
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

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root that is a ViewGroup but not a
      // LinearLayout throws ClassCastException here instead.
      return new ActivityTodayPredcMoreBinding((LinearLayout) rootView, backButton, titleText,
          speakButton, numberText, readingText, thumbUpButton, thumbDownButton, shareButton,
          adContainer);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message names the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
