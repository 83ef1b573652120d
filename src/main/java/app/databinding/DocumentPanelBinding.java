/*
 * Binds the DialogLayout.custom_dialogue layout. inflate creates the tree, and bind resolves
 * eleven required child views by their ViewIds constants, then wraps them with the RelativeLayout
 * root in final fields. The first id that yields no view ends the lookups and is reported in a
 * NullPointerException. DocumentToolbarBinding looks up the same ids, except that it adds S1 and
 * reads its DocumentView from b6 instead of e6. A shared id therefore affects both bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.textjustify.DocumentView;

import n2.ViewLookup;
import v4.DialogLayout;
import v4.ViewIds;

public final class DocumentPanelBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView adjustments;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final ImageView ivThumbUp;

  @NonNull
  public final ImageView ivThumbDown;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView view;

  @NonNull
  public final DocumentView tvContent;

  @NonNull
  public final TextView vd;

  /**
   * Parameter names do not match the fields. bookMarks, colurs and icon fill ivSpeak, ivThumbUp
   * and ivThumbDown; lll fills tvTitle, txt fills tvHeader and v fills tvContent. Four ImageViews
   * and three TextViews sit next to each other, so an argument in the wrong slot still compiles.
   */
  public DocumentPanelBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout acfront,
      @NonNull ImageView adjustments, @NonNull ImageView bookMarks, @NonNull ImageView colurs,
      @NonNull ImageView icon, @NonNull LinearLayout layoutOne, @NonNull TextView lll,
      @NonNull TextView txt, @NonNull TextView view, @NonNull DocumentView v, @NonNull TextView vd) {
    this.rootView = rootView;
    this.adContainer = acfront;
    this.adjustments = adjustments;
    this.ivSpeak = bookMarks;
    this.ivThumbUp = colurs;
    this.ivThumbDown = icon;
    this.layoutOne = layoutOne;
    this.tvTitle = lll;
    this.tvHeader = txt;
    this.view = view;
    this.tvContent = v;
    this.vd = vd;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root, which bind expects.
    // The optional parent only supplies layout params.
    View root = inflater.inflate(DialogLayout.custom_dialogue, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    missingId: {
      id = ViewIds.l;
      FrameLayout acfront = ViewLookup.findChildView(rootView, id);
      if (acfront == null) {
        break missingId;
      }

      id = ViewIds.Q;
      ImageView adjustments = ViewLookup.findChildView(rootView, id);
      if (adjustments == null) {
        break missingId;
      }

      id = ViewIds.o0;
      ImageView bookMarks = ViewLookup.findChildView(rootView, id);
      if (bookMarks == null) {
        break missingId;
      }

      id = ViewIds.w0;
      ImageView colurs = ViewLookup.findChildView(rootView, id);
      if (colurs == null) {
        break missingId;
      }

      id = ViewIds.B0;
      ImageView icon = ViewLookup.findChildView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.N1;
      LinearLayout layoutOne = ViewLookup.findChildView(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ViewIds.u4;
      TextView lll = ViewLookup.findChildView(rootView, id);
      if (lll == null) {
        break missingId;
      }

      id = ViewIds.W5;
      TextView txt = ViewLookup.findChildView(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = ViewIds.X5;
      TextView view = ViewLookup.findChildView(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The content DocumentView is read from e6 here, while DocumentToolbarBinding reads it from
      // b6.
      id = ViewIds.e6;
      DocumentView v = ViewLookup.findChildView(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = ViewIds.f6;
      TextView vd = ViewLookup.findChildView(rootView, id);
      if (vd == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, and fails with ClassCastException if
      // the inflated root is not a RelativeLayout.
      return new DocumentPanelBinding((RelativeLayout) rootView, acfront, adjustments, bookMarks,
          colurs, icon, layoutOne, lll, txt, view, v, vd);
    }
    // For example, if ViewIds.Q resolves but o0 does not, id is o0 here and the message names that
    // resource, not the image found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
