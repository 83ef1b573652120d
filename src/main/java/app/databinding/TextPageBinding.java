/*
 * Binds a text page rooted in a RelativeLayout holding a DocumentView and a TextView. inflate
 * builds text_page and passes its root to bind. bind finds both children by id in order, or throws
 * naming the first missing one. The root fills both rootView and textViewLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.textjustify.DocumentView;

import n2.ViewLookup;
import v4.DialogLayout;
import v4.ViewIds;

public final class TextPageBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DocumentView documentView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RelativeLayout textViewLayout;

  public TextPageBinding(@NonNull RelativeLayout rootView, @NonNull DocumentView documentView,
      @NonNull TextView textView, @NonNull RelativeLayout textViewLayout) {
    this.rootView = rootView;
    this.documentView = documentView;
    this.textView = textView;
    this.textViewLayout = textViewLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself reaches bind; a true attachToParent with a
    // null parent throws NullPointerException in addView.
    View root = inflater.inflate(DialogLayout.text_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.document_view;
      DocumentView documentView = ViewLookup.findChildView(rootView, id);
      if (documentView == null) {
        break missingId;
      }

      // Looked up only after document_view is found, so a missing document_view is reported even
      // when text_view is absent too.
      id = ViewIds.text_view;
      TextView textView = ViewLookup.findChildView(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Cast after both lookups, so a root that is not a RelativeLayout throws ClassCastException
      // only when both children exist.
      RelativeLayout textViewLayout = (RelativeLayout) rootView;

      return new TextPageBinding(textViewLayout, documentView, textView, textViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
