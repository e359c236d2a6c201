/*
 * Binds the dialog_contact layout, a card with accept and cancel buttons and a message text view,
 * to typed fields. Both inflate overloads inflate detached and end in bind. bind finds the three
 * children in order and either builds the binding or throws, naming the first one missing, so a
 * constructed instance never holds a null reference.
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

public final class DialogContactBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton dcBtnAccept;

  @NonNull
  public final MaterialButton dcBtnCancel;

  /**
   * This text view is found under the dc_txvMessage id; its field name differs from the id.
   */
  @NonNull
  public final MaterialTextView messageView;

  private DialogContactBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton dcBtnAccept, @NonNull MaterialButton dcBtnCancel,
      @NonNull MaterialTextView messageView) {
    this.rootView = rootView;
    this.dcBtnAccept = dcBtnAccept;
    this.dcBtnCancel = dcBtnCancel;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false still lets the inflater build layout params for
    // the root from that parent, so the sizing attributes in the layout take effect.
    View root = inflater.inflate(R.layout.dialog_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.dc_txvMessage;
      MaterialTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, which throws ClassCastException if the layout root
      // is a different view type.
      return new DialogContactBinding((MaterialCardView) rootView, dcBtnAccept, dcBtnCancel,
          messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
