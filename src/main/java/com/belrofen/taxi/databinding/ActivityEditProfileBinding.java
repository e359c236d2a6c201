/*
 * Binds the activity_edit_profile layout, whose root is a LinearLayout, to a save control,
 * first-name and last-name text inputs, and a toolbar. inflate parses the layout without attaching
 * it, optionally adds it to a parent, then calls bind. bind looks up the four IDs in order and
 * throws a NullPointerException naming the first one that returns null.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AppCompatImageView bound from ID aep_btnSave, so any click handling is set on an image view
   * rather than on a button class.
   */
  @NonNull
  public final AppCompatImageView aepBtnSave;

  @NonNull
  public final TextInputLayout aepTilFirstName;

  @NonNull
  public final TextInputLayout aepTilLastName;

  @NonNull
  public final MaterialToolbar aepToolbar;

  /**
   * Private; instances exist only after bind has found all four views.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView aepBtnSave, @NonNull TextInputLayout aepTilFirstName,
      @NonNull TextInputLayout aepTilLastName, @NonNull MaterialToolbar aepToolbar) {
    this.rootView = rootView;
    this.aepBtnSave = aepBtnSave;
    this.aepTilFirstName = aepTilFirstName;
    this.aepTilLastName = aepTilLastName;
    this.aepToolbar = aepToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so the parent only supplies LayoutParams; attaching is done by addView below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    // Breaking out jumps to the throw with id holding the lookup that failed.
    missingId: {
      id = R.id.aep_btnSave;
      AppCompatImageView aepBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (aepBtnSave == null) {
        break missingId;
      }

      id = R.id.aep_tilFirstName;
      TextInputLayout aepTilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (aepTilFirstName == null) {
        break missingId;
      }

      id = R.id.aep_tilLastName;
      TextInputLayout aepTilLastName = ViewBindings.findChildViewById(rootView, id);
      if (aepTilLastName == null) {
        break missingId;
      }

      id = R.id.aep_toolbar;
      MaterialToolbar aepToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aepToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityEditProfileBinding((LinearLayout) rootView, aepBtnSave, aepTilFirstName,
          aepTilLastName, aepToolbar);
    }
    // Turns the failed ID into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
