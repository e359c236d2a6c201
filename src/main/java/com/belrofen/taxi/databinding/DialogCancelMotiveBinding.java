/*
 * Binds the dialog_cancel_motive layout to typed references: a card root holding two buttons, a
 * list of reasons and a comment input. Inflating goes through inflate, which always ends in bind.
 * bind resolves the four children in order and either returns a complete binding or throws, naming
 * the first absent one. No state is kept beyond these references, which never change after
 * construction.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.R;

public final class DialogCancelMotiveBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton dcBtnCancel;

  @NonNull
  public final MaterialButton dcBtnNo;

  /**
   * This RecyclerView is bound to the dc_rvReasons id, and the field name does not follow the id,
   * so search by the id when tracing the layout.
   */
  @NonNull
  public final RecyclerView reasonsList;

  @NonNull
  public final TextInputLayout dcTilComment;

  private DialogCancelMotiveBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton dcBtnCancel, @NonNull MaterialButton dcBtnNo,
      @NonNull RecyclerView reasonsList, @NonNull TextInputLayout dcTilComment) {
    this.rootView = rootView;
    this.dcBtnCancel = dcBtnCancel;
    this.dcBtnNo = dcBtnNo;
    this.reasonsList = reasonsList;
    this.dcTilComment = dcTilComment;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelMotiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelMotiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cancel_motive, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelMotiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dc_btnCancel;
      MaterialButton dcBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dcBtnCancel == null) {
        break missingId;
      }

      id = R.id.dc_btnNo;
      MaterialButton dcBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (dcBtnNo == null) {
        break missingId;
      }

      id = R.id.dc_rvReasons;
      RecyclerView reasonsList = ViewBindings.findChildViewById(rootView, id);
      if (reasonsList == null) {
        break missingId;
      }

      id = R.id.dc_tilComment;
      TextInputLayout dcTilComment = ViewBindings.findChildViewById(rootView, id);
      if (dcTilComment == null) {
        break missingId;
      }

      return new DialogCancelMotiveBinding((MaterialCardView) rootView, dcBtnCancel, dcBtnNo,
          reasonsList, dcTilComment);
    }
    // This line is reached only by a break, with id set to the first view not found.
    // getResourceName turns that int into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
