/*
 * Binds the activity_setting layout: a LinearLayout root with twenty-five required children, made
 * up of text views, images, LinearLayout rows and panels, the program's own RangeSeekBar, an
 * appcompat switch and an ad frame. inflate builds the tree and hands it to bind, which finds each
 * child in turn or throws for the first absent id. Nothing here sets values, visibility or
 * listeners; callers do that through the public fields once the root from getRoot is shown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.example.numerology.R;
import com.example.numerology.rangeseekbar.RangeSeekBar;

import n2.ViewLookup;

/**
 * Views of the activity_setting layout: the settings screen.
 */
public final class ActivitySettingBinding {
  /**
   * bind casts the given view to LinearLayout, so a different root class fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  /**
   * Required like every other child. A view lookup by id also finds hidden views, so a panel that
   * is gone or invisible still counts as present.
   */
  @NonNull
  public final LinearLayout touchBlockerLayout;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final TextView firstNameText;

  @NonNull
  public final TextView birthDateText;

  @NonNull
  public final LinearLayout editDetailsLayout;

  @NonNull
  public final LinearLayout togglePanelLayout;

  @NonNull
  public final TextView fontSizeText;

  @NonNull
  public final ImageView arrowImage;

  /**
   * The panel's visibility is not touched here; it starts in whatever state the layout declares.
   */
  @NonNull
  public final LinearLayout expandablePanel;

  /**
   * Declared as this program's RangeSeekBar, a FrameLayout subclass, so the layout must declare
   * that class at this id, or bind fails on the cast.
   */
  @NonNull
  public final RangeSeekBar fontSizeSeekBar;

  /**
   * Declared as the appcompat SwitchCompat; a platform Switch at this id is not a subclass of it
   * and would fail in bind.
   */
  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final LinearLayout shareAppLayout;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout moreAppsLayout;

  @NonNull
  public final LinearLayout faqsLayout;

  @NonNull
  public final LinearLayout aboutAppLayout;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final TextView settingsInfoText;

  @NonNull
  public final TextView supportMailText;

  /**
   * A plain TextView; its text is set by callers, not by this binding.
   */
  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final TextView dbVersionText;

  @NonNull
  public final FrameLayout adContainer;

  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull LinearLayout touchBlockerLayout, @NonNull ImageView genderImage,
      @NonNull TextView firstNameText, @NonNull TextView birthDateText,
      @NonNull LinearLayout editDetailsLayout, @NonNull LinearLayout togglePanelLayout,
      @NonNull TextView fontSizeText, @NonNull ImageView arrowImage,
      @NonNull LinearLayout expandablePanel, @NonNull RangeSeekBar fontSizeSeekBar,
      @NonNull SwitchCompat notificationSwitch, @NonNull LinearLayout shareAppLayout,
      @NonNull LinearLayout rateLayout, @NonNull LinearLayout feedbackLayout,
      @NonNull LinearLayout moreAppsLayout, @NonNull LinearLayout faqsLayout,
      @NonNull LinearLayout aboutAppLayout, @NonNull LinearLayout privacyPolicyLayout,
      @NonNull LinearLayout termsLayout, @NonNull TextView settingsInfoText,
      @NonNull TextView supportMailText, @NonNull TextView appVersionText,
      @NonNull TextView dbVersionText, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.touchBlockerLayout = touchBlockerLayout;
    this.genderImage = genderImage;
    this.firstNameText = firstNameText;
    this.birthDateText = birthDateText;
    this.editDetailsLayout = editDetailsLayout;
    this.togglePanelLayout = togglePanelLayout;
    this.fontSizeText = fontSizeText;
    this.arrowImage = arrowImage;
    this.expandablePanel = expandablePanel;
    this.fontSizeSeekBar = fontSizeSeekBar;
    this.notificationSwitch = notificationSwitch;
    this.shareAppLayout = shareAppLayout;
    this.rateLayout = rateLayout;
    this.feedbackLayout = feedbackLayout;
    this.moreAppsLayout = moreAppsLayout;
    this.faqsLayout = faqsLayout;
    this.aboutAppLayout = aboutAppLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.termsLayout = termsLayout;
    this.settingsInfoText = settingsInfoText;
    this.supportMailText = supportMailText;
    this.appVersionText = appVersionText;
    this.dbVersionText = dbVersionText;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Same root every call; it is the view to attach or show for the settings screen.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its layout_ attributes until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater size the root's LayoutParams for
    // that parent type.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so when a view is absent the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Looks the views up in layout order; the first missing one is named in the thrown
   * NullPointerException.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the child that was not found.
    int id;
    // Each of the twenty-five lookups breaks to the throw below on failure; only a complete pass
    // reaches the return at the end of the block.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewLookup.findChildView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.touchBlockerLayout;
      LinearLayout touchBlockerLayout = ViewLookup.findChildView(rootView, id);
      if (touchBlockerLayout == null) {
        break missingId;
      }

      id = R.id.genderImage;
      ImageView genderImage = ViewLookup.findChildView(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.firstNameText;
      TextView firstNameText = ViewLookup.findChildView(rootView, id);
      if (firstNameText == null) {
        break missingId;
      }

      id = R.id.birthDateText;
      TextView birthDateText = ViewLookup.findChildView(rootView, id);
      if (birthDateText == null) {
        break missingId;
      }

      id = R.id.editDetailsLayout;
      LinearLayout editDetailsLayout = ViewLookup.findChildView(rootView, id);
      if (editDetailsLayout == null) {
        break missingId;
      }

      id = R.id.togglePanelLayout;
      LinearLayout togglePanelLayout = ViewLookup.findChildView(rootView, id);
      if (togglePanelLayout == null) {
        break missingId;
      }

      id = R.id.fontSizeText;
      TextView fontSizeText = ViewLookup.findChildView(rootView, id);
      if (fontSizeText == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewLookup.findChildView(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.expandablePanel;
      LinearLayout expandablePanel = ViewLookup.findChildView(rootView, id);
      if (expandablePanel == null) {
        break missingId;
      }

      id = R.id.fontSizeSeekBar;
      // The result goes into a RangeSeekBar local, so a different view class under this id fails
      // with ClassCastException here, not with the absent-view exception.
      RangeSeekBar fontSizeSeekBar = ViewLookup.findChildView(rootView, id);
      if (fontSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      // Same typed assignment: anything at this id that is not a SwitchCompat fails on the cast
      // here.
      SwitchCompat notificationSwitch = ViewLookup.findChildView(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.shareAppLayout;
      LinearLayout shareAppLayout = ViewLookup.findChildView(rootView, id);
      if (shareAppLayout == null) {
        break missingId;
      }

      id = R.id.rateLayout;
      LinearLayout rateLayout = ViewLookup.findChildView(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.feedbackLayout;
      LinearLayout feedbackLayout = ViewLookup.findChildView(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.moreAppsLayout;
      LinearLayout moreAppsLayout = ViewLookup.findChildView(rootView, id);
      if (moreAppsLayout == null) {
        break missingId;
      }

      id = R.id.faqsLayout;
      LinearLayout faqsLayout = ViewLookup.findChildView(rootView, id);
      if (faqsLayout == null) {
        break missingId;
      }

      id = R.id.aboutAppLayout;
      LinearLayout aboutAppLayout = ViewLookup.findChildView(rootView, id);
      if (aboutAppLayout == null) {
        break missingId;
      }

      id = R.id.privacyPolicyLayout;
      LinearLayout privacyPolicyLayout = ViewLookup.findChildView(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      LinearLayout termsLayout = ViewLookup.findChildView(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.settingsInfoText;
      TextView settingsInfoText = ViewLookup.findChildView(rootView, id);
      if (settingsInfoText == null) {
        break missingId;
      }

      id = R.id.supportMailText;
      TextView supportMailText = ViewLookup.findChildView(rootView, id);
      if (supportMailText == null) {
        break missingId;
      }

      id = R.id.appVersionText;
      TextView appVersionText = ViewLookup.findChildView(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.dbVersionText;
      TextView dbVersionText = ViewLookup.findChildView(rootView, id);
      if (dbVersionText == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only when every child was found; the arguments follow the constructor's field
      // order.
      return new ActivitySettingBinding((LinearLayout) rootView, backButton, touchBlockerLayout,
          genderImage, firstNameText, birthDateText, editDetailsLayout, togglePanelLayout,
          fontSizeText, arrowImage, expandablePanel, fontSizeSeekBar, notificationSwitch,
          shareAppLayout, rateLayout, feedbackLayout, moreAppsLayout, faqsLayout, aboutAppLayout,
          privacyPolicyLayout, termsLayout, settingsInfoText, supportMailText, appVersionText,
          dbVersionText, adContainer);
    }
    // Turns the failing id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
