/*
 * Gives typed access to the dialog_payment_error layout: a close button and a payment button under
 * a LinearLayout root. inflate builds the tree and passes its root to bind. bind resolves both
 * buttons and throws instead of returning a holder with a missing one.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belrofen.taxi.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed handles to the views of dialog_payment_error; bind throws rather than leave any field null.
 */
public final class DialogPaymentErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dbcBtnClose;

  @NonNull
  public final MaterialButton dbcBtnPayment;

  private DialogPaymentErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dbcBtnClose, @NonNull MaterialButton dbcBtnPayment) {
    this.rootView = rootView;
    this.dbcBtnClose = dbcBtnClose;
    this.dbcBtnPayment = dbcBtnPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. The root is added to it below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_payment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentErrorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the failing id, so the lines after the block
    // build the message. On success the method returns from inside the block.
    missingId: {
      id = R.id.dbc_btnClose;
      MaterialButton dbcBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (dbcBtnClose == null) {
        break missingId;
      }

      id = R.id.dbc_btnPayment;
      MaterialButton dbcBtnPayment = ViewBindings.findChildViewById(rootView, id);
      if (dbcBtnPayment == null) {
        break missingId;
      }

      return new DialogPaymentErrorBinding((LinearLayout) rootView, dbcBtnClose, dbcBtnPayment);
    }
    // For a missing payment button the message ends with id/dbc_btnPayment, the package:type/entry
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
