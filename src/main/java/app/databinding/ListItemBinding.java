/*
 * Binds the views of a list item whose root is a LinearLayout to typed fields. bind looks up seven
 * children by ViewIds constant in order and builds the binding when all are found. Otherwise it
 * throws naming the first absent id. getRoot returns the cast root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import n2.ViewLookup;
import v4.ViewIds;

public final class ListItemBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id icon.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  /**
   * Filled from the view with id txt5 and typed AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView updateButton;

  public ListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout item, @NonNull TextView txt1, @NonNull TextView txt2,
      @NonNull TextView txt3, @NonNull TextView txt4, @NonNull AppCompatTextView updateButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.item = item;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.updateButton = updateButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id left at the id tried; e.g. if icon, item and txt1 are
    // found but txt2 is not, the message names txt2.
    missingId: {
      id = ViewIds.icon;
      ImageView closeButton = ViewLookup.findChildView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.item;
      LinearLayout item = ViewLookup.findChildView(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = ViewIds.txt1;
      TextView txt1 = ViewLookup.findChildView(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = ViewIds.txt2;
      TextView txt2 = ViewLookup.findChildView(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = ViewIds.txt3;
      TextView txt3 = ViewLookup.findChildView(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = ViewIds.txt4;
      TextView txt4 = ViewLookup.findChildView(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = ViewIds.txt5;
      AppCompatTextView updateButton = ViewLookup.findChildView(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after all seven children are found.
      return new ListItemBinding((LinearLayout) rootView, closeButton, item, txt1, txt2, txt3, txt4,
          updateButton);
    }
    // Reached only by a break; getResourceName supplies the id's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
