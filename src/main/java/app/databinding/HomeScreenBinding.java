/*
 * Gives typed access to the home screen's views: a title bar, a tab indicator, three Lottie
 * animation views, six panels, five panel titles and a ViewPager2. inflate builds the home_screen
 * layout and passes its root to bind. bind checks seventeen children by ViewIds constant in a
 * fixed order and constructs the binding only when every one is found. A missing child ends
 * binding with a NullPointerException naming that child's resource. The root itself is cast rather
 * than looked up.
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

public final class HomeScreenBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TabLayout panelViewPagerIndicator;

  /**
   * animationOne to animationThree take the views found under panel_view_pager_background_1 to _3,
   * in that order.
   */
  @NonNull
  public final LottieAnimationView animationOne;

  @NonNull
  public final LottieAnimationView animationTwo;

  @NonNull
  public final LottieAnimationView animationThree;

  @NonNull
  public final RelativeLayout panel1;

  @NonNull
  public final RelativeLayout panel2;

  @NonNull
  public final RelativeLayout panel3;

  @NonNull
  public final RelativeLayout panel4;

  @NonNull
  public final RelativeLayout panel5;

  @NonNull
  public final RelativeLayout panel6;

  /**
   * titleOne to titleThree take the views found under panel1_title to panel3_title.
   */
  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleTwo;

  @NonNull
  public final TextView titleThree;

  @NonNull
  public final TextView panel4Title;

  /**
   * Filled from the view with id txt5.
   */
  @NonNull
  public final TextView panel5Title;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Parameters are assigned by position, so reordering them needs the same change to the call in
   * bind; several parameter names differ from the field they set, e.g. panelViewPager becomes
   * pager.
   */
  public HomeScreenBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout titleBar,
      @NonNull TabLayout panelViewPagerIndicator,
      @NonNull LottieAnimationView panelViewPagerBackground1,
      @NonNull LottieAnimationView panelViewPagerBackground2,
      @NonNull LottieAnimationView panelViewPagerBackground3,
      @NonNull RelativeLayout panel1, @NonNull RelativeLayout panel2,
      @NonNull RelativeLayout panel3, @NonNull RelativeLayout panel4,
      @NonNull RelativeLayout panel5, @NonNull RelativeLayout panel6,
      @NonNull TextView panel1Title, @NonNull TextView panel2Title,
      @NonNull TextView panel3Title, @NonNull TextView panel4Title,
      @NonNull TextView panel5Title, @NonNull ViewPager2 panelViewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.panelViewPagerIndicator = panelViewPagerIndicator;
    this.animationOne = panelViewPagerBackground1;
    this.animationTwo = panelViewPagerBackground2;
    this.animationThree = panelViewPagerBackground3;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel3 = panel3;
    this.panel4 = panel4;
    this.panel5 = panel5;
    this.panel6 = panel6;
    this.titleOne = panel1Title;
    this.titleTwo = panel2Title;
    this.titleThree = panel3Title;
    this.panel4Title = panel4Title;
    this.panel5Title = panel5Title;
    this.pager = panelViewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout's root, not parent; attaching
    // is done by addView below, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(DialogLayout.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding the id just tried, so only the first missing child
    // is reported; e.g. if panel1 through panel5 are found but panel6 is not, the message names
    // panel6 even when later children are missing too.
    missingId: {
      id = ViewIds.title_bar;
      RelativeLayout titleBar = ViewLookup.findChildView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.panel_view_pager_indicator;
      TabLayout panelViewPagerIndicator = ViewLookup.findChildView(rootView, id);
      if (panelViewPagerIndicator == null) {
        break missingId;
      }

      id = ViewIds.panel_view_pager_background_1;
      LottieAnimationView panelViewPagerBackground1 = ViewLookup.findChildView(rootView, id);
      if (panelViewPagerBackground1 == null) {
        break missingId;
      }

      id = ViewIds.panel_view_pager_background_2;
      LottieAnimationView panelViewPagerBackground2 = ViewLookup.findChildView(rootView, id);
      if (panelViewPagerBackground2 == null) {
        break missingId;
      }

      id = ViewIds.panel_view_pager_background_3;
      LottieAnimationView panelViewPagerBackground3 = ViewLookup.findChildView(rootView, id);
      if (panelViewPagerBackground3 == null) {
        break missingId;
      }

      id = ViewIds.panel1;
      RelativeLayout panel1 = ViewLookup.findChildView(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = ViewIds.panel2;
      RelativeLayout panel2 = ViewLookup.findChildView(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = ViewIds.panel3;
      RelativeLayout panel3 = ViewLookup.findChildView(rootView, id);
      if (panel3 == null) {
        break missingId;
      }

      id = ViewIds.panel4;
      RelativeLayout panel4 = ViewLookup.findChildView(rootView, id);
      if (panel4 == null) {
        break missingId;
      }

      id = ViewIds.panel5;
      RelativeLayout panel5 = ViewLookup.findChildView(rootView, id);
      if (panel5 == null) {
        break missingId;
      }

      id = ViewIds.panel6;
      RelativeLayout panel6 = ViewLookup.findChildView(rootView, id);
      if (panel6 == null) {
        break missingId;
      }

      id = ViewIds.panel1_title;
      TextView panel1Title = ViewLookup.findChildView(rootView, id);
      if (panel1Title == null) {
        break missingId;
      }

      id = ViewIds.panel2_title;
      TextView panel2Title = ViewLookup.findChildView(rootView, id);
      if (panel2Title == null) {
        break missingId;
      }

      id = ViewIds.panel3_title;
      TextView panel3Title = ViewLookup.findChildView(rootView, id);
      if (panel3Title == null) {
        break missingId;
      }

      id = ViewIds.panel4_title;
      TextView panel4Title = ViewLookup.findChildView(rootView, id);
      if (panel4Title == null) {
        break missingId;
      }

      id = ViewIds.txt5;
      TextView panel5Title = ViewLookup.findChildView(rootView, id);
      if (panel5Title == null) {
        break missingId;
      }

      // The pager is the last lookup, so its absence is reported only when all sixteen earlier
      // children are present.
      id = ViewIds.panel_view_pager;
      ViewPager2 panelViewPager = ViewLookup.findChildView(rootView, id);
      if (panelViewPager == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-id exception.
      return new HomeScreenBinding((RelativeLayout) rootView, titleBar, panelViewPagerIndicator,
          panelViewPagerBackground1, panelViewPagerBackground2, panelViewPagerBackground3,
          panel1, panel2, panel3, panel4, panel5, panel6, panel1Title, panel2Title,
          panel3Title, panel4Title, panel5Title, panelViewPager);
    }
    // getResourceName maps the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
