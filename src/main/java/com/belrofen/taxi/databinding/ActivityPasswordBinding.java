/*
 * Turns an inflated R.layout.activity_password tree, with a LinearLayout root, into final typed
 * references to a save image, two text-input layouts and a toolbar. Both inflate overloads end in
 * bind, which looks up each child by id and either calls the private constructor or throws naming
 * the first id it could not find. A binding stays tied to the one view tree it was built from.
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

public final class ActivityPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView aepBtnSave;

  @NonNull
  public final TextInputLayout aepTilNewPassword;

  @NonNull
  public final TextInputLayout aepTilOldPassword;

  @NonNull
  public final MaterialToolbar aepToolbar;

  private ActivityPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView aepBtnSave, @NonNull TextInputLayout aepTilNewPassword,
      @NonNull TextInputLayout aepTilOldPassword, @NonNull MaterialToolbar aepToolbar) {
    this.rootView = rootView;
    this.aepBtnSave = aepBtnSave;
    this.aepTilNewPassword = aepTilNewPassword;
    this.aepTilOldPassword = aepTilOldPassword;
    this.aepToolbar = aepToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which
    // bind needs; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.aep_btnSave;
      AppCompatImageView aepBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (aepBtnSave == null) {
        break missingId;
      }

      id = R.id.aep_tilNewPassword;
      TextInputLayout aepTilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (aepTilNewPassword == null) {
        break missingId;
      }

      id = R.id.aep_tilOldPassword;
      TextInputLayout aepTilOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (aepTilOldPassword == null) {
        break missingId;
      }

      id = R.id.aep_toolbar;
      MaterialToolbar aepToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aepToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPasswordBinding((LinearLayout) rootView, aepBtnSave, aepTilNewPassword,
          aepTilOldPassword, aepToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
