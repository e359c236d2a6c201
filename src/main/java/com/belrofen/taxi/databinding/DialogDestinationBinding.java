/*
 * Binds the dialog_destination layout, a card with close and update buttons and three text views,
 * to typed final fields. The inflate overloads inflate the layout without attaching it, attach it
 * to parent on request, and pass the root to bind. bind looks up five ids in a fixed order. It
 * either returns a fully populated binding or throws a NullPointerException naming the first
 * absent id.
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

public final class DialogDestinationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton ddBtnClose;

  @NonNull
  public final MaterialButton ddBtnUpdate;

  /**
   * This field is bound to dd_txvMain, while messageView and subMainTextView come from
   * dd_txvMessage and dd_txvSubMain; none of these field names follow their ids.
   */
  @NonNull
  public final MaterialTextView mainTextView;

  @NonNull
  public final MaterialTextView messageView;

  @NonNull
  public final MaterialTextView subMainTextView;

  private DialogDestinationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton ddBtnClose, @NonNull MaterialButton ddBtnUpdate,
      @NonNull MaterialTextView mainTextView, @NonNull MaterialTextView messageView,
      @NonNull MaterialTextView subMainTextView) {
    this.rootView = rootView;
    this.ddBtnClose = ddBtnClose;
    this.ddBtnUpdate = ddBtnUpdate;
    this.mainTextView = mainTextView;
    this.messageView = messageView;
    this.subMainTextView = subMainTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed whatever attachToParent is, because attaching through the inflater
    // would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDestinationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any null result jump straight to the error path with id still set to
    // the failed lookup. Control cannot fall off the end of the block, because the success path
    // returns inside it.
    missingId: {
      id = R.id.dd_btnClose;
      MaterialButton ddBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ddBtnClose == null) {
        break missingId;
      }

      id = R.id.dd_btnUpdate;
      MaterialButton ddBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ddBtnUpdate == null) {
        break missingId;
      }

      id = R.id.dd_txvMain;
      MaterialTextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.dd_txvMessage;
      MaterialTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.dd_txvSubMain;
      MaterialTextView subMainTextView = ViewBindings.findChildViewById(rootView, id);
      if (subMainTextView == null) {
        break missingId;
      }

      return new DialogDestinationBinding((MaterialCardView) rootView, ddBtnClose, ddBtnUpdate,
          mainTextView, messageView, subMainTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
