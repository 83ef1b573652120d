/*
 * Holds typed references to the eighteen views of the conductor_num layout: the LinearLayout root
 * and seventeen children, each found once. Either inflate overload inflates the layout and hands
 * the root to bind. bind asks ViewLookup for each id in a fixed sequence and builds the binding
 * only when all seventeen are found; the first miss ends the sequence and turns into a
 * NullPointerException naming that id. The result is immutable, and getRoot returns the view bind
 * received.
 */
package app.databinding;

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
 * Views of the conductor_num layout: the number detail screen shared by the conductor, driver, sun
 * and weekly number screens (each uses its own subset).
 */
public final class ConductorNumBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView numberTitle;

  @NonNull
  public final ImageView speakButton;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView numberValue;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final TextView asPerLabel;

  @NonNull
  public final TextView detailText;

  /**
   * Typed as LinearLayout, so bind only accepts a view under R.id.progressView that is a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final ImageView thumbUpButton;

  @NonNull
  public final ImageView thumbDownButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView openPageButton;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * The constructor only copies its arguments and does no checks; instances built through bind are
   * the ones known to have every field non-null.
   */
  public ConductorNumBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView titleText, @NonNull TextView numberTitle, @NonNull ImageView speakButton,
      @NonNull TextView numberText, @NonNull TextView numberValue, @NonNull TextView headingText,
      @NonNull TextView asPerLabel, @NonNull TextView detailText,
      @NonNull LinearLayout progressView, @NonNull ImageView thumbUpButton,
      @NonNull ImageView thumbDownButton, @NonNull ImageView shareButton,
      @NonNull ImageView saveButton, @NonNull TextView shareText, @NonNull TextView openPageButton,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.numberTitle = numberTitle;
    this.speakButton = speakButton;
    this.numberText = numberText;
    this.numberValue = numberValue;
    this.headingText = headingText;
    this.asPerLabel = asPerLabel;
    this.detailText = detailText;
    this.progressView = progressView;
    this.thumbUpButton = thumbUpButton;
    this.thumbDownButton = thumbDownButton;
    this.shareButton = shareButton;
    this.saveButton = saveButton;
    this.shareText = shareText;
    this.openPageButton = openPageButton;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConductorNumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root has no parent and no layout params from one;
    // the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static ConductorNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when the caller asks to attach, so the inflater returns the
    // inflated root rather than parent, and parent is only used to build layout params.
    View root = inflater.inflate(R.layout.conductor_num, parent, false);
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
  public static ConductorNumBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up. For example, if numberTitle is absent, backButton
    // and titleText are found, id becomes R.id.numberTitle, and the break leaves the labelled
    // block with that value for the throw. The labelled block and the String below share the name
    // missingId, which Java allows because labels have their own namespace.
    int id;
    missingId: {
      id = R.id.backButton;
      // The generic result is cast to TextView at this assignment, so a view with this id but of
      // another class throws ClassCastException before the null check.
      TextView backButton = ViewLookup.findChildView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewLookup.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.numberTitle;
      TextView numberTitle = ViewLookup.findChildView(rootView, id);
      if (numberTitle == null) {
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

      id = R.id.numberValue;
      TextView numberValue = ViewLookup.findChildView(rootView, id);
      if (numberValue == null) {
        break missingId;
      }

      id = R.id.headingText;
      TextView headingText = ViewLookup.findChildView(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.asPerLabel;
      TextView asPerLabel = ViewLookup.findChildView(rootView, id);
      if (asPerLabel == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewLookup.findChildView(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.progressView;
      // This is the only child looked up as a LinearLayout; a TextView or ImageView under this id
      // would fail the cast.
      LinearLayout progressView = ViewLookup.findChildView(rootView, id);
      if (progressView == null) {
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
      ImageView shareButton = ViewLookup.findChildView(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageView saveButton = ViewLookup.findChildView(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewLookup.findChildView(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.openPageButton;
      TextView openPageButton = ViewLookup.findChildView(rootView, id);
      if (openPageButton == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast makes a LinearLayout root a precondition of bind; a different root class throws
      // ClassCastException after every child was found.
      return new ConductorNumBinding((LinearLayout) rootView, backButton, titleText, numberTitle,
          speakButton, numberText, numberValue, headingText, asPerLabel, detailText, progressView,
          thumbUpButton, thumbDownButton, shareButton, saveButton, shareText, openPageButton,
          adContainer);
    }
    // getResourceName maps the failed id to its full resource name for the message, and throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
