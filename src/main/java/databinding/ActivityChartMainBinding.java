/*
 * Binds the activity_chart_main layout: a LinearLayout root holding two text views, a Lottie
 * animation view and a banner frame. inflate builds the view tree and passes it to bind, which
 * requires each of the four children and throws for the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the activity_chart_main layout: the birth chart intro screen.
 */
public final class ActivityChartMainBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  /**
   * Declared as the Lottie library's LottieAnimationView, so the layout must declare that class at
   * this id for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final FrameLayout bannerContainer;

  public ActivityChartMainBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton,
      @NonNull LottieAnimationView animationView, @NonNull TextView startButton,
      @NonNull FrameLayout bannerContainer) {
    // Stores the views as given with no check; only bind ensures they are non-null.
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.animationView = animationView;
    this.startButton = startButton;
    this.bannerContainer = bannerContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its layout_ attributes until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static ActivityChartMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chart_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so when a view is absent the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Looks the views up in layout order; the first missing one is named in the thrown
   * NullPointerException.
   */
  @NonNull
  public static ActivityChartMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below, with id still set to that view's id; finishing
    // the block returns the binding.
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = ViewLookup.findChildView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.animationView;
      // A view of another class at this id fails with ClassCastException at this assignment, not
      // with the absent-view exception.
      LottieAnimationView animationView = ViewLookup.findChildView(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.startButton;
      TextView startButton = ViewLookup.findChildView(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewLookup.findChildView(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root must also be a LinearLayout for the
      // cast.
      return new ActivityChartMainBinding((LinearLayout) rootView, closeButton, animationView,
          startButton, bannerContainer);
    }
    // Turns the failing id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
