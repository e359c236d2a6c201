/*
 * Binds the dialog_card layout's card root to its accept and cancel buttons. The inflate overloads
 * inflate the layout detached, optionally attach it, then delegate to bind. bind requires both
 * buttons and returns a binding whose fields are fixed from then on.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.belrofen.taxi.R;

public final class DialogCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton dcBtnAccept;

  @NonNull
  public final MaterialButton dcBtnCancel;

  private DialogCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton dcBtnAccept, @NonNull MaterialButton dcBtnCancel) {
    this.rootView = rootView;
    this.dcBtnAccept = dcBtnAccept;
    this.dcBtnCancel = dcBtnCancel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false leaves the inflated root unattached and without
    // parent-supplied layout params, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardBinding bind(@NonNull View rootView) {
    int id;
    // A missing accept button stops the search at once, so the cancel button is never looked up
    // and the error names dc_btnAccept even if both are absent.
    missingId: {
      id = R.id.dc_btnAccept;
      MaterialButton dcBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (dcBtnAccept == null) {
        break missingId;
      }

      id = R.id.dc_btnCancel;
      MaterialButton dcBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dcBtnCancel == null) {
        break missingId;
      }

      return new DialogCardBinding((MaterialCardView) rootView, dcBtnAccept, dcBtnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
