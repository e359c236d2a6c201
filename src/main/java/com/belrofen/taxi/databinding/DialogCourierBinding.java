/*
 * Binds the dialog_courier layout, a card root holding a nested card, four text views and two
 * buttons, into one object with a typed field per child. Callers use an inflate overload or bind,
 * and both paths end in bind. bind resolves seven ids in a fixed order and throws at the first
 * absent one. After construction every field is final and non-null, and no other state is kept.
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
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class DialogCourierBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This field is a MaterialCardView rather than a button, despite the Btn in its name, so
   * button-only APIs are not available on it.
   */
  @NonNull
  public final MaterialCardView acBtnProhibited;

  @NonNull
  public final MaterialTextView acTxvDisclaimer;

  /**
   * This field is bound to ac_txvProhibited, and prohibitedBodyView to ac_txvProhibitedBody. Both
   * field names differ from their ids, unlike acTxvProhibitedTitle.
   */
  @NonNull
  public final MaterialTextView prohibitedView;

  @NonNull
  public final MaterialTextView prohibitedBodyView;

  @NonNull
  public final MaterialTextView acTxvProhibitedTitle;

  /**
   * The dr_btnClose and dr_btnContinue lookups search only beneath this root, so other layouts
   * that use the same ids do not clash with them.
   */
  @NonNull
  public final MaterialButton drBtnClose;

  @NonNull
  public final MaterialButton drBtnContinue;

  private DialogCourierBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView acBtnProhibited, @NonNull MaterialTextView acTxvDisclaimer,
      @NonNull MaterialTextView prohibitedView, @NonNull MaterialTextView prohibitedBodyView,
      @NonNull MaterialTextView acTxvProhibitedTitle, @NonNull MaterialButton drBtnClose,
      @NonNull MaterialButton drBtnContinue) {
    this.rootView = rootView;
    this.acBtnProhibited = acBtnProhibited;
    this.acTxvDisclaimer = acTxvDisclaimer;
    this.prohibitedView = prohibitedView;
    this.prohibitedBodyView = prohibitedBodyView;
    this.acTxvProhibitedTitle = acTxvProhibitedTitle;
    this.drBtnClose = drBtnClose;
    this.drBtnContinue = drBtnContinue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_courier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourierBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The seven lookups run in order. If ac_btnProhibited and ac_txvDisclaimer are found but
      // ac_txvProhibited is missing, id still holds ac_txvProhibited at the break, and the last
      // four lookups never run.
      id = R.id.ac_btnProhibited;
      MaterialCardView acBtnProhibited = ViewBindings.findChildViewById(rootView, id);
      if (acBtnProhibited == null) {
        break missingId;
      }

      id = R.id.ac_txvDisclaimer;
      MaterialTextView acTxvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (acTxvDisclaimer == null) {
        break missingId;
      }

      id = R.id.ac_txvProhibited;
      MaterialTextView prohibitedView = ViewBindings.findChildViewById(rootView, id);
      if (prohibitedView == null) {
        break missingId;
      }

      id = R.id.ac_txvProhibitedBody;
      MaterialTextView prohibitedBodyView = ViewBindings.findChildViewById(rootView, id);
      if (prohibitedBodyView == null) {
        break missingId;
      }

      id = R.id.ac_txvProhibitedTitle;
      MaterialTextView acTxvProhibitedTitle = ViewBindings.findChildViewById(rootView, id);
      if (acTxvProhibitedTitle == null) {
        break missingId;
      }

      id = R.id.dr_btnClose;
      MaterialButton drBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (drBtnClose == null) {
        break missingId;
      }

      id = R.id.dr_btnContinue;
      MaterialButton drBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (drBtnContinue == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, because several
      // parameters share the MaterialTextView type and a swap would compile without error.
      return new DialogCourierBinding((MaterialCardView) rootView, acBtnProhibited, acTxvDisclaimer,
          prohibitedView, prohibitedBodyView, acTxvProhibitedTitle, drBtnClose, drBtnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
