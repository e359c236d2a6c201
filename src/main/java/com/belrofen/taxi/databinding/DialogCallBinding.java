/*
 * Holds the dialog_call layout's card root and its one required close button, so callers can reach
 * them without repeated lookups. Both inflate overloads inflate the layout and end in bind. bind
 * can also be called on a view inflated elsewhere. It fails fast when the button is absent, so
 * every constructed instance has non-null fields.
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

public final class DialogCallBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton dcBtnClose;

  private DialogCallBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton dcBtnClose) {
    this.rootView = rootView;
    this.dcBtnClose = dcBtnClose;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent. The parent still supplies layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dc_btnClose;
      MaterialButton dcBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (dcBtnClose == null) {
        break missingId;
      }

      return new DialogCallBinding((MaterialCardView) rootView, dcBtnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
