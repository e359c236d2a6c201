/*
 * Binds the dialog_booking_cancel layout, whose root is a MaterialCardView, to its accept and
 * cancel buttons. inflate builds the tree and delegates to bind. bind looks up dbc_btnAccept, then
 * dbc_btnCancel. It either builds the binding or throws, naming the first missing id.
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

public final class DialogBookingCancelBinding implements ViewBinding {
  /**
   * The card at the top of the layout; getRoot returns it typed as MaterialCardView, so callers
   * need no cast.
   */
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final MaterialButton dbcBtnAccept;

  @NonNull
  public final MaterialButton dbcBtnCancel;

  private DialogBookingCancelBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton dbcBtnAccept, @NonNull MaterialButton dbcBtnCancel) {
    this.root = rootView;
    this.dbcBtnAccept = dbcBtnAccept;
    this.dbcBtnCancel = dbcBtnCancel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static DialogBookingCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the tree is still inflated unattached
   * and then added with addView.
   */
  @NonNull
  public static DialogBookingCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_booking_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookingCancelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // If both buttons are absent, only the accept lookup runs before the break, so the message
    // names dbc_btnAccept.
    missingId: {
      id = R.id.dbc_btnAccept;
      MaterialButton dbcBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (dbcBtnAccept == null) {
        break missingId;
      }

      id = R.id.dbc_btnCancel;
      MaterialButton dbcBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dbcBtnCancel == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout root is not a MaterialCardView.
      return new DialogBookingCancelBinding((MaterialCardView) rootView, dbcBtnAccept, dbcBtnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
