/*
 * Binds the numerology_detail layout: inflate turns the layout into a view tree and hands the root
 * to bind. bind fetches 61 child views by id in a fixed order and passes them with the root to the
 * constructor. A missing child stops the lookups at the first gap and throws NullPointerException
 * naming that id; a root that is not a RelativeLayout throws ClassCastException only after all
 * lookups pass. Fields, constructor parameters, assignments and lookup steps all follow the same
 * order, so a view added to the layout needs an entry at the matching place in each of the four.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.example.numerology.TextViewOutline;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the main "you" screen: the reading cards, the profile header, the loading, offline
 * and report panels, and the two ad containers.
 */
public final class NumerologyDetailBinding {
  /**
   * The very view passed to bind and the one field not looked up by id; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout9;

  /**
   * Declared as EditText, so bind needs the views with ids editText and editText2 to be EditText
   * instances, not plain TextViews.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageViewGender;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final LinearLayout linearLayout15;

  @NonNull
  public final LinearLayout linearLayout16;

  @NonNull
  public final LinearLayout linearLayout20;

  @NonNull
  public final LinearLayout linearLayout22;

  @NonNull
  public final LinearLayout linearLayout23;

  @NonNull
  public final LinearLayout linearLayout24;

  /**
   * These are children found by id and are separate from rootView and relativeLayout, even though
   * all four are RelativeLayout instances.
   */
  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textViewBirthDate;

  @NonNull
  public final TextView textViewName;

  /**
   * TextViewOutline is the app's own view class, so the layout must use that class at the ids
   * textViewOutline1 to textViewOutline14 for bind to fill these fourteen fields.
   */
  @NonNull
  public final TextViewOutline textViewOutline1;

  @NonNull
  public final TextViewOutline textViewOutline2;

  @NonNull
  public final TextViewOutline textViewOutline3;

  @NonNull
  public final TextViewOutline textViewOutline4;

  @NonNull
  public final TextViewOutline textViewOutline5;

  @NonNull
  public final TextViewOutline textViewOutline6;

  @NonNull
  public final TextViewOutline textViewOutline7;

  @NonNull
  public final TextViewOutline textViewOutline8;

  @NonNull
  public final TextViewOutline textViewOutline9;

  @NonNull
  public final TextViewOutline textViewOutline10;

  @NonNull
  public final TextViewOutline textViewOutline11;

  @NonNull
  public final TextViewOutline textViewOutline12;

  @NonNull
  public final TextViewOutline textViewOutline13;

  @NonNull
  public final TextViewOutline textViewOutline14;

  public NumerologyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout loadingLayout,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout9,
      @NonNull EditText editText, @NonNull EditText editText2, @NonNull ImageView imageView,
      @NonNull ImageView imageView8, @NonNull ImageView imageViewGender,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout12,
      @NonNull LinearLayout linearLayout13, @NonNull LinearLayout linearLayout14,
      @NonNull LinearLayout linearLayout15, @NonNull LinearLayout linearLayout16,
      @NonNull LinearLayout linearLayout20, @NonNull LinearLayout linearLayout22,
      @NonNull LinearLayout linearLayout23, @NonNull LinearLayout linearLayout24,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout2,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView11, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView21, @NonNull TextView textView22,
      @NonNull TextView textView23, @NonNull TextView textView24, @NonNull TextView textView25,
      @NonNull TextView textView26, @NonNull TextView textView27,
      @NonNull TextView textViewBirthDate, @NonNull TextView textViewName,
      @NonNull TextViewOutline textViewOutline1, @NonNull TextViewOutline textViewOutline2,
      @NonNull TextViewOutline textViewOutline3, @NonNull TextViewOutline textViewOutline4,
      @NonNull TextViewOutline textViewOutline5, @NonNull TextViewOutline textViewOutline6,
      @NonNull TextViewOutline textViewOutline7, @NonNull TextViewOutline textViewOutline8,
      @NonNull TextViewOutline textViewOutline9, @NonNull TextViewOutline textViewOutline10,
      @NonNull TextViewOutline textViewOutline11, @NonNull TextViewOutline textViewOutline12,
      @NonNull TextViewOutline textViewOutline13, @NonNull TextViewOutline textViewOutline14) {
    // Each assignment copies a reference, so the binding holds the same view objects as the tree,
    // and changes made through a field show in the displayed layout.
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.frameLayout = frameLayout;
    this.relativeLayout = relativeLayout;
    this.loadingLayout = loadingLayout;
    this.linearLayout4 = linearLayout4;
    this.linearLayout9 = linearLayout9;
    this.editText = editText;
    this.editText2 = editText2;
    this.imageView = imageView;
    this.imageView8 = imageView8;
    this.imageViewGender = imageViewGender;
    this.linearLayout = linearLayout;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout10 = linearLayout10;
    this.linearLayout12 = linearLayout12;
    this.linearLayout13 = linearLayout13;
    this.linearLayout14 = linearLayout14;
    this.linearLayout15 = linearLayout15;
    this.linearLayout16 = linearLayout16;
    this.linearLayout20 = linearLayout20;
    this.linearLayout22 = linearLayout22;
    this.linearLayout23 = linearLayout23;
    this.linearLayout24 = linearLayout24;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView11 = textView11;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textViewBirthDate = textViewBirthDate;
    this.textViewName = textViewName;
    this.textViewOutline1 = textViewOutline1;
    this.textViewOutline2 = textViewOutline2;
    this.textViewOutline3 = textViewOutline3;
    this.textViewOutline4 = textViewOutline4;
    this.textViewOutline5 = textViewOutline5;
    this.textViewOutline6 = textViewOutline6;
    this.textViewOutline7 = textViewOutline7;
    this.textViewOutline8 = textViewOutline8;
    this.textViewOutline9 = textViewOutline9;
    this.textViewOutline10 = textViewOutline10;
    this.textViewOutline11 = textViewOutline11;
    this.textViewOutline12 = textViewOutline12;
    this.textViewOutline13 = textViewOutline13;
    this.textViewOutline14 = textViewOutline14;
  }

  /**
   * Returns the RelativeLayout root, the view a caller passes to setContentView or adds to a
   * container.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params derived from a
   * parent, and the caller adds it wherever it is needed.
   */
  @NonNull
  public static NumerologyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumerologyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attach is false, so the inflater can build layout params
    // for the root that suit that parent while still returning the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.numerology_detail, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up each child through ViewLookup.findChildView on rootView, so rootView must be a
   * numerology_detail root or a view tree carrying the same ids and view classes.
   */
  @NonNull
  public static NumerologyDetailBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the failing id is still in scope on the error path
    // below it.
    int id;
    // A break leaves this block early, and the return at its end is reached only when every lookup
    // returned non-null.
    missingId: {
      // The first lookup: if coordinatorLayout is absent, id stays R.id.coordinatorLayout and no
      // other child is looked up.
      id = R.id.coordinatorLayout;
      // The generic lookup result is assigned to a CoordinatorLayout local, so the view with this
      // id must be of that class; the same holds for every typed local below.
      CoordinatorLayout coordinatorLayout = ViewLookup.findChildView(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewLookup.findChildView(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewLookup.findChildView(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewLookup.findChildView(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // linearLayout4 and linearLayout9 are looked up here, after loadingLayout and before
      // editText, because the lookups follow field and constructor order rather than numeric
      // order.
      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewLookup.findChildView(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewLookup.findChildView(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewLookup.findChildView(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editText2;
      EditText editText2 = ViewLookup.findChildView(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewLookup.findChildView(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewLookup.findChildView(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageViewGender;
      ImageView imageViewGender = ViewLookup.findChildView(rootView, id);
      if (imageViewGender == null) {
        break missingId;
      }

      // Reached only when the eleven lookups before it passed. If linearLayout is missing, the
      // message names linearLayout and the remaining 49 lookups are skipped.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewLookup.findChildView(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewLookup.findChildView(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewLookup.findChildView(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewLookup.findChildView(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewLookup.findChildView(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewLookup.findChildView(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewLookup.findChildView(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewLookup.findChildView(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewLookup.findChildView(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = ViewLookup.findChildView(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewLookup.findChildView(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.linearLayout14;
      LinearLayout linearLayout14 = ViewLookup.findChildView(rootView, id);
      if (linearLayout14 == null) {
        break missingId;
      }

      id = R.id.linearLayout15;
      LinearLayout linearLayout15 = ViewLookup.findChildView(rootView, id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.linearLayout16;
      LinearLayout linearLayout16 = ViewLookup.findChildView(rootView, id);
      if (linearLayout16 == null) {
        break missingId;
      }

      id = R.id.linearLayout20;
      LinearLayout linearLayout20 = ViewLookup.findChildView(rootView, id);
      if (linearLayout20 == null) {
        break missingId;
      }

      id = R.id.linearLayout22;
      LinearLayout linearLayout22 = ViewLookup.findChildView(rootView, id);
      if (linearLayout22 == null) {
        break missingId;
      }

      id = R.id.linearLayout23;
      LinearLayout linearLayout23 = ViewLookup.findChildView(rootView, id);
      if (linearLayout23 == null) {
        break missingId;
      }

      id = R.id.linearLayout24;
      LinearLayout linearLayout24 = ViewLookup.findChildView(rootView, id);
      if (linearLayout24 == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewLookup.findChildView(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewLookup.findChildView(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      // From here through textViewName, sixteen lookups fill TextView locals, and each must find a
      // TextView at its id.
      id = R.id.textView4;
      TextView textView4 = ViewLookup.findChildView(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewLookup.findChildView(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewLookup.findChildView(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewLookup.findChildView(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewLookup.findChildView(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewLookup.findChildView(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewLookup.findChildView(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewLookup.findChildView(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewLookup.findChildView(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewLookup.findChildView(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewLookup.findChildView(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewLookup.findChildView(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewLookup.findChildView(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewLookup.findChildView(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textViewBirthDate;
      TextView textViewBirthDate = ViewLookup.findChildView(rootView, id);
      if (textViewBirthDate == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewLookup.findChildView(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // These fourteen lookups fill TextViewOutline locals, so a plain TextView at one of these
      // ids does not fit the local's type.
      id = R.id.textViewOutline1;
      TextViewOutline textViewOutline1 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline1 == null) {
        break missingId;
      }

      id = R.id.textViewOutline2;
      TextViewOutline textViewOutline2 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline2 == null) {
        break missingId;
      }

      id = R.id.textViewOutline3;
      TextViewOutline textViewOutline3 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline3 == null) {
        break missingId;
      }

      id = R.id.textViewOutline4;
      TextViewOutline textViewOutline4 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline4 == null) {
        break missingId;
      }

      id = R.id.textViewOutline5;
      TextViewOutline textViewOutline5 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline5 == null) {
        break missingId;
      }

      id = R.id.textViewOutline6;
      TextViewOutline textViewOutline6 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline6 == null) {
        break missingId;
      }

      id = R.id.textViewOutline7;
      TextViewOutline textViewOutline7 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline7 == null) {
        break missingId;
      }

      id = R.id.textViewOutline8;
      TextViewOutline textViewOutline8 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline8 == null) {
        break missingId;
      }

      id = R.id.textViewOutline9;
      TextViewOutline textViewOutline9 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline9 == null) {
        break missingId;
      }

      id = R.id.textViewOutline10;
      TextViewOutline textViewOutline10 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline10 == null) {
        break missingId;
      }

      id = R.id.textViewOutline11;
      TextViewOutline textViewOutline11 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline11 == null) {
        break missingId;
      }

      id = R.id.textViewOutline12;
      TextViewOutline textViewOutline12 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline12 == null) {
        break missingId;
      }

      id = R.id.textViewOutline13;
      TextViewOutline textViewOutline13 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline13 == null) {
        break missingId;
      }

      // The last lookup: once it passes, all 61 children are non-null and control falls through to
      // the return.
      id = R.id.textViewOutline14;
      TextViewOutline textViewOutline14 = ViewLookup.findChildView(rootView, id);
      if (textViewOutline14 == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only here, after all lookups, so a root of another type
      // throws ClassCastException rather than the missing-view error. The arguments follow the
      // constructor's parameters one for one.
      return new NumerologyDetailBinding((RelativeLayout) rootView, coordinatorLayout, frameLayout,
          relativeLayout, loadingLayout, linearLayout4, linearLayout9, editText, editText2,
          imageView, imageView8, imageViewGender, linearLayout, linearLayout1, linearLayout2,
          linearLayout3, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout10,
          linearLayout12, linearLayout13, linearLayout14, linearLayout15, linearLayout16,
          linearLayout20, linearLayout22, linearLayout23, linearLayout24, relativeLayout1,
          relativeLayout2, textView4, textView5, textView7, textView8, textView11, textView14,
          textView15, textView21, textView22, textView23, textView24, textView25, textView26,
          textView27, textViewBirthDate, textViewName, textViewOutline1, textViewOutline2,
          textViewOutline3, textViewOutline4, textViewOutline5, textViewOutline6, textViewOutline7,
          textViewOutline8, textViewOutline9, textViewOutline10, textViewOutline11,
          textViewOutline12, textViewOutline13, textViewOutline14);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form, for example <package>:id/textView22 when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try block. It names only the first
    // missing view, so several absent views come to light one run at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
