/*
 * Holds typed references to the views of the activity_more_app layout. inflate builds the layout
 * and hands its root to bind. bind checks six child ids in order and either returns a binding
 * holding them all or throws, naming the first missing id. The binding's fields are final and set
 * only by the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the activity_more_app layout: the more-apps screen.
 */
public final class ActivityMoreAppBinding {
  /**
   * The inflated root. bind casts it to LinearLayout, so a root of any other type throws
   * ClassCastException there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView retryButton;

  /**
   * Nothing is checked here; bind is the path that guarantees every argument was found.
   */
  public ActivityMoreAppBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar loadingView, @NonNull LinearLayout errorView,
      @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.retryButton = retryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The result is not attached, so the caller
    // adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static ActivityMoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_app, parent, false);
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
  public static ActivityMoreAppBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break leaves the missing one behind for the error
    // message.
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewLookup.findChildView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewLookup.findChildView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewLookup.findChildView(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = ViewLookup.findChildView(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new ActivityMoreAppBinding((LinearLayout) rootView, backButton, titleText,
          recyclerView, loadingView, errorView, retryButton);
    }
    // For example, with retryButton missing, the first five lookups succeed and id ends as
    // R.id.retryButton. Its resource name then goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
