/*
 * Binds a reader page rooted in a NestedScrollView: an animation view, a DocumentView and a
 * page-number text. inflate builds reader_page and passes its root to bind. bind checks the three
 * children in order and throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.numerology.textjustify.DocumentView;

import n2.ViewLookup;
import v4.DialogLayout;
import v4.ViewIds;

public final class ReaderPageBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LottieAnimationView animationBackground;

  @NonNull
  public final DocumentView documentView;

  /**
   * Set from the constructor's pageNumber argument, which bind takes from the view with id txt5.
   */
  @NonNull
  public final TextView textView;

  public ReaderPageBinding(@NonNull NestedScrollView rootView,
      @NonNull LottieAnimationView animationBackground, @NonNull DocumentView documentView,
      @NonNull TextView pageNumber) {
    this.rootView = rootView;
    this.animationBackground = animationBackground;
    this.documentView = documentView;
    this.textView = pageNumber;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root; attaching, when
    // requested, uses addView and needs a non-null parent.
    View root = inflater.inflate(DialogLayout.reader_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.animation_background;
      LottieAnimationView animationBackground = ViewLookup.findChildView(rootView, id);
      if (animationBackground == null) {
        break missingId;
      }

      // The DocumentView is found under id txt4; if it is missing, id stays at txt4 and the
      // message names it.
      id = ViewIds.txt4;
      DocumentView documentView = ViewLookup.findChildView(rootView, id);
      if (documentView == null) {
        break missingId;
      }

      id = ViewIds.txt5;
      TextView pageNumber = ViewLookup.findChildView(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, after all three
      // lookups succeed.
      return new ReaderPageBinding((NestedScrollView) rootView, animationBackground, documentView,
          pageNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
