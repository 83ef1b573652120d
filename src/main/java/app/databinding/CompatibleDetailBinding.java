/*
 * Holds typed references to the views of the compatible_detail layout, looked up once so that
 * callers need no repeated lookups. Both inflate overloads end in bind. bind checks the nine child
 * ids in turn and builds the binding only when every one is found; otherwise it throws, naming the
 * first id that failed. Every field is final, and getRoot returns the same LinearLayout that bind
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
 * Views of the compatible_detail layout: the compatibility result screen.
 */
public final class CompatibleDetailBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final TextView readingText;

  @NonNull
  public final ImageView thumbsUpButton;

  @NonNull
  public final ImageView thumbsDownButton;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * The constructor only stores its arguments and checks none of them, so the non-null guarantee
   * comes from bind.
   */
  public CompatibleDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView dayText, @NonNull ImageView playButton, @NonNull TextView headingText,
      @NonNull TextView readingText, @NonNull ImageView thumbsUpButton,
      @NonNull ImageView thumbsDownButton, @NonNull TextView shareText,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dayText = dayText;
    this.playButton = playButton;
    this.headingText = headingText;
    this.readingText = readingText;
    this.thumbsUpButton = thumbsUpButton;
    this.thumbsDownButton = thumbsDownButton;
    this.shareText = shareText;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompatibleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static CompatibleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent,
    // yet still returns the inflated root itself.
    View root = inflater.inflate(R.layout.compatible_detail, parent, false);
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
  public static CompatibleDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that failed. For example, if
    // dayText is absent, backButton is found, id becomes R.id.dayText, and the break skips the
    // return and lands on the throw.
    int id;
    missingId: {
      id = R.id.backButton;
      // The generic result is assigned to a TextView, so Java inserts a cast here: a view with
      // this id but of another class fails with ClassCastException, not the NullPointerException
      // below.
      TextView backButton = ViewLookup.findChildView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dayText;
      TextView dayText = ViewLookup.findChildView(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewLookup.findChildView(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.headingText;
      TextView headingText = ViewLookup.findChildView(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.readingText;
      TextView readingText = ViewLookup.findChildView(rootView, id);
      if (readingText == null) {
        break missingId;
      }

      id = R.id.thumbsUpButton;
      ImageView thumbsUpButton = ViewLookup.findChildView(rootView, id);
      if (thumbsUpButton == null) {
        break missingId;
      }

      id = R.id.thumbsDownButton;
      ImageView thumbsDownButton = ViewLookup.findChildView(rootView, id);
      if (thumbsDownButton == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewLookup.findChildView(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a root of any other class throws
      // ClassCastException.
      return new CompatibleDetailBinding((LinearLayout) rootView, backButton, dayText, playButton,
          headingText, readingText, thumbsUpButton, thumbsDownButton, shareText, adContainer);
    }
    // This line is reached only through a break. getResourceName turns the failed id into its full
    // resource name, and it throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
