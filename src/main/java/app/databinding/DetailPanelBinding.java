/*
 * Collects typed references to the views of a detail panel whose root is a RelativeLayout. bind
 * checks each required child by its ViewIds constant in turn and builds the binding once all are
 * present. Otherwise it throws a NullPointerException naming the first absent id. The same root
 * object fills both rootView and detailPanel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.numerology.textjustify.DocumentView;

import n2.ViewLookup;
import v4.ViewIds;

public final class DetailPanelBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout caption;

  @NonNull
  public final RelativeLayout detailPanel;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailValue;

  @NonNull
  public final DocumentView detailValueDescription;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  public DetailPanelBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout caption,
      @NonNull RelativeLayout detailPanel, @NonNull RelativeLayout content,
      @NonNull TextView detailTitle, @NonNull TextView detailValue,
      @NonNull DocumentView detailValueDescription, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView title3) {
    this.rootView = rootView;
    this.caption = caption;
    this.detailPanel = detailPanel;
    this.content = content;
    this.detailTitle = detailTitle;
    this.detailValue = detailValue;
    this.detailValueDescription = detailValueDescription;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup exits this labeled block with id set to the id just tried; with caption
    // and content present but detail_title absent, the message names detail_title.
    missingId: {
      id = ViewIds.caption;
      LinearLayout caption = ViewLookup.findChildView(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The cast comes after the caption lookup, so a missing caption is reported as a
      // NullPointerException before a root that is not a RelativeLayout can raise
      // ClassCastException.
      RelativeLayout detailPanel = (RelativeLayout) rootView;

      id = ViewIds.content;
      RelativeLayout content = ViewLookup.findChildView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.detail_title;
      TextView detailTitle = ViewLookup.findChildView(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = ViewIds.detail_value;
      TextView detailValue = ViewLookup.findChildView(rootView, id);
      if (detailValue == null) {
        break missingId;
      }

      id = ViewIds.detail_value_description;
      DocumentView detailValueDescription = ViewLookup.findChildView(rootView, id);
      if (detailValueDescription == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewLookup.findChildView(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewLookup.findChildView(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.title3;
      TextView title3 = ViewLookup.findChildView(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // Lookup order and constructor order differ; arguments are matched by position to the
      // constructor's parameters, so any reordering must change both together.
      return new DetailPanelBinding(detailPanel, caption, detailPanel, content,
          detailTitle, detailValue, detailValueDescription, title1, title2, title3);
    }
    // getResourceName turns the numeric id into its resource name for the message; this line is
    // reached only through a break, since every successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
