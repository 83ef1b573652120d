package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the lucky_color_hint layout: the hint overlay included in lucky_color_activity. rootView
 * and hintContainer are the same view.
 */
public final class LuckyColorHintBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final FrameLayout hintContainer;

  public LuckyColorHintBinding(@NonNull FrameLayout rootView, @NonNull TextView dismissButton,
      @NonNull FrameLayout hintContainer) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.hintContainer = hintContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in layout order; the first missing one is named in the thrown
   * NullPointerException.
   */
  @NonNull
  public static LuckyColorHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dismissButton;
      TextView dismissButton = ViewLookup.findChildView(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      return new LuckyColorHintBinding((FrameLayout) rootView, dismissButton,
          (FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
