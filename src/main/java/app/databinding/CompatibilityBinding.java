/*
 * Holds typed references to the twenty-four child views of the compatibility layout plus its
 * LinearLayout root. The user views and the comp-prefixed views form two parallel groups of nine.
 * Each group has a view panel, name and date labels, an edit button, an edit panel, three name
 * inputs and a date field. The user group also has userViewButton and companionButton, and the
 * list ends with a submit button and an ad container. inflate passes the inflated root to bind,
 * which looks up every child by id in a fixed order. bind either returns the full binding or
 * throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the compatibility layout: the compatibility form.
 */
public final class CompatibilityBinding {
  /**
   * The layout root itself; bind casts it to LinearLayout and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout userViewPanel;

  @NonNull
  public final TextView userNameLabel;

  @NonNull
  public final TextView userDobLabel;

  @NonNull
  public final TextView editUserButton;

  @NonNull
  public final LinearLayout userEditPanel;

  /**
   * The three name fields are EditText, while the date fields dobInput and compDobInput are held
   * only as TextView.
   */
  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final EditText middleNameInput;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final TextView dobInput;

  @NonNull
  public final TextView userViewButton;

  @NonNull
  public final TextView companionButton;

  @NonNull
  public final LinearLayout compViewPanel;

  @NonNull
  public final TextView compNameLabel;

  @NonNull
  public final TextView compDobLabel;

  @NonNull
  public final TextView compEditButton;

  @NonNull
  public final LinearLayout compEditPanel;

  /**
   * The comp fields mirror the user fields one for one, from the view panel through the date
   * field.
   */
  @NonNull
  public final EditText compFirstNameInput;

  @NonNull
  public final EditText compMiddleNameInput;

  @NonNull
  public final EditText compLastNameInput;

  @NonNull
  public final TextView compDobInput;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Stores its twenty-five arguments as passed, root first, in the same order bind looks them up.
   * It checks nothing, so direct callers must supply non-null views.
   */
  public CompatibilityBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView titleText, @NonNull LinearLayout userViewPanel,
      @NonNull TextView userNameLabel, @NonNull TextView userDobLabel,
      @NonNull TextView editUserButton, @NonNull LinearLayout userEditPanel,
      @NonNull EditText firstNameInput, @NonNull EditText middleNameInput,
      @NonNull EditText lastNameInput, @NonNull TextView dobInput, @NonNull TextView userViewButton,
      @NonNull TextView companionButton, @NonNull LinearLayout compViewPanel,
      @NonNull TextView compNameLabel, @NonNull TextView compDobLabel,
      @NonNull TextView compEditButton, @NonNull LinearLayout compEditPanel,
      @NonNull EditText compFirstNameInput, @NonNull EditText compMiddleNameInput,
      @NonNull EditText compLastNameInput, @NonNull TextView compDobInput,
      @NonNull TextView submitButton, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.userViewPanel = userViewPanel;
    this.userNameLabel = userNameLabel;
    this.userDobLabel = userDobLabel;
    this.editUserButton = editUserButton;
    this.userEditPanel = userEditPanel;
    this.firstNameInput = firstNameInput;
    this.middleNameInput = middleNameInput;
    this.lastNameInput = lastNameInput;
    this.dobInput = dobInput;
    this.userViewButton = userViewButton;
    this.companionButton = companionButton;
    this.compViewPanel = compViewPanel;
    this.compNameLabel = compNameLabel;
    this.compDobLabel = compDobLabel;
    this.compEditButton = compEditButton;
    this.compEditPanel = compEditPanel;
    this.compFirstNameInput = compFirstNameInput;
    this.compMiddleNameInput = compMiddleNameInput;
    this.compLastNameInput = compLastNameInput;
    this.compDobInput = compDobInput;
    this.submitButton = submitButton;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompatibilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is added by hand so that bind
   * receives the inflated layout, not the parent.
   */
  @NonNull
  public static CompatibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still supplies the root's layout params here, though the root is not yet
    // added.
    View root = inflater.inflate(R.layout.compatibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the inflated root, whether or not it was attached.
    return bind(root);
  }

  /**
   * Looks the views up in layout order; the first missing one is named in the thrown
   * NullPointerException.
   */
  @NonNull
  public static CompatibilityBinding bind(@NonNull View rootView) {
    // After a break this still holds the id that was not found.
    int id;
    // Each of the twenty-four checks breaks out of this block on a null lookup; getting past the
    // last one reaches the return.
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

      id = R.id.userViewPanel;
      LinearLayout userViewPanel = ViewLookup.findChildView(rootView, id);
      if (userViewPanel == null) {
        break missingId;
      }

      id = R.id.userNameLabel;
      TextView userNameLabel = ViewLookup.findChildView(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      id = R.id.userDobLabel;
      TextView userDobLabel = ViewLookup.findChildView(rootView, id);
      if (userDobLabel == null) {
        break missingId;
      }

      id = R.id.editUserButton;
      TextView editUserButton = ViewLookup.findChildView(rootView, id);
      if (editUserButton == null) {
        break missingId;
      }

      id = R.id.userEditPanel;
      LinearLayout userEditPanel = ViewLookup.findChildView(rootView, id);
      if (userEditPanel == null) {
        break missingId;
      }

      // Lookups run in declaration order. A missing firstNameInput therefore means all seven views
      // before it were found and none after it were tried.
      id = R.id.firstNameInput;
      EditText firstNameInput = ViewLookup.findChildView(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.middleNameInput;
      EditText middleNameInput = ViewLookup.findChildView(rootView, id);
      if (middleNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      EditText lastNameInput = ViewLookup.findChildView(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.dobInput;
      TextView dobInput = ViewLookup.findChildView(rootView, id);
      if (dobInput == null) {
        break missingId;
      }

      // userViewButton and companionButton have no comp counterpart; in the lookup order they sit
      // between the user group and compViewPanel.
      id = R.id.userViewButton;
      TextView userViewButton = ViewLookup.findChildView(rootView, id);
      if (userViewButton == null) {
        break missingId;
      }

      id = R.id.companionButton;
      TextView companionButton = ViewLookup.findChildView(rootView, id);
      if (companionButton == null) {
        break missingId;
      }

      id = R.id.compViewPanel;
      LinearLayout compViewPanel = ViewLookup.findChildView(rootView, id);
      if (compViewPanel == null) {
        break missingId;
      }

      id = R.id.compNameLabel;
      TextView compNameLabel = ViewLookup.findChildView(rootView, id);
      if (compNameLabel == null) {
        break missingId;
      }

      id = R.id.compDobLabel;
      TextView compDobLabel = ViewLookup.findChildView(rootView, id);
      if (compDobLabel == null) {
        break missingId;
      }

      id = R.id.compEditButton;
      TextView compEditButton = ViewLookup.findChildView(rootView, id);
      if (compEditButton == null) {
        break missingId;
      }

      id = R.id.compEditPanel;
      LinearLayout compEditPanel = ViewLookup.findChildView(rootView, id);
      if (compEditPanel == null) {
        break missingId;
      }

      id = R.id.compFirstNameInput;
      EditText compFirstNameInput = ViewLookup.findChildView(rootView, id);
      if (compFirstNameInput == null) {
        break missingId;
      }

      id = R.id.compMiddleNameInput;
      EditText compMiddleNameInput = ViewLookup.findChildView(rootView, id);
      if (compMiddleNameInput == null) {
        break missingId;
      }

      id = R.id.compLastNameInput;
      EditText compLastNameInput = ViewLookup.findChildView(rootView, id);
      if (compLastNameInput == null) {
        break missingId;
      }

      id = R.id.compDobInput;
      TextView compDobInput = ViewLookup.findChildView(rootView, id);
      if (compDobInput == null) {
        break missingId;
      }

      // submitButton and adContainer come last, after the whole comp group.
      id = R.id.submitButton;
      TextView submitButton = ViewLookup.findChildView(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new CompatibilityBinding((LinearLayout) rootView, backButton, titleText, userViewPanel,
          userNameLabel, userDobLabel, editUserButton, userEditPanel, firstNameInput,
          middleNameInput, lastNameInput, dobInput, userViewButton, companionButton, compViewPanel,
          compNameLabel, compDobLabel, compEditButton, compEditPanel, compFirstNameInput,
          compMiddleNameInput, compLastNameInput, compDobInput, submitButton, adContainer);
    }
    // The numeric id becomes its package:type/entry resource name. With adContainer missing, for
    // example, all twenty-three earlier views were found and the message names the adContainer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind never hands back a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
