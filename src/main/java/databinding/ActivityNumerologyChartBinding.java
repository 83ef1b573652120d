/*
 * Binds the activity_numerology_chart layout: a LinearLayout root with a back text view, a title,
 * a RecyclerView and an ad frame. inflate builds the view tree and passes it to bind, which finds
 * all four children or throws for the first absent one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the activity_numerology_chart layout: the numerology chart list screen.
 */
public final class ActivityNumerologyChartBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleText;

  /**
   * Only found here; its adapter and layout manager are left for the caller to set.
   */
  @NonNull
  public final RecyclerView chartRecycler;

  @NonNull
  public final FrameLayout adContainer;

  public ActivityNumerologyChartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backButton, @NonNull TextView titleText,
      @NonNull RecyclerView chartRecycler, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.chartRecycler = chartRecycler;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Always the same root; it is the view to attach or show for this screen.
    return rootView;
  }

  @NonNull
  public static ActivityNumerologyChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes take effect only once it is added
    // somewhere with params.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static ActivityNumerologyChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater create LayoutParams for that parent type,
    // while the add happens in the next step.
    View root = inflater.inflate(R.layout.activity_numerology_chart, parent, false);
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
  public static ActivityNumerologyChartBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here to the throw, with id still holding the absent view's id.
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

      id = R.id.chartRecycler;
      // A view of another class at this id fails with ClassCastException at this assignment, not
      // with the absent-view exception.
      RecyclerView chartRecycler = ViewLookup.findChildView(rootView, id);
      if (chartRecycler == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root must be a LinearLayout for the cast.
      return new ActivityNumerologyChartBinding((LinearLayout) rootView, backButton, titleText,
          chartRecycler, adContainer);
    }
    // Turns the failing id into its "package:id/name" form, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
