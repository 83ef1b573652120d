/*
 * Holds typed views of the activity_splash layout, including a nested SplashLogoBinding for the
 * included logo layout. inflate produces the tree and hands its root to bind. bind finds seven
 * views by ID, then finds the include root and binds it with SplashLogoBinding.bind, and only
 * after that builds the holder. The first ID not found becomes the message of a
 * NullPointerException; an ID missing inside the logo layout is reported by SplashLogoBinding.bind
 * instead.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the splash screen. logoLayout binds the included logo layout.
 */
public final class SplashBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView leadAnimation;

  @NonNull
  public final LottieAnimationView mirrorAnimation;

  @NonNull
  public final LottieAnimationView followAnimation;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final FrameLayout typewriterContainer;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Declared as a plain View, so bind accepts any view type under this ID.
   */
  @NonNull
  public final View overlayView;

  /**
   * A nested binding rather than a view; its own root is the view found under the logoLayout ID.
   */
  @NonNull
  public final SplashLogoBinding logoLayout;

  public SplashBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView leadAnimation,
      @NonNull LottieAnimationView mirrorAnimation, @NonNull LottieAnimationView followAnimation,
      @NonNull LinearLayout textLayout, @NonNull FrameLayout typewriterContainer,
      @NonNull ProgressBar progressView, @NonNull View overlayView,
      @NonNull SplashLogoBinding logoLayout) {
    this.rootView = rootView;
    this.leadAnimation = leadAnimation;
    this.mirrorAnimation = mirrorAnimation;
    this.followAnimation = followAnimation;
    this.textLayout = textLayout;
    this.typewriterContainer = typewriterContainer;
    this.progressView = progressView;
    this.overlayView = overlayView;
    this.logoLayout = logoLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the layout is always inflated unattached and
   * added by hand, so bind receives its root.
   */
  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Records each ID before its lookup, so a break leaves it naming the missing one.
    int id;
    missingId: {
      id = R.id.leadAnimation;
      LottieAnimationView leadAnimation = ViewLookup.findChildView(rootView, id);
      if (leadAnimation == null) {
        break missingId;
      }

      id = R.id.mirrorAnimation;
      LottieAnimationView mirrorAnimation = ViewLookup.findChildView(rootView, id);
      if (mirrorAnimation == null) {
        break missingId;
      }

      id = R.id.followAnimation;
      LottieAnimationView followAnimation = ViewLookup.findChildView(rootView, id);
      if (followAnimation == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewLookup.findChildView(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.typewriterContainer;
      FrameLayout typewriterContainer = ViewLookup.findChildView(rootView, id);
      if (typewriterContainer == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewLookup.findChildView(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewLookup.findChildView(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The included layout is found by the ID on its include root, not by the IDs inside it.
      id = R.id.logoLayout;
      View logoLayoutView = ViewLookup.findChildView(rootView, id);
      if (logoLayoutView == null) {
        break missingId;
      }
      // Binding the nested layout can throw too, and it is not caught here; that message names an
      // ID from the logo layout, such as logoView, rather than one checked in this method.
      SplashLogoBinding logoLayout = SplashLogoBinding.bind(logoLayoutView);

      // Reached only when all eight lookups and the nested bind succeeded; the root is then cast
      // to RelativeLayout.
      return new SplashBinding((RelativeLayout) rootView, leadAnimation, mirrorAnimation,
          followAnimation, textLayout, typewriterContainer, progressView, overlayView, logoLayout);
    }
    // Runs only after a break and turns the failing ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
