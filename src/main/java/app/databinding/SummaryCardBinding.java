/*
 * Binds a summary card rooted in a RelativeLayout, which also fills cardBackground. bind looks up
 * four children by ViewIds constant in order and builds the binding, or throws a
 * NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.numerology.textjustify.DocumentView;

import n2.ViewLookup;
import v4.ViewIds;

public final class SummaryCardBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardSection1;

  @NonNull
  public final RelativeLayout cardBackground;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView cardValue;

  @NonNull
  public final DocumentView cardValueDescription;

  /**
   * Arguments are assigned by position; bind passes the same root view as the first and third
   * arguments.
   */
  public SummaryCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardSection1, @NonNull RelativeLayout cardBackground,
      @NonNull TextView cardTitle, @NonNull TextView cardValue,
      @NonNull DocumentView cardValueDescription) {
    this.rootView = rootView;
    this.cardSection1 = cardSection1;
    this.cardBackground = cardBackground;
    this.cardTitle = cardTitle;
    this.cardValue = cardValue;
    this.cardValueDescription = cardValueDescription;
  }

  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.card_section1;
      RelativeLayout cardSection1 = ViewLookup.findChildView(rootView, id);
      if (cardSection1 == null) {
        break missingId;
      }

      // Cast after card_section1 is found, so a missing card_section1 is reported before a root
      // that is not a RelativeLayout raises ClassCastException.
      RelativeLayout cardBackground = (RelativeLayout) rootView;

      // cardTitle and cardValueDescription use the detail_title and detail_value_description ids,
      // the same ids DetailPanelBinding reads.
      id = ViewIds.detail_title;
      TextView cardTitle = ViewLookup.findChildView(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = ViewIds.card_value;
      TextView cardValue = ViewLookup.findChildView(rootView, id);
      if (cardValue == null) {
        break missingId;
      }

      id = ViewIds.detail_value_description;
      DocumentView cardValueDescription = ViewLookup.findChildView(rootView, id);
      if (cardValueDescription == null) {
        break missingId;
      }

      return new SummaryCardBinding(cardBackground, cardSection1, cardBackground, cardTitle,
          cardValue, cardValueDescription);
    }
    // Reached only through a break, with id holding the failed id; e.g. if card_value is absent,
    // the message names card_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
