/*
 * Holds typed references to the views of the activity_chart_list layout: a LinearLayout root with
 * text views, one image and a banner frame. inflate creates the layout and hands it to bind, which
 * finds every required child and either returns a binding or throws, naming the first absent id.
 * getRoot returns the view to show; nothing here sets text, images or listeners, so callers do
 * that through the public fields.
 */
package databinding;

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
 * Views of the activity_chart_list layout: the numerology chart summary screen.
 */
public final class ActivityChartListBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a layout with another root class fails
   * there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each view field is final and set once by the constructor; a binding returned by bind never
   * holds null in any of them.
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView birthDateText;

  @NonNull
  public final TextView todayPredText;

  @NonNull
  public final TextView monthPredText;

  @NonNull
  public final TextView yearPredText;

  @NonNull
  public final TextView destinyText;

  @NonNull
  public final TextView lifePathText;

  @NonNull
  public final TextView expressionText;

  @NonNull
  public final TextView conductorText;

  @NonNull
  public final TextView sunText;

  /**
   * The four number buttons are declared as TextView, so the layout must put a TextView, or a
   * subclass of it, at each of these ids.
   */
  @NonNull
  public final TextView conductorNumButton;

  @NonNull
  public final TextView driverNumButton;

  @NonNull
  public final TextView sunNumButton;

  @NonNull
  public final TextView weeklyNumButton;

  @NonNull
  public final FrameLayout bannerContainer;

  public ActivityChartListBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull ImageView profileImage, @NonNull TextView nameText, @NonNull TextView birthDateText,
      @NonNull TextView todayPredText, @NonNull TextView monthPredText,
      @NonNull TextView yearPredText, @NonNull TextView destinyText, @NonNull TextView lifePathText,
      @NonNull TextView expressionText, @NonNull TextView conductorText, @NonNull TextView sunText,
      @NonNull TextView conductorNumButton, @NonNull TextView driverNumButton,
      @NonNull TextView sunNumButton, @NonNull TextView weeklyNumButton,
      @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.profileImage = profileImage;
    this.nameText = nameText;
    this.birthDateText = birthDateText;
    this.todayPredText = todayPredText;
    this.monthPredText = monthPredText;
    this.yearPredText = yearPredText;
    this.destinyText = destinyText;
    this.lifePathText = lifePathText;
    this.expressionText = expressionText;
    this.conductorText = conductorText;
    this.sunText = sunText;
    this.conductorNumButton = conductorNumButton;
    this.driverNumButton = driverNumButton;
    this.sunNumButton = sunNumButton;
    this.weeklyNumButton = weeklyNumButton;
    this.bannerContainer = bannerContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root each call; it is the view to attach or show for this screen.
    return rootView;
  }

  @NonNull
  public static ActivityChartListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no LayoutParams for the root, so its layout_
    // attributes apply only through whatever params it gets when added later.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static ActivityChartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build the root's LayoutParams for
    // that parent type, while the add is left to the next step.
    View root = inflater.inflate(R.layout.activity_chart_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so when a view is absent the root already sits in parent as the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Looks the views up in layout order; the first missing one is named in the thrown
   * NullPointerException.
   */
  @NonNull
  public static ActivityChartListBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; after a break it still names the one that was not
    // found.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below; reaching the end of
    // the block returns the binding instead.
    missingId: {
      id = R.id.backButton;
      // The result goes into a typed local, so a view of another class under this id fails with
      // ClassCastException here, not with the absent-view exception.
      TextView backButton = ViewLookup.findChildView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewLookup.findChildView(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewLookup.findChildView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.birthDateText;
      TextView birthDateText = ViewLookup.findChildView(rootView, id);
      if (birthDateText == null) {
        break missingId;
      }

      id = R.id.todayPredText;
      TextView todayPredText = ViewLookup.findChildView(rootView, id);
      if (todayPredText == null) {
        break missingId;
      }

      id = R.id.monthPredText;
      TextView monthPredText = ViewLookup.findChildView(rootView, id);
      if (monthPredText == null) {
        break missingId;
      }

      id = R.id.yearPredText;
      TextView yearPredText = ViewLookup.findChildView(rootView, id);
      if (yearPredText == null) {
        break missingId;
      }

      id = R.id.destinyText;
      TextView destinyText = ViewLookup.findChildView(rootView, id);
      if (destinyText == null) {
        break missingId;
      }

      id = R.id.lifePathText;
      TextView lifePathText = ViewLookup.findChildView(rootView, id);
      if (lifePathText == null) {
        break missingId;
      }

      id = R.id.expressionText;
      TextView expressionText = ViewLookup.findChildView(rootView, id);
      if (expressionText == null) {
        break missingId;
      }

      id = R.id.conductorText;
      TextView conductorText = ViewLookup.findChildView(rootView, id);
      if (conductorText == null) {
        break missingId;
      }

      id = R.id.sunText;
      TextView sunText = ViewLookup.findChildView(rootView, id);
      if (sunText == null) {
        break missingId;
      }

      id = R.id.conductorNumButton;
      TextView conductorNumButton = ViewLookup.findChildView(rootView, id);
      if (conductorNumButton == null) {
        break missingId;
      }

      id = R.id.driverNumButton;
      TextView driverNumButton = ViewLookup.findChildView(rootView, id);
      if (driverNumButton == null) {
        break missingId;
      }

      id = R.id.sunNumButton;
      TextView sunNumButton = ViewLookup.findChildView(rootView, id);
      if (sunNumButton == null) {
        break missingId;
      }

      id = R.id.weeklyNumButton;
      TextView weeklyNumButton = ViewLookup.findChildView(rootView, id);
      if (weeklyNumButton == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewLookup.findChildView(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // Reached only when all seventeen children were found.
      return new ActivityChartListBinding((LinearLayout) rootView, backButton, profileImage,
          nameText, birthDateText, todayPredText, monthPredText, yearPredText, destinyText,
          lifePathText, expressionText, conductorText, sunText, conductorNumButton, driverNumButton,
          sunNumButton, weeklyNumButton, bannerContainer);
    }
    // Turns the failing id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
