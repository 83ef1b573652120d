/*
 * Wraps the reading_item layout's LinearLayout root and its four child views in one holder.
 * inflate builds the view tree and passes the root to bind. bind looks up each ID in order and
 * either returns a complete holder or throws a NullPointerException naming the first ID it could
 * not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * One row of the reading list: a title row with its indicator, or the detail text.
 */
public final class ReadingItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView indicatorView;

  @NonNull
  public final TextView detailText;

  public ReadingItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull TextView titleText, @NonNull ImageView indicatorView, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.titleText = titleText;
    this.indicatorView = indicatorView;
    this.detailText = detailText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws a NullPointerException;
   * the layout is always inflated unattached, so bind gets its own root.
   */
  @NonNull
  public static ReadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingItemBinding bind(@NonNull View rootView) {
    // Left holding the ID of the failed lookup when the block is exited by break.
    int id;
    missingId: {
      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewLookup.findChildView(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // Worked case: if titleText and detailText are both missing, titleText is named, since it is
      // checked first.
      id = R.id.titleText;
      TextView titleText = ViewLookup.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      ImageView indicatorView = ViewLookup.findChildView(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewLookup.findChildView(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // All four views were found; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ReadingItemBinding((LinearLayout) rootView, itemLayout, titleText, indicatorView,
          detailText);
    }
    // Resource name of the missing ID, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
