/*
 * Gives typed access to the views of the act_verify_phone_code layout. Both inflate overloads end
 * in bind, which finds six child views by id under the root, casts the root to RelativeLayout and
 * passes everything to the private constructor. If a view is missing, bind instead throws a
 * NullPointerException naming its id. The fields are final and set once, so a binding stays tied
 * to the one view tree it was built from.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActVerifyPhoneCodeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; its RelativeLayout type comes from the cast in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final PinView pinCode;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView txvCount;

  @NonNull
  public final MaterialTextView txvNumber;

  private ActVerifyPhoneCodeBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnResend, @NonNull PinView pinCode,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView txvCount,
      @NonNull MaterialTextView txvNumber) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnResend = btnResend;
    this.pinCode = pinCode;
    this.toolbar = toolbar;
    this.txvCount = txvCount;
    this.txvNumber = txvNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVerifyPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent-derived layout params and is left
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVerifyPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. Attach is false
    // so the returned view is the layout root itself, not the parent.
    View root = inflater.inflate(R.layout.act_verify_phone_code, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVerifyPhoneCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing ends the block.
    int id;
    missingId: {
      id = R.id.alnc_btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.alnc_btnResend;
      MaterialButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.alnc_pinCode;
      PinView pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      id = R.id.alnc_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.alnc_txvCount;
      MaterialTextView txvCount = ViewBindings.findChildViewById(rootView, id);
      if (txvCount == null) {
        break missingId;
      }

      id = R.id.alnc_txvNumber;
      MaterialTextView txvNumber = ViewBindings.findChildViewById(rootView, id);
      if (txvNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActVerifyPhoneCodeBinding((RelativeLayout) rootView, btnNext, btnResend, pinCode,
          toolbar, txvCount, txvNumber);
    }
    // Only reached after a break, so id holds the first missing view's id. getResourceName turns
    // it into a readable package:id/name for the message, e.g. naming alnc_pinCode when the
    // PinView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
