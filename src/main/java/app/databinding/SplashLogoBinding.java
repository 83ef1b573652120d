/*
 * Holds the RelativeLayout root of the splash_logo layout together with its three
 * LottieAnimationViews and a logo image. SplashBinding.bind calls bind on the view it finds under
 * its logoLayout ID, and inflate can also build the layout on its own. bind looks up four IDs in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the logo layout that the splash screen includes as logoLayout.
 */
public final class SplashLogoBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the logoLeadAnimation ID; the field name differs from the ID, and the same holds
   * for the other two animations.
   */
  @NonNull
  public final LottieAnimationView leadAnimation;

  @NonNull
  public final LottieAnimationView mirrorAnimation;

  @NonNull
  public final LottieAnimationView followAnimation;

  @NonNull
  public final ImageView logoView;

  public SplashLogoBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView leadAnimation, @NonNull LottieAnimationView mirrorAnimation,
      @NonNull LottieAnimationView followAnimation, @NonNull ImageView logoView) {
    this.rootView = rootView;
    this.leadAnimation = leadAnimation;
    this.mirrorAnimation = mirrorAnimation;
    this.followAnimation = followAnimation;
    this.logoView = logoView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; inflation never attaches, so bind always
   * receives the layout root.
   */
  @NonNull
  public static SplashLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs carry a logo prefix, so these lookups do not match the leadAnimation,
      // mirrorAnimation and followAnimation IDs of the splash layout.
      id = R.id.logoLeadAnimation;
      LottieAnimationView leadAnimation = ViewLookup.findChildView(rootView, id);
      if (leadAnimation == null) {
        break missingId;
      }

      id = R.id.logoMirrorAnimation;
      LottieAnimationView mirrorAnimation = ViewLookup.findChildView(rootView, id);
      if (mirrorAnimation == null) {
        break missingId;
      }

      id = R.id.logoFollowAnimation;
      LottieAnimationView followAnimation = ViewLookup.findChildView(rootView, id);
      if (followAnimation == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewLookup.findChildView(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      // When SplashBinding nests this layout, its include root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new SplashLogoBinding((RelativeLayout) rootView, leadAnimation, mirrorAnimation,
          followAnimation, logoView);
    }
    // Names the ID of the failed lookup for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
