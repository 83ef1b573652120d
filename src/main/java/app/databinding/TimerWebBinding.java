/*
 * Binds the DialogLayout.b layout, which holds twenty-nine required child views. They include a
 * TimerView, four TextViews named for day, hour, minute and second, a ProgressBar, four
 * DocumentViews and a WebView. inflate creates the tree without attaching during inflation and
 * hands the layout root to bind, which resolves each view by ViewIds constant in a fixed order.
 * Only when all are present does bind pass them to the constructor; the first missing id ends the
 * lookups and becomes the text of a NullPointerException. Fields are final and hold references
 * only; nothing here starts the timer or loads the WebView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.textjustify.DocumentView;
import com.example.numerology.timer.TimerView;

import n2.ViewLookup;
import v4.DialogLayout;
import v4.ViewIds;

public final class TimerWebBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameView;

  @NonNull
  public final ImageView adjustments;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final LinearLayout llfull;

  /**
   * relativeOne holds the RelativeLayout found under j1, passed in as lll1.
   */
  @NonNull
  public final RelativeLayout relativeOne;

  @NonNull
  public final LinearLayout llm;

  @NonNull
  public final LinearLayout lls;

  @NonNull
  public final TimerView timerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout layoutOne;

  /**
   * panelThree holds the U2 view. It is declared before layoutTwo but filled from the parameter
   * that follows it.
   */
  @NonNull
  public final RelativeLayout panelThree;

  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final DocumentView v;

  /**
   * labelNine is the u4 TextView, the same id that the document bindings store as tvTitle.
   */
  @NonNull
  public final TextView labelNine;

  @NonNull
  public final DocumentView documentOne;

  @NonNull
  public final DocumentView documentTwo;

  @NonNull
  public final TextView caption;

  @NonNull
  public final DocumentView documentThree;

  /**
   * labelSeven is the W5 TextView, stored as tvHeader by the document bindings.
   */
  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView vivs;

  /**
   * requestButton is a TextView from f6, the id the document bindings keep as vd.
   */
  @NonNull
  public final TextView requestButton;

  @NonNull
  public final TextView note;

  /**
   * webView is the a7 view, stored from the constructor parameter web.
   */
  @NonNull
  public final WebView webView;

  /**
   * layoutTwo comes before panelThree (id U2) here, the reverse of the field declarations. Many
   * neighbouring parameters share a type, such as five TextViews in a row and three DocumentViews,
   * so a swapped argument compiles silently. Follow this parameter order, not the field order.
   */
  public TimerWebBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout acfront,
      @NonNull ImageView adjustments, @NonNull ImageView bookMarks, @NonNull ImageView colurs,
      @NonNull ImageView icon, @NonNull LinearLayout llfull, @NonNull RelativeLayout lll1,
      @NonNull LinearLayout llm, @NonNull LinearLayout lls, @NonNull TimerView t,
      @NonNull ProgressBar progress, @NonNull RelativeLayout layoutOne,
      @NonNull RelativeLayout layoutTwo, @NonNull RelativeLayout layoutThree,
      @NonNull TextView dayText, @NonNull TextView hourText, @NonNull TextView minuteText,
      @NonNull TextView secondText, @NonNull DocumentView v, @NonNull TextView lll,
      @NonNull DocumentView documentOne, @NonNull DocumentView documentTwo,
      @NonNull TextView caption, @NonNull DocumentView documentThree, @NonNull TextView txt,
      @NonNull TextView vivs, @NonNull TextView requestButton, @NonNull TextView note,
      @NonNull WebView web) {
    this.rootView = rootView;
    // acfront from l becomes frameView, where the document bindings call it adContainer.
    this.frameView = acfront;
    this.adjustments = adjustments;
    // The three ImageViews from o0, w0 and B0 are renamed imageTwo, imageThree and imageFour;
    // adjustments keeps its name and id Q.
    this.imageTwo = bookMarks;
    this.imageThree = colurs;
    this.imageFour = icon;
    this.llfull = llfull;
    this.relativeOne = lll1;
    this.llm = llm;
    this.lls = lls;
    this.timerView = t;
    this.progress = progress;
    this.layoutOne = layoutOne;
    this.panelThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.dayText = dayText;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.secondText = secondText;
    this.v = v;
    this.labelNine = lll;
    this.documentOne = documentOne;
    this.documentTwo = documentTwo;
    this.caption = caption;
    this.documentThree = documentThree;
    this.labelSeven = txt;
    this.vivs = vivs;
    this.requestButton = requestButton;
    this.note = note;
    this.webView = web;
  }

  /**
   * Returns the same RelativeLayout that bind cast from the inflated view.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching afterwards keeps the returned view the
    // layout root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(DialogLayout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerWebBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    missingId: {
      // The first five lookups use the same ViewIds constants and view types as the document
      // bindings.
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

      id = ViewIds.d1;
      LinearLayout llfull = ViewLookup.findChildView(rootView, id);
      if (llfull == null) {
        break missingId;
      }

      id = ViewIds.j1;
      RelativeLayout lll1 = ViewLookup.findChildView(rootView, id);
      if (lll1 == null) {
        break missingId;
      }

      id = ViewIds.F1;
      LinearLayout llm = ViewLookup.findChildView(rootView, id);
      if (llm == null) {
        break missingId;
      }

      // N1 is a LinearLayout stored as lls here, while the document bindings store the N1 view as
      // layoutOne.
      id = ViewIds.N1;
      LinearLayout lls = ViewLookup.findChildView(rootView, id);
      if (lls == null) {
        break missingId;
      }

      id = ViewIds.k2;
      TimerView t = ViewLookup.findChildView(rootView, id);
      if (t == null) {
        break missingId;
      }

      // The ProgressBar from s2 is stored as progress. layoutOne, layoutTwo and layoutThree then
      // follow from L2, T2 and U2.
      id = ViewIds.s2;
      ProgressBar progress = ViewLookup.findChildView(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.L2;
      RelativeLayout layoutOne = ViewLookup.findChildView(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ViewIds.T2;
      RelativeLayout layoutTwo = ViewLookup.findChildView(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ViewIds.U2;
      RelativeLayout layoutThree = ViewLookup.findChildView(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      // The four timer TextViews are looked up one after another from W3 to Z3 and passed in that
      // same order to the constructor.
      id = ViewIds.W3;
      TextView dayText = ViewLookup.findChildView(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = ViewIds.X3;
      TextView hourText = ViewLookup.findChildView(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = ViewIds.Y3;
      TextView minuteText = ViewLookup.findChildView(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = ViewIds.Z3;
      TextView secondText = ViewLookup.findChildView(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // v from p4 is a DocumentView besides the three numbered ones, and it sits between
      // secondText and labelNine in the constructor.
      id = ViewIds.p4;
      DocumentView v = ViewLookup.findChildView(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = ViewIds.u4;
      TextView lll = ViewLookup.findChildView(rootView, id);
      if (lll == null) {
        break missingId;
      }

      // v5, w5 and y5 yield the three numbered DocumentViews, with the caption TextView from x5
      // between the second and third. The constructor expects that same interleaving.
      id = ViewIds.v5;
      DocumentView documentOne = ViewLookup.findChildView(rootView, id);
      if (documentOne == null) {
        break missingId;
      }

      id = ViewIds.w5;
      DocumentView documentTwo = ViewLookup.findChildView(rootView, id);
      if (documentTwo == null) {
        break missingId;
      }

      id = ViewIds.x5;
      TextView caption = ViewLookup.findChildView(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.y5;
      DocumentView documentThree = ViewLookup.findChildView(rootView, id);
      if (documentThree == null) {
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

      id = ViewIds.f6;
      TextView requestButton = ViewLookup.findChildView(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = ViewIds.s6;
      TextView note = ViewLookup.findChildView(rootView, id);
      if (note == null) {
        break missingId;
      }

      // Lookup order decides what is reported. If note and webView are both missing, only note's id
      // appears in the message.
      id = ViewIds.a7;
      WebView web = ViewLookup.findChildView(rootView, id);
      if (web == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups return views. The RelativeLayout cast of the
      // root is the final check, throwing ClassCastException if the layout root has another type.
      return new TimerWebBinding((RelativeLayout) rootView, acfront, adjustments, bookMarks, colurs,
          icon, llfull, lll1, llm, lls, t, progress, layoutOne, layoutTwo, layoutThree, dayText,
          hourText, minuteText, secondText, v, lll, documentOne, documentTwo, caption,
          documentThree, txt, vivs, requestButton, note, web);
    }
    // Every missing view ends in a NullPointerException whatever its type, so callers can tell a
    // missing WebView from a missing TextView only by the message, not by the exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
