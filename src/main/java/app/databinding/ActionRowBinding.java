/*
 * Binds the action_row layout's views to typed final fields. inflate creates the layout and passes
 * its root to bind. bind looks up each required child by its ViewIds constant in a fixed order,
 * then either builds the binding or throws naming the first id it did not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import n2.ViewLookup;
import v4.DialogLayout;
import v4.ViewIds;

/**
 * Views of one action row. actionButton (id actionRowText2) holds an AppCompatButton and
 * actionRowText4 an ImageView. actionRowText5 is the same object as rootView.
 */
public final class ActionRowBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionRowText1;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView actionRowText3;

  @NonNull
  public final ImageView actionRowText4;

  @NonNull
  public final LinearLayout actionRowText5;

  public ActionRowBinding(@NonNull LinearLayout rootView, @NonNull TextView actionRowText1,
      @NonNull AppCompatButton actionRowText2, @NonNull TextView actionRowText3,
      @NonNull ImageView actionRowText4, @NonNull LinearLayout actionRowText5) {
    this.rootView = rootView;
    this.actionRowText1 = actionRowText1;
    this.actionButton = actionRowText2;
    this.actionRowText3 = actionRowText3;
    this.actionRowText4 = actionRowText4;
    this.actionRowText5 = actionRowText5;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's own root, which bind expects; a
    // non-null parent still supplies its layout params.
    View root = inflater.inflate(DialogLayout.action_row, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the id just tried; e.g. if actionRowText1
    // is found and actionRowText2 is not, the message names actionRowText2.
    missingId: {
      id = ViewIds.actionRowText1;
      TextView actionRowText1 = ViewLookup.findChildView(rootView, id);
      if (actionRowText1 == null) {
        break missingId;
      }

      id = ViewIds.actionRowText2;
      AppCompatButton actionRowText2 = ViewLookup.findChildView(rootView, id);
      if (actionRowText2 == null) {
        break missingId;
      }

      id = ViewIds.actionRowText3;
      TextView actionRowText3 = ViewLookup.findChildView(rootView, id);
      if (actionRowText3 == null) {
        break missingId;
      }

      id = ViewIds.actionRowText4;
      ImageView actionRowText4 = ViewLookup.findChildView(rootView, id);
      if (actionRowText4 == null) {
        break missingId;
      }

      // The root view is reused as actionRowText5, so a root that is not a LinearLayout throws
      // ClassCastException here, and only after all four lookups succeed.
      LinearLayout actionRowText5 = (LinearLayout) rootView;

      return new ActionRowBinding(actionRowText5, actionRowText1, actionRowText2,
          actionRowText3, actionRowText4, actionRowText5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
