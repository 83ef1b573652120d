/*
 * Holds typed references to the twelve required child views of the
 * DialogLayout.custom_color_dialog layout, together with its RelativeLayout root. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves each view by its ViewIds
 * constant and creates the binding only when all twelve are present. Otherwise it throws a
 * NullPointerException that names the first id not found. The fields are final and set once by the
 * constructor, so a different view tree needs a fresh bind call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.example.numerology.textjustify.DocumentView;

import n2.ViewLookup;
import v4.DialogLayout;
import v4.ViewIds;

public final class AnimatedResultBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LottieAnimationView leadAnimation;

  @NonNull
  public final LottieAnimationView mirrorAnimation;

  @NonNull
  public final LottieAnimationView followAnimation;

  @NonNull
  public final LottieAnimationView progressView;

  @NonNull
  public final LinearLayout startButton;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final DocumentView v;

  /**
   * Takes the root followed by the twelve views in bind's lookup order. Several parameter names
   * differ from the fields they fill: aminv goes to leadAnimation (id I0), layoutOne to
   * startButton (k1) and txt to privacyText (R4). The four LottieAnimationView parameters share a
   * type, so a swapped argument still compiles.
   */
  public AnimatedResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull LottieAnimationView aminv, @NonNull LottieAnimationView animd,
      @NonNull LottieAnimationView dani, @NonNull LottieAnimationView lottie,
      @NonNull LinearLayout layoutOne, @NonNull LinearLayout ll, @NonNull TextView number,
      @NonNull TextView txt, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull DocumentView v) {
    this.rootView = rootView;
    this.image = image;
    this.leadAnimation = aminv;
    this.mirrorAnimation = animd;
    this.followAnimation = dani;
    this.progressView = lottie;
    this.startButton = layoutOne;
    this.ll = ll;
    this.number = number;
    this.privacyText = txt;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.v = v;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root itself, which bind
    // needs. A non-null parent only supplies fitting layout params. Attaching is done by hand
    // below, and with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(DialogLayout.custom_color_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so no later view is searched once
      // one is missing.
      id = ViewIds.i0;
      ImageView image = ViewLookup.findChildView(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.I0;
      LottieAnimationView aminv = ViewLookup.findChildView(rootView, id);
      if (aminv == null) {
        break missingId;
      }

      id = ViewIds.P0;
      LottieAnimationView animd = ViewLookup.findChildView(rootView, id);
      if (animd == null) {
        break missingId;
      }

      id = ViewIds.Q0;
      LottieAnimationView dani = ViewLookup.findChildView(rootView, id);
      if (dani == null) {
        break missingId;
      }

      id = ViewIds.R0;
      LottieAnimationView lottie = ViewLookup.findChildView(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = ViewIds.k1;
      LinearLayout layoutOne = ViewLookup.findChildView(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ViewIds.j2;
      LinearLayout ll = ViewLookup.findChildView(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = ViewIds.f4;
      TextView number = ViewLookup.findChildView(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = ViewIds.R4;
      TextView txt = ViewLookup.findChildView(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = ViewIds.o5;
      TextView labelOne = ViewLookup.findChildView(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.M5;
      TextView labelTwo = ViewLookup.findChildView(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.N5;
      DocumentView v = ViewLookup.findChildView(rootView, id);
      if (v == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new AnimatedResultBinding((RelativeLayout) rootView, image, aminv, animd, dani,
          lottie, layoutOne, ll, number, txt, labelOne, labelTwo, v);
    }
    // getResourceName gives the package:type/entry form of the id stored just before the break, so
    // the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
