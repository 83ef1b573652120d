/*
 * Binds the DialogLayout.a layout. inflate creates the tree, and bind resolves thirteen required
 * child views, including a TabLayout, a ViewPager2 and three LottieAnimationViews, then stores
 * them with the RelativeLayout root in final fields. Lookups run in a fixed order, and the first
 * missing id ends them with a NullPointerException carrying its resource name. The binding only
 * holds references; nothing here connects the TabLayout to the pager or configures any view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import n2.ViewLookup;
import v4.DialogLayout;
import v4.ViewIds;

public final class TabbedPagerBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView iconOne;

  @NonNull
  public final LottieAnimationView iconTwo;

  @NonNull
  public final LottieAnimationView iconThree;

  @NonNull
  public final RelativeLayout layoutOne;

  @NonNull
  public final RelativeLayout layoutThree;

  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView numd;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RelativeLayout toolsa;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Parameters follow bind's lookup order, which differs from the field order. toolsa and
   * tabLayout come right after the root, and layoutTwo precedes layoutThree although the fields
   * declare layoutThree first. The three animation parameters, the three RelativeLayouts and the
   * four TextViews each share a type, so a misordered call compiles.
   */
  public TabbedPagerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout toolsa,
      @NonNull TabLayout tabLayout, @NonNull LottieAnimationView aminv,
      @NonNull LottieAnimationView dani, @NonNull LottieAnimationView deleteta,
      @NonNull RelativeLayout layoutOne, @NonNull RelativeLayout layoutTwo,
      @NonNull RelativeLayout layoutThree, @NonNull TextView numa, @NonNull TextView numb,
      @NonNull TextView numc, @NonNull TextView numd, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.iconOne = aminv;
    this.iconTwo = dani;
    this.iconThree = deleteta;
    this.layoutOne = layoutOne;
    // layoutThree is assigned from the third RelativeLayout parameter, the S2 view, even though
    // its field sits above layoutTwo.
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    // numa, numb and numc become labelOne, labelTwo and labelThree; numd keeps its name.
    this.labelOne = numa;
    this.labelTwo = numb;
    this.labelThree = numc;
    this.numd = numd;
    this.pager = pager;
    this.toolsa = toolsa;
    this.tabLayout = tabLayout;
  }

  /**
   * This binding exposes its root through getRootView, unlike the getRoot accessor of the other
   * bindings.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that bind casts. The
    // parent only provides layout params, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(DialogLayout.a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    missingId: {
      id = ViewIds.m;
      RelativeLayout toolsa = ViewLookup.findChildView(rootView, id);
      if (toolsa == null) {
        break missingId;
      }

      id = ViewIds.v;
      TabLayout tabLayout = ViewLookup.findChildView(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // AnimatedResultBinding binds P0, Q0 and R0 to mirrorAnimation, followAnimation and
      // progressView. The same id does not mean the same role across bindings.
      id = ViewIds.P0;
      LottieAnimationView aminv = ViewLookup.findChildView(rootView, id);
      if (aminv == null) {
        break missingId;
      }

      id = ViewIds.Q0;
      LottieAnimationView dani = ViewLookup.findChildView(rootView, id);
      if (dani == null) {
        break missingId;
      }

      id = ViewIds.R0;
      LottieAnimationView deleteta = ViewLookup.findChildView(rootView, id);
      if (deleteta == null) {
        break missingId;
      }

      id = ViewIds.Q2;
      RelativeLayout layoutOne = ViewLookup.findChildView(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ViewIds.R2;
      RelativeLayout layoutTwo = ViewLookup.findChildView(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ViewIds.S2;
      RelativeLayout layoutThree = ViewLookup.findChildView(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = ViewIds.Q4;
      TextView numa = ViewLookup.findChildView(rootView, id);
      if (numa == null) {
        break missingId;
      }

      id = ViewIds.W4;
      TextView numb = ViewLookup.findChildView(rootView, id);
      if (numb == null) {
        break missingId;
      }

      id = ViewIds.m5;
      TextView numc = ViewLookup.findChildView(rootView, id);
      if (numc == null) {
        break missingId;
      }

      // f6 supplies numd here. DocumentPanelBinding and DocumentToolbarBinding store the f6 view
      // as vd, and TimerWebBinding stores it as requestButton.
      id = ViewIds.f6;
      TextView numd = ViewLookup.findChildView(rootView, id);
      if (numd == null) {
        break missingId;
      }

      // The pager is the last lookup, so a layout missing several views reports an earlier one
      // first, for example W4 before Y6.
      id = ViewIds.Y6;
      ViewPager2 pager = ViewLookup.findChildView(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only now, after all thirteen lookups succeed.
      return new TabbedPagerBinding((RelativeLayout) rootView, toolsa, tabLayout, aminv, dani,
          deleteta, layoutOne, layoutTwo, layoutThree, numa, numb, numc, numd, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
