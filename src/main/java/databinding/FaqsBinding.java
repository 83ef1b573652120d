/*
 * Holds typed references to the FAQ screen's root and twelve child views, covering a search field
 * and icon, a RecyclerView list, an empty-state text, a loading ProgressBar, an error container
 * with a retry button, and an ad container. inflate builds R.layout.faqs and always finishes with
 * bind, so both ways of getting an instance go through the same checks. bind checks the twelve
 * child views in a fixed order and stops at the first absent one. A returned binding therefore has
 * every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the faqs layout: the FAQ screen.
 */
public final class FaqsBinding {
  /**
   * The root must be a LinearLayout, because bind casts the view it receives to that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleText;

  /**
   * Found like the others by searching below the root, so the scroll view may sit at any depth
   * inside the layout.
   */
  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView supportLink;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * The error state is a LinearLayout here, not a single TextView; retryButton is looked up
   * separately, and it need not sit inside this container.
   */
  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Takes all thirteen views in the same order as the fields and stores them unchecked; bind is
   * where presence is verified.
   */
  public FaqsBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView titleText, @NonNull NestedScrollView contentView,
      @NonNull EditText searchField, @NonNull ImageView searchIcon,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyView,
      @NonNull TextView supportLink, @NonNull ProgressBar loadingView,
      @NonNull LinearLayout errorView, @NonNull TextView retryButton,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.contentView = contentView;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.supportLink = supportLink;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.retryButton = retryButton;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_width and layout_height attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static FaqsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params type here. attachToRoot stays false because a true
    // value would make inflate return the parent, and bind needs the FAQ layout's own root.
    View root = inflater.inflate(R.layout.faqs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in layout order; the first missing one is named in the thrown
   * NullPointerException.
   */
  @NonNull
  public static FaqsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labelled block, leaving id set to the view just tried.
    // For example, if searchIcon is missing, the lookups stop there and id is R.id.searchIcon; the
    // later views are not searched.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewLookup.findChildView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewLookup.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = ViewLookup.findChildView(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewLookup.findChildView(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewLookup.findChildView(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewLookup.findChildView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewLookup.findChildView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.supportLink;
      TextView supportLink = ViewLookup.findChildView(rootView, id);
      if (supportLink == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewLookup.findChildView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.errorView;
      // The id belongs to a LinearLayout here; the lookup returns that view and assigns it to this
      // LinearLayout variable.
      LinearLayout errorView = ViewLookup.findChildView(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = ViewLookup.findChildView(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Runs only when all twelve lookups found a view; a root that is a ViewGroup but not a
      // LinearLayout makes this cast throw ClassCastException.
      return new FaqsBinding((LinearLayout) rootView, backButton, titleText, contentView,
          searchField, searchIcon, recyclerView, emptyView, supportLink, loadingView, errorView,
          retryButton, adContainer);
    }
    // Converts id to its package:type/entry name for the message; the throw is the only way out of
    // bind besides the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
