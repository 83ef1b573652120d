/*
 * Holds typed references to every view of the activity_personal_details layout, so callers do not
 * have to look views up again. A caller either hands an existing view tree to bind, or calls an
 * inflate overload, which inflates the layout and passes the new root to bind. bind resolves the
 * twelve child views in a fixed order and, when all are found, builds an instance whose fields
 * never change. The first view it cannot find stops it with a NullPointerException that names that
 * ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.numerology.R;

import n2.ViewLookup;

/**
 * Views of the personal details form. rbMale and rbFemale sit inside rgGender.
 */
public final class PersonalDetailsBinding {
  /**
   * This is the same view bind received, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backbutton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etMiddleName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final TextView tvDob;

  @NonNull
  public final TextView tvStartNumerology;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout progressLayout;

  /**
   * Stores each view as given without checking it; bind is the path that guarantees each argument
   * was found in the layout.
   */
  public PersonalDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backbutton,
      @NonNull ImageView infoButton, @NonNull EditText etFirstName, @NonNull EditText etMiddleName,
      @NonNull EditText etLastName, @NonNull RadioGroup rgGender, @NonNull RadioButton rbMale,
      @NonNull RadioButton rbFemale, @NonNull TextView tvDob, @NonNull TextView tvStartNumerology,
      @NonNull FrameLayout adContainer, @NonNull RelativeLayout progressLayout) {
    this.rootView = rootView;
    this.backbutton = backbutton;
    this.infoButton = infoButton;
    this.etFirstName = etFirstName;
    this.etMiddleName = etMiddleName;
    this.etLastName = etLastName;
    this.rgGender = rgGender;
    this.rbMale = rbMale;
    this.rbFemale = rbFemale;
    this.tvDob = tvDob;
    this.tvStartNumerology = tvStartNumerology;
    this.adContainer = adContainer;
    this.progressLayout = progressLayout;
  }

  /**
   * Returns the layout root, the view to attach to a window or a parent container.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root has no container from which to build
   * layout params.
   */
  @NonNull
  public static PersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, even when attachToParent is true, so the returned
    // view is the layout root rather than the parent; parent is still passed so the root gets
    // layout params that fit it.
    View root = inflater.inflate(R.layout.activity_personal_details, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of an already inflated tree, which must itself be a RelativeLayout, or the cast
   * in the return throws ClassCastException.
   */
  @NonNull
  public static PersonalDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor call;
    // reaching the return means all twelve views were found.
    missingId: {
      id = R.id.backbutton;
      ImageView backbutton = ViewLookup.findChildView(rootView, id);
      if (backbutton == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewLookup.findChildView(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = ViewLookup.findChildView(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etMiddleName;
      EditText etMiddleName = ViewLookup.findChildView(rootView, id);
      if (etMiddleName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = ViewLookup.findChildView(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.rgGender;
      RadioGroup rgGender = ViewLookup.findChildView(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      // Check order decides which ID is reported: if rgGender and rbMale were both absent, the
      // message names rgGender because it is tried first.
      id = R.id.rbMale;
      RadioButton rbMale = ViewLookup.findChildView(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton rbFemale = ViewLookup.findChildView(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.tvDob;
      TextView tvDob = ViewLookup.findChildView(rootView, id);
      if (tvDob == null) {
        break missingId;
      }

      id = R.id.tvStartNumerology;
      TextView tvStartNumerology = ViewLookup.findChildView(rootView, id);
      if (tvStartNumerology == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewLookup.findChildView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      RelativeLayout progressLayout = ViewLookup.findChildView(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      return new PersonalDetailsBinding((RelativeLayout) rootView, backbutton, infoButton,
          etFirstName, etMiddleName, etLastName, rgGender, rbMale, rbFemale, tvDob,
          tvStartNumerology, adContainer, progressLayout);
    }
    // Reached only through a break; this turns the numeric ID into its package:type/entry resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
