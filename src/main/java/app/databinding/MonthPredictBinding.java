/*
 * Binds the month prediction layout: inflate turns R.layout.month_predict into a view and passes
 * it to bind, which fetches ten child views by id and wraps them with the root in one object.
 * Every field is public final and set once in the constructor, so a binding keeps pointing at the
 * views of the tree it was built from. Callers place the layout through getRoot and reach its
 * children through the fields.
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
 * Views of the month_predict layout: the month prediction screen.
 */
public final class MonthPredictBinding {
  /**
   * Same object as the view handed to bind, cast to LinearLayout; getRoot returns it.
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
  public final TextView subtitleText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView readingText;

  @NonNull
  public final ImageView thumbUpButton;

  @NonNull
  public final ImageView thumbDownButton;

  @NonNull
  public final TextView mailLinkText;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Arguments are positional and several share a type, with six TextView and three ImageView
   * parameters. Swapping two TextView arguments still compiles but binds the wrong views.
   */
  public MonthPredictBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView titleText, @NonNull ImageView speakButton, @NonNull TextView subtitleText,
      @NonNull TextView numberText, @NonNull TextView readingText, @NonNull ImageView thumbUpButton,
      @NonNull ImageView thumbDownButton, @NonNull TextView mailLinkText,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.speakButton = speakButton;
    this.subtitleText = subtitleText;
    this.numberText = numberText;
    this.readingText = readingText;
    this.thumbUpButton = thumbUpButton;
    this.thumbDownButton = thumbDownButton;
    this.mailLinkText = mailLinkText;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthPredictBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params derived from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static MonthPredictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false still lets the inflater build layout params for
    // the root that suit that parent, and addView then keeps them.
    View root = inflater.inflate(R.layout.month_predict, parent, false);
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
  public static MonthPredictBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still holding the id that failed. For
    // example, if mailLinkText is absent, the first eight lookups have passed, id equals
    // R.id.mailLinkText and adContainer is never looked up.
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
      // The generic lookup result is assigned to an ImageView local, so the view with this id must
      // be an ImageView for the assignment to hold.
      ImageView speakButton = ViewLookup.findChildView(rootView, id);
      if (speakButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewLookup.findChildView(rootView, id);
      if (subtitleText == null) {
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

      id = R.id.mailLinkText;
      TextView mailLinkText = ViewLookup.findChildView(rootView, id);
      if (mailLinkText == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a wrong root type shows up as
      // ClassCastException only once all ten children were found.
      return new MonthPredictBinding((LinearLayout) rootView, backButton, titleText, speakButton,
          subtitleText, numberText, readingText, thumbUpButton, thumbDownButton, mailLinkText,
          adContainer);
    }
    // getResourceName gives the full package:type/name form, so the message reads like "Missing
    // required view with ID: <package>:id/adContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
