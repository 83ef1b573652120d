/*
 * Bundles typed references to the nine child views of the pred_in_detail layout and its
 * LinearLayout root. inflate produces the view tree and hands its root to bind; bind may also be
 * called on a tree inflated elsewhere. bind tries each ID in turn and builds the holder only when
 * all are present. Otherwise it throws a NullPointerException carrying the name of the first
 * absent ID.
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
 * Views of the pred_in_detail layout: the year prediction detail screen.
 */
public final class PredInDetailBinding {
  /**
   * Typed by the cast in bind; this is the exact view bind received.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final ImageView speakButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView dislikeButton;

  @NonNull
  public final TextView mailText;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * No checks happen here: a caller using the constructor directly must supply non-null views
   * itself, which bind does.
   */
  public PredInDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView yearText, @NonNull ImageView speakButton, @NonNull TextView titleText,
      @NonNull TextView detailText, @NonNull ImageView likeButton, @NonNull ImageView dislikeButton,
      @NonNull TextView mailText, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.yearText = yearText;
    this.speakButton = speakButton;
    this.titleText = titleText;
    this.detailText = detailText;
    this.likeButton = likeButton;
    this.dislikeButton = dislikeButton;
    this.mailText = mailText;
    this.adContainer = adContainer;
  }

  /**
   * Returns the root for attaching to a window or a container.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static PredInDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static PredInDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, which leaves the addView below to do it; a
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.pred_in_detail, parent, false);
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
  public static PredInDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so at a break it names the failing view.
    int id;
    // The labelled block replaces a chain of nested ifs: each missing view jumps straight past the
    // constructor to the error path.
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

      id = R.id.speakButton;
      ImageView speakButton = ViewLookup.findChildView(rootView, id);
      if (speakButton == null) {
        break missingId;
      }

      // Worked case: if titleText and detailText were both absent, titleText is reported because
      // it is tried first.
      id = R.id.titleText;
      TextView titleText = ViewLookup.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewLookup.findChildView(rootView, id);
      if (detailText == null) {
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

      // Reached only when all nine lookups succeeded; the root is then cast to LinearLayout.
      return new PredInDetailBinding((LinearLayout) rootView, backButton, yearText, speakButton,
          titleText, detailText, likeButton, dislikeButton, mailText, adContainer);
    }
    // Resolves the ID left from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
