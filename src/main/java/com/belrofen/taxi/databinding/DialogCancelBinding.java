/*
 * Binds the dialog_cancel layout, whose root is a LinearLayout, to its two required buttons, a no
 * action and a yes action. Both inflate overloads inflate the layout and hand the root to bind.
 * bind looks the buttons up in a fixed order and builds the instance only when both are found.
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

import com.google.android.material.button.MaterialButton;
import com.belrofen.taxi.R;

public final class DialogCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dtaBtnNo;

  @NonNull
  public final MaterialButton dtaBtnYes;

  private DialogCancelBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dtaBtnNo,
      @NonNull MaterialButton dtaBtnYes) {
    this.rootView = rootView;
    this.dtaBtnNo = dtaBtnNo;
    this.dtaBtnYes = dtaBtnYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so when a lookup returns null the break leaves id
    // naming that view. For example, if dta_btnNo is present but dta_btnYes is absent, the message
    // names dta_btnYes.
    missingId: {
      id = R.id.dta_btnNo;
      MaterialButton dtaBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (dtaBtnNo == null) {
        break missingId;
      }

      id = R.id.dta_btnYes;
      MaterialButton dtaBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (dtaBtnYes == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new DialogCancelBinding((LinearLayout) rootView, dtaBtnNo, dtaBtnYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
