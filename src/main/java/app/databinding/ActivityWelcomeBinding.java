/*
 * Holds typed references to the five child views of the activity_welcome layout plus its
 * RelativeLayout root. inflate inflates the layout and passes the root to bind. bind looks the
 * children up by id in order and either builds the binding or throws a NullPointerException naming
 * the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the welcome screen.
 */
public final class ActivityWelcomeBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final ImageView btnSpeak;

  @NonNull
  public final TextView btnNext;

  public ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvFirstName, @NonNull TextView tvNumber, @NonNull ImageView btnSpeak,
      @NonNull TextView btnNext) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvFirstName = tvFirstName;
    this.tvNumber = tvNumber;
    this.btnSpeak = btnSpeak;
    this.btnNext = btnNext;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that bind gets the layout root. When attachToParent is
    // true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so a break leaves the missing id for the message below.
    int id;
    // Any failed lookup breaks out of this block; only success returns from inside it.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewLookup.findChildView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvFirstName;
      TextView tvFirstName = ViewLookup.findChildView(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewLookup.findChildView(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.btnSpeak;
      ImageView btnSpeak = ViewLookup.findChildView(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewLookup.findChildView(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, tvTitle, tvFirstName, tvNumber,
          btnSpeak, btnNext);
    }
    // getResourceName turns the id into its package:type/entry name for the message. Lookups after
    // the missing one never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
