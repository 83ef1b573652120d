/*
 * Binds the DialogLayout.custom_back_dialogue layout into final fields. inflate creates the tree
 * without attaching during inflation, and bind resolves twelve required child views by ViewIds
 * constant before wrapping them with the RelativeLayout root. A missing view stops the lookups at
 * once and is reported through a NullPointerException naming its resource. The field set matches
 * DocumentPanelBinding plus layoutTwo. vivs takes the X5 view that DocumentPanelBinding stores as
 * view.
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

public final class DocumentToolbarBinding {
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
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView vivs;

  @NonNull
  public final DocumentView tvContent;

  @NonNull
  public final TextView vd;

  /**
   * Fills the fields from parameters with other names. acfront goes to adContainer; bookMarks,
   * colurs and icon go to ivSpeak, ivThumbUp and ivThumbDown; lll goes to tvTitle, txt to tvHeader
   * and v to tvContent. layoutOne and layoutTwo are both LinearLayouts side by side, so swapping
   * them would still compile.
   */
  public DocumentToolbarBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout acfront,
      @NonNull ImageView adjustments, @NonNull ImageView bookMarks, @NonNull ImageView colurs,
      @NonNull ImageView icon, @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
      @NonNull TextView lll, @NonNull TextView txt, @NonNull TextView vivs, @NonNull DocumentView v,
      @NonNull TextView vd) {
    this.rootView = rootView;
    this.adContainer = acfront;
    this.adjustments = adjustments;
    this.ivSpeak = bookMarks;
    this.ivThumbUp = colurs;
    this.ivThumbDown = icon;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.tvTitle = lll;
    this.tvHeader = txt;
    this.vivs = vivs;
    this.tvContent = v;
    this.vd = vd;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes only the layout params. Attaching is done separately below,
    // so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(DialogLayout.custom_back_dialogue, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentToolbarBinding bind(@NonNull View rootView) {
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

      // This id is the one lookup absent from DocumentPanelBinding, so a layout without it cannot
      // be bound here.
      id = ViewIds.S1;
      LinearLayout layoutTwo = ViewLookup.findChildView(rootView, id);
      if (layoutTwo == null) {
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
      TextView vivs = ViewLookup.findChildView(rootView, id);
      if (vivs == null) {
        break missingId;
      }

      // b6, not the e6 that DocumentPanelBinding uses, supplies tvContent.
      id = ViewIds.b6;
      DocumentView v = ViewLookup.findChildView(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = ViewIds.f6;
      TextView vd = ViewLookup.findChildView(rootView, id);
      if (vd == null) {
        break missingId;
      }

      // Only reached once all twelve views are found. The root cast fails with ClassCastException
      // if the inflated root is not a RelativeLayout.
      return new DocumentToolbarBinding((RelativeLayout) rootView, acfront, adjustments, bookMarks,
          colurs, icon, layoutOne, layoutTwo, lll, txt, vivs, v, vd);
    }
    // A missing view is reported as a NullPointerException, not as a resources exception, so
    // callers that handle a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
