/*
 * Binds the title_bar layout: a RelativeLayout root with two TextViews. Both inflate overloads end
 * in bind, which finds the two children by ViewIds constant and throws naming the first one
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import n2.ViewLookup;
import v4.DialogLayout;
import v4.ViewIds;

public final class TitleBarBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final TextView loadingText;

  public TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView headingText,
      @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.headingText = headingText;
    this.loadingText = loadingText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params come from a parent, and attachToParent false
    // keeps addView from running on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(DialogLayout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // headingText and loadingText come from title_bar_text1 and title_bar_text2; if the first is
      // missing, the second is not checked.
      id = ViewIds.title_bar_text1;
      TextView headingText = ViewLookup.findChildView(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = ViewIds.title_bar_text2;
      TextView loadingText = ViewLookup.findChildView(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // succeed.
      return new TitleBarBinding((RelativeLayout) rootView, headingText, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
