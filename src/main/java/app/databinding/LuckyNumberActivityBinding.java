/*
 * Holds typed references to the views of the lucky_number_activity layout: a FrameLayout root,
 * nine child views and a LuckyNumberHintBinding built from the view under R.id.hint. The inflate
 * overloads inflate that layout and pass its root to bind. bind checks the ten ids in a fixed
 * sequence and throws a NullPointerException naming the first one that is missing. Only when the
 * hint view is found does it call LuckyNumberHintBinding.bind with it and assemble the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the lucky_number_activity layout: the lucky number screen; hint binds the included
 * overlay.
 */
public final class LuckyNumberActivityBinding {
  /**
   * A FrameLayout rather than a LinearLayout: bind casts the received root to this class.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView infoButton;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView luckyColorButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView dislikeButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Built from the view found under R.id.hint, which bind passes straight to
   * LuckyNumberHintBinding.bind.
   */
  @NonNull
  public final LuckyNumberHintBinding hint;

  /**
   * The constructor stores its arguments as they are; non-null values come from bind, which
   * constructs an instance only after every lookup succeeds.
   */
  public LuckyNumberActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView backButton,
      @NonNull TextView titleText, @NonNull TextView infoButton, @NonNull TextView numberText,
      @NonNull TextView luckyColorButton, @NonNull ImageView likeButton,
      @NonNull ImageView dislikeButton, @NonNull TextView shareButton,
      @NonNull FrameLayout adContainer, @NonNull LuckyNumberHintBinding hint) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.infoButton = infoButton;
    this.numberText = numberText;
    this.luckyColorButton = luckyColorButton;
    this.likeButton = likeButton;
    this.dislikeButton = dislikeButton;
    this.shareButton = shareButton;
    this.adContainer = adContainer;
    this.hint = hint;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyNumberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static LuckyNumberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToRoot false keeps the return value as the
    // inflated root, which bind needs.
    View root = inflater.inflate(R.layout.lucky_number_activity, parent, false);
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
  public static LuckyNumberActivityBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. For example, a missing luckyColorButton means four lookups
    // succeed, id becomes R.id.luckyColorButton, and the break skips the hint lookup and the
    // return.
    int id;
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

      id = R.id.infoButton;
      TextView infoButton = ViewLookup.findChildView(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewLookup.findChildView(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.luckyColorButton;
      TextView luckyColorButton = ViewLookup.findChildView(rootView, id);
      if (luckyColorButton == null) {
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

      id = R.id.hint;
      // Declared as plain View, so this lookup imposes no class; the nested bind call receives it
      // as it is.
      View hintView = ViewLookup.findChildView(rootView, id);
      if (hintView == null) {
        break missingId;
      }
      LuckyNumberHintBinding hint = LuckyNumberHintBinding.bind(hintView);

      // All ten ids were found; the cast requires a FrameLayout root and throws ClassCastException
      // for any other class.
      return new LuckyNumberActivityBinding((FrameLayout) rootView, backButton, titleText,
          infoButton, numberText, luckyColorButton, likeButton, dislikeButton, shareButton,
          adContainer, hint);
    }
    // Runs only after a break, naming the failed id by its full resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
