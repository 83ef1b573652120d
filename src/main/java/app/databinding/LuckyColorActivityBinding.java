/*
 * Holds typed references to the views of the lucky_color_activity layout: a FrameLayout root,
 * twenty-four child views and a nested binding for the view under R.id.hint. The inflate overloads
 * inflate the layout and pass its root to bind. bind checks twenty-five ids in a fixed sequence
 * and throws a NullPointerException naming the first one that is not found. Once the hint view is
 * found, it hands that view to LuckyColorHintBinding.bind, whose own lookup of dismissButton runs
 * within the hint view.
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
 * Views of the lucky_color_activity layout: the lucky colour screen; hint binds the included
 * overlay.
 */
public final class LuckyColorActivityBinding {
  /**
   * Unlike the LinearLayout-rooted bindings, this root is a FrameLayout, and bind casts to that
   * class.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView infoButton;

  /**
   * Typed as plain View, so any view class under this id is accepted; the same holds for every
   * field named ColorView.
   */
  @NonNull
  public final View primaryColorView;

  @NonNull
  public final TextView primaryColorName;

  @NonNull
  public final View softColorView1;

  @NonNull
  public final TextView softColorName1;

  @NonNull
  public final View softColorView2;

  @NonNull
  public final TextView softColorName2;

  /**
   * Only soft slots 3 and 4 and vibrant slots 1 and 2 expose a LinearLayout field; soft slots 1
   * and 2 expose only their view and name.
   */
  @NonNull
  public final LinearLayout softColorLayout3;

  @NonNull
  public final View softColorView3;

  @NonNull
  public final TextView softColorName3;

  @NonNull
  public final LinearLayout softColorLayout4;

  @NonNull
  public final View softColorView4;

  @NonNull
  public final TextView softColorName4;

  @NonNull
  public final LinearLayout vibrantColorLayout1;

  @NonNull
  public final View vibrantColorView1;

  @NonNull
  public final TextView vibrantColorName1;

  @NonNull
  public final LinearLayout vibrantColorLayout2;

  @NonNull
  public final View vibrantColorView2;

  @NonNull
  public final TextView vibrantColorName2;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView dislikeButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Built by LuckyColorHintBinding.bind from the view found under R.id.hint, so hint.rootView is
   * that view, cast to FrameLayout.
   */
  @NonNull
  public final LuckyColorHintBinding hint;

  /**
   * The constructor stores its twenty-six arguments without checks; bind supplies all of them
   * non-null.
   */
  public LuckyColorActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView backButton,
      @NonNull TextView infoButton, @NonNull View primaryColorView,
      @NonNull TextView primaryColorName, @NonNull View softColorView1,
      @NonNull TextView softColorName1, @NonNull View softColorView2,
      @NonNull TextView softColorName2, @NonNull LinearLayout softColorLayout3,
      @NonNull View softColorView3, @NonNull TextView softColorName3,
      @NonNull LinearLayout softColorLayout4, @NonNull View softColorView4,
      @NonNull TextView softColorName4, @NonNull LinearLayout vibrantColorLayout1,
      @NonNull View vibrantColorView1, @NonNull TextView vibrantColorName1,
      @NonNull LinearLayout vibrantColorLayout2, @NonNull View vibrantColorView2,
      @NonNull TextView vibrantColorName2, @NonNull ImageView likeButton,
      @NonNull ImageView dislikeButton, @NonNull TextView shareButton,
      @NonNull FrameLayout adContainer, @NonNull LuckyColorHintBinding hint) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.infoButton = infoButton;
    this.primaryColorView = primaryColorView;
    this.primaryColorName = primaryColorName;
    this.softColorView1 = softColorView1;
    this.softColorName1 = softColorName1;
    this.softColorView2 = softColorView2;
    this.softColorName2 = softColorName2;
    this.softColorLayout3 = softColorLayout3;
    this.softColorView3 = softColorView3;
    this.softColorName3 = softColorName3;
    this.softColorLayout4 = softColorLayout4;
    this.softColorView4 = softColorView4;
    this.softColorName4 = softColorName4;
    this.vibrantColorLayout1 = vibrantColorLayout1;
    this.vibrantColorView1 = vibrantColorView1;
    this.vibrantColorName1 = vibrantColorName1;
    this.vibrantColorLayout2 = vibrantColorLayout2;
    this.vibrantColorView2 = vibrantColorView2;
    this.vibrantColorName2 = vibrantColorName2;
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
  public static LuckyColorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root comes back detached and with no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static LuckyColorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the inflater returns the inflated FrameLayout root,
    // not parent, for bind to cast.
    View root = inflater.inflate(R.layout.lucky_color_activity, parent, false);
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
  public static LuckyColorActivityBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if softColorLayout3 is absent, the first
    // eight lookups succeed, id becomes R.id.softColorLayout3, and the break skips every later
    // lookup and the return.
    int id;
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewLookup.findChildView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.infoButton;
      TextView infoButton = ViewLookup.findChildView(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.primaryColorView;
      // Declared as View, so this lookup has no class constraint; the TextView and LinearLayout
      // lookups get a cast at their assignment and throw ClassCastException on a view of another
      // class.
      View primaryColorView = ViewLookup.findChildView(rootView, id);
      if (primaryColorView == null) {
        break missingId;
      }

      id = R.id.primaryColorName;
      TextView primaryColorName = ViewLookup.findChildView(rootView, id);
      if (primaryColorName == null) {
        break missingId;
      }

      id = R.id.softColorView1;
      View softColorView1 = ViewLookup.findChildView(rootView, id);
      if (softColorView1 == null) {
        break missingId;
      }

      id = R.id.softColorName1;
      TextView softColorName1 = ViewLookup.findChildView(rootView, id);
      if (softColorName1 == null) {
        break missingId;
      }

      id = R.id.softColorView2;
      View softColorView2 = ViewLookup.findChildView(rootView, id);
      if (softColorView2 == null) {
        break missingId;
      }

      id = R.id.softColorName2;
      TextView softColorName2 = ViewLookup.findChildView(rootView, id);
      if (softColorName2 == null) {
        break missingId;
      }

      id = R.id.softColorLayout3;
      LinearLayout softColorLayout3 = ViewLookup.findChildView(rootView, id);
      if (softColorLayout3 == null) {
        break missingId;
      }

      id = R.id.softColorView3;
      View softColorView3 = ViewLookup.findChildView(rootView, id);
      if (softColorView3 == null) {
        break missingId;
      }

      id = R.id.softColorName3;
      TextView softColorName3 = ViewLookup.findChildView(rootView, id);
      if (softColorName3 == null) {
        break missingId;
      }

      id = R.id.softColorLayout4;
      LinearLayout softColorLayout4 = ViewLookup.findChildView(rootView, id);
      if (softColorLayout4 == null) {
        break missingId;
      }

      id = R.id.softColorView4;
      View softColorView4 = ViewLookup.findChildView(rootView, id);
      if (softColorView4 == null) {
        break missingId;
      }

      id = R.id.softColorName4;
      TextView softColorName4 = ViewLookup.findChildView(rootView, id);
      if (softColorName4 == null) {
        break missingId;
      }

      id = R.id.vibrantColorLayout1;
      LinearLayout vibrantColorLayout1 = ViewLookup.findChildView(rootView, id);
      if (vibrantColorLayout1 == null) {
        break missingId;
      }

      id = R.id.vibrantColorView1;
      View vibrantColorView1 = ViewLookup.findChildView(rootView, id);
      if (vibrantColorView1 == null) {
        break missingId;
      }

      id = R.id.vibrantColorName1;
      TextView vibrantColorName1 = ViewLookup.findChildView(rootView, id);
      if (vibrantColorName1 == null) {
        break missingId;
      }

      id = R.id.vibrantColorLayout2;
      LinearLayout vibrantColorLayout2 = ViewLookup.findChildView(rootView, id);
      if (vibrantColorLayout2 == null) {
        break missingId;
      }

      id = R.id.vibrantColorView2;
      View vibrantColorView2 = ViewLookup.findChildView(rootView, id);
      if (vibrantColorView2 == null) {
        break missingId;
      }

      id = R.id.vibrantColorName2;
      TextView vibrantColorName2 = ViewLookup.findChildView(rootView, id);
      if (vibrantColorName2 == null) {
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
      // Looked up as a plain View because the FrameLayout cast and the dismissButton check happen
      // inside LuckyColorHintBinding.bind.
      View hintView = ViewLookup.findChildView(rootView, id);
      if (hintView == null) {
        break missingId;
      }
      // If the hint view has no dismissButton, the nested bind throws its own NullPointerException
      // naming that id. Nothing here catches it, so it propagates from this bind with the nested
      // id in the message. A hint view that is not a FrameLayout throws ClassCastException there.
      LuckyColorHintBinding hint = LuckyColorHintBinding.bind(hintView);

      // Every one of the twenty-five lookups succeeded; the cast makes a FrameLayout root a
      // precondition and throws ClassCastException otherwise.
      return new LuckyColorActivityBinding((FrameLayout) rootView, backButton, infoButton,
          primaryColorView, primaryColorName, softColorView1, softColorName1, softColorView2,
          softColorName2, softColorLayout3, softColorView3, softColorName3, softColorLayout4,
          softColorView4, softColorName4, vibrantColorLayout1, vibrantColorView1, vibrantColorName1,
          vibrantColorLayout2, vibrantColorView2, vibrantColorName2, likeButton, dislikeButton,
          shareButton, adContainer, hint);
    }
    // Reached only by a break from the block above, so id is the first id not found, not a later
    // one; getResourceName gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
