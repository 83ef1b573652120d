/*
 * Holds typed references to the hint overlay's views. It offers no inflate method, so a binding
 * comes from the public constructor or from bind, given a view tree that already exists. bind
 * fetches three children by id, then casts the root to FrameLayout once for both root fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the lucky_number_hint layout: the overlay included in lucky_number_activity. rootView
 * and hintContainer are the same view.
 */
public final class LuckyNumberHintBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final FrameLayout hintContainer;

  public LuckyNumberHintBinding(@NonNull FrameLayout rootView, @NonNull TextView numberText,
      @NonNull TextView shareButton, @NonNull TextView closeButton,
      @NonNull FrameLayout hintContainer) {
    this.rootView = rootView;
    this.numberText = numberText;
    this.shareButton = shareButton;
    this.closeButton = closeButton;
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
  public static LuckyNumberHintBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is declared
    // outside it, so it still holds the id that failed; for example, it holds R.id.closeButton
    // when only the first two lookups succeed.
    missingId: {
      id = R.id.numberText;
      TextView numberText = ViewLookup.findChildView(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      TextView shareButton = ViewLookup.findChildView(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewLookup.findChildView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass, so a root that is not a FrameLayout
      // throws ClassCastException instead of the missing-view error.
      return new LuckyNumberHintBinding((FrameLayout) rootView, numberText, shareButton,
          closeButton, (FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
