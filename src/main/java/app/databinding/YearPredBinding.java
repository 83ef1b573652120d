/*
 * Collects typed references to the year_pred layout: a LinearLayout root, a back control, a year
 * label, a RecyclerView list, a mail label and an ad container. Callers obtain it from bind, or
 * from inflate, which inflates the layout and forwards its root to bind. bind resolves the five
 * IDs one by one and fails on the first missing one with a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the year_pred layout: the year prediction list screen.
 */
public final class YearPredBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView yearText;

  /**
   * Only the RecyclerView itself is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView readingList;

  @NonNull
  public final TextView mailText;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Stores the views unchecked; bind is where their presence is verified.
   */
  public YearPredBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView yearText, @NonNull RecyclerView readingList, @NonNull TextView mailText,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.yearText = yearText;
    this.readingList = readingList;
    this.mailText = mailText;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearPredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static YearPredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent given for layout params; attaching is done by the
    // addView below.
    View root = inflater.inflate(R.layout.year_pred, parent, false);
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
  public static YearPredBinding bind(@NonNull View rootView) {
    // Keeps the ID being tried so the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewLookup.findChildView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.yearText;
      TextView yearText = ViewLookup.findChildView(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // Worked case: if readingList and adContainer were both absent, the break happens here and
      // readingList is named.
      id = R.id.readingList;
      RecyclerView readingList = ViewLookup.findChildView(rootView, id);
      if (readingList == null) {
        break missingId;
      }

      id = R.id.mailText;
      TextView mailText = ViewLookup.findChildView(rootView, id);
      if (mailText == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // All five views exist; the cast requires the root to be a LinearLayout.
      return new YearPredBinding((LinearLayout) rootView, backButton, yearText, readingList,
          mailText, adContainer);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
