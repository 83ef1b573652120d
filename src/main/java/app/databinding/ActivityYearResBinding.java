/*
 * Holds typed references to the sixteen child views of the activity_year_res layout plus its
 * RelativeLayout root. Both inflate overloads end in bind, which looks each child up by id in a
 * fixed order from topLayout to progressLayout. The first id not found stops the lookups and is
 * named in a thrown NullPointerException. Otherwise every view goes to the constructor, and the
 * final fields never change afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the activity_year_res layout: the year resolution screen.
 */
public final class ActivityYearResBinding {
  /**
   * The layout root, cast by bind; getRoot returns this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView btnSpeak;

  @NonNull
  public final TextView newYearBanner;

  /**
   * The four digit views are separate fields, looked up one after another. A missing tvDigit3
   * stops bind before tvDigit4 is tried.
   */
  @NonNull
  public final TextView tvDigit1;

  @NonNull
  public final TextView tvDigit2;

  @NonNull
  public final TextView tvDigit3;

  @NonNull
  public final TextView tvDigit4;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView btnThumbUp;

  @NonNull
  public final ImageView btnThumbDown;

  @NonNull
  public final TextView tvSupportMail;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout progressLayout;

  /**
   * Assigns the views as passed. Only bind checks that each was found, so direct callers must
   * supply non-null views.
   */
  public ActivityYearResBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout topLayout,
      @NonNull TextView btnBack, @NonNull TextView tvTitle, @NonNull ImageView btnSpeak,
      @NonNull TextView newYearBanner, @NonNull TextView tvDigit1, @NonNull TextView tvDigit2,
      @NonNull TextView tvDigit3, @NonNull TextView tvDigit4, @NonNull LinearLayout contentLayout,
      @NonNull WebView webView, @NonNull ImageView btnThumbUp, @NonNull ImageView btnThumbDown,
      @NonNull TextView tvSupportMail, @NonNull FrameLayout bannerContainer,
      @NonNull FrameLayout progressLayout) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.btnSpeak = btnSpeak;
    this.newYearBanner = newYearBanner;
    this.tvDigit1 = tvDigit1;
    this.tvDigit2 = tvDigit2;
    this.tvDigit3 = tvDigit3;
    this.tvDigit4 = tvDigit4;
    this.contentLayout = contentLayout;
    this.webView = webView;
    this.btnThumbUp = btnThumbUp;
    this.btnThumbDown = btnThumbDown;
    this.tvSupportMail = tvSupportMail;
    this.bannerContainer = bannerContainer;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYearResBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller is left to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static ActivityYearResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, still shapes the root's layout params here even though attach is false.
    View root = inflater.inflate(R.layout.activity_year_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, never on the parent.
    return bind(root);
  }

  /**
   * Looks the views up in layout order; the first missing one is named in the thrown
   * NullPointerException.
   */
  @NonNull
  public static ActivityYearResBinding bind(@NonNull View rootView) {
    // Left holding the id of the failed lookup after a break.
    int id;
    // Each of the sixteen checks breaks out to the throw below; the return inside runs only when
    // none of them fails.
    missingId: {
      id = R.id.topLayout;
      LinearLayout topLayout = ViewLookup.findChildView(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = ViewLookup.findChildView(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewLookup.findChildView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnSpeak;
      ImageView btnSpeak = ViewLookup.findChildView(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.newYearBanner;
      TextView newYearBanner = ViewLookup.findChildView(rootView, id);
      if (newYearBanner == null) {
        break missingId;
      }

      id = R.id.tvDigit1;
      TextView tvDigit1 = ViewLookup.findChildView(rootView, id);
      if (tvDigit1 == null) {
        break missingId;
      }

      id = R.id.tvDigit2;
      TextView tvDigit2 = ViewLookup.findChildView(rootView, id);
      if (tvDigit2 == null) {
        break missingId;
      }

      id = R.id.tvDigit3;
      TextView tvDigit3 = ViewLookup.findChildView(rootView, id);
      if (tvDigit3 == null) {
        break missingId;
      }

      id = R.id.tvDigit4;
      TextView tvDigit4 = ViewLookup.findChildView(rootView, id);
      if (tvDigit4 == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewLookup.findChildView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewLookup.findChildView(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.btnThumbUp;
      ImageView btnThumbUp = ViewLookup.findChildView(rootView, id);
      if (btnThumbUp == null) {
        break missingId;
      }

      id = R.id.btnThumbDown;
      ImageView btnThumbDown = ViewLookup.findChildView(rootView, id);
      if (btnThumbDown == null) {
        break missingId;
      }

      id = R.id.tvSupportMail;
      TextView tvSupportMail = ViewLookup.findChildView(rootView, id);
      if (tvSupportMail == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewLookup.findChildView(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      FrameLayout progressLayout = ViewLookup.findChildView(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityYearResBinding((RelativeLayout) rootView, topLayout, btnBack, tvTitle,
          btnSpeak, newYearBanner, tvDigit1, tvDigit2, tvDigit3, tvDigit4, contentLayout, webView,
          btnThumbUp, btnThumbDown, tvSupportMail, bannerContainer, progressLayout);
    }
    // With bannerContainer missing, for instance, fourteen lookups succeed and progressLayout is
    // never tried. The message then carries the package:type/entry name of the bannerContainer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so bind never returns a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
