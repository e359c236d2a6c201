/*
 * Holds the view tree inflated from act_verify_phone and thirteen of its descendants in two id
 * groups, plus a toolbar. The six aln_ views are a country picker, a number input, a terms
 * checkbox and text, a button and a container. The six alnc_ views are a PinView, count and number
 * texts, next and resend buttons, and a container. Both inflate overloads end in bind, which
 * resolves all thirteen ids in order and builds the instance only if every one is found. Fields
 * are final and set once in the private constructor.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import pe.com.dorravio.views.country.CountryCodePicker;

import com.belrofen.taxi.R;

/**
 * Typed handles to the views of act_verify_phone; every public field is non-null once bind
 * returns.
 */
public final class ActVerifyPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton alnBtnNext;

  /**
   * CountryCodePicker is a custom view outside Material, and bind treats it like any other child.
   */
  @NonNull
  public final CountryCodePicker alnCcp;

  @NonNull
  public final MaterialCheckBox alnChkTerms;

  /**
   * alnLayout and alncLayout are the two LinearLayout containers, and because they share a type,
   * passing one for the other would compile.
   */
  @NonNull
  public final LinearLayout alnLayout;

  @NonNull
  public final TextInputLayout alnTilNumber;

  @NonNull
  public final MaterialTextView alnTxvTerm;

  @NonNull
  public final MaterialButton alncBtnNext;

  @NonNull
  public final MaterialButton alncBtnResend;

  @NonNull
  public final LinearLayout alncLayout;

  @NonNull
  public final PinView alncPinCode;

  @NonNull
  public final MaterialTextView alncTxvCount;

  @NonNull
  public final MaterialTextView alncTxvNumber;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActVerifyPhoneBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton alnBtnNext, @NonNull CountryCodePicker alnCcp, @NonNull MaterialCheckBox alnChkTerms, @NonNull LinearLayout alnLayout, @NonNull TextInputLayout alnTilNumber, @NonNull MaterialTextView alnTxvTerm, @NonNull MaterialButton alncBtnNext, @NonNull MaterialButton alncBtnResend, @NonNull LinearLayout alncLayout, @NonNull PinView alncPinCode, @NonNull MaterialTextView alncTxvCount, @NonNull MaterialTextView alncTxvNumber, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.alnBtnNext = alnBtnNext;
    this.alnCcp = alnCcp;
    this.alnChkTerms = alnChkTerms;
    this.alnLayout = alnLayout;
    this.alnTilNumber = alnTilNumber;
    this.alnTxvTerm = alnTxvTerm;
    this.alncBtnNext = alncBtnNext;
    this.alncBtnResend = alncBtnResend;
    this.alncLayout = alncLayout;
    this.alncPinCode = alncPinCode;
    this.alncTxvCount = alncTxvCount;
    this.alncTxvNumber = alncTxvNumber;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root, while the parent, if any,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.act_verify_phone, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVerifyPhoneBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is named in the exception.
    int id;
    missingId: {
      // Lookup order is all aln_ ids, then the alnc_ ids, then toolbar, and the first absent id in
      // that order is the one reported.
      id = R.id.aln_btnNext;
      MaterialButton alnBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (alnBtnNext == null) {
        break missingId;
      }

      id = R.id.aln_ccp;
      CountryCodePicker alnCcp = ViewBindings.findChildViewById(rootView, id);
      if (alnCcp == null) {
        break missingId;
      }

      id = R.id.aln_chkTerms;
      MaterialCheckBox alnChkTerms = ViewBindings.findChildViewById(rootView, id);
      if (alnChkTerms == null) {
        break missingId;
      }

      id = R.id.aln_layout;
      LinearLayout alnLayout = ViewBindings.findChildViewById(rootView, id);
      if (alnLayout == null) {
        break missingId;
      }

      id = R.id.aln_tilNumber;
      TextInputLayout alnTilNumber = ViewBindings.findChildViewById(rootView, id);
      if (alnTilNumber == null) {
        break missingId;
      }

      id = R.id.aln_txvTerm;
      MaterialTextView alnTxvTerm = ViewBindings.findChildViewById(rootView, id);
      if (alnTxvTerm == null) {
        break missingId;
      }

      // The alnc_ ids are separate resources from the aln_ ones above, so aln_btnNext and
      // alnc_btnNext resolve to two different views.
      id = R.id.alnc_btnNext;
      MaterialButton alncBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (alncBtnNext == null) {
        break missingId;
      }

      id = R.id.alnc_btnResend;
      MaterialButton alncBtnResend = ViewBindings.findChildViewById(rootView, id);
      if (alncBtnResend == null) {
        break missingId;
      }

      id = R.id.alnc_layout;
      LinearLayout alncLayout = ViewBindings.findChildViewById(rootView, id);
      if (alncLayout == null) {
        break missingId;
      }

      id = R.id.alnc_pinCode;
      PinView alncPinCode = ViewBindings.findChildViewById(rootView, id);
      if (alncPinCode == null) {
        break missingId;
      }

      id = R.id.alnc_txvCount;
      MaterialTextView alncTxvCount = ViewBindings.findChildViewById(rootView, id);
      if (alncTxvCount == null) {
        break missingId;
      }

      id = R.id.alnc_txvNumber;
      MaterialTextView alncTxvNumber = ViewBindings.findChildViewById(rootView, id);
      if (alncTxvNumber == null) {
        break missingId;
      }

      // toolbar has no prefix and is the same id that the other verify bindings look up.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // These are fourteen positional arguments, root first. Neighbouring arguments share types:
      // two LinearLayouts, three MaterialTextViews and three MaterialButtons. The order must
      // therefore match the constructor exactly, and the root must be a RelativeLayout.
      return new ActVerifyPhoneBinding((RelativeLayout) rootView, alnBtnNext, alnCcp, alnChkTerms, alnLayout, alnTilNumber, alnTxvTerm, alncBtnNext, alncBtnResend, alncLayout, alncPinCode, alncTxvCount, alncTxvNumber, toolbar);
    }
    // Example: if alnc_pinCode is the first missing view, nine lookups succeeded before it, id
    // holds R.id.alnc_pinCode, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
