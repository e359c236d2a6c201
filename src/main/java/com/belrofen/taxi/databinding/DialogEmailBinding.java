/*
 * Binds the dialog_email layout, a card root with close and continue buttons plus title and
 * message text views, to final typed fields. Inflation goes through inflate, which always ends in
 * bind. bind looks up four ids in order. It returns the binding only when all four exist, and
 * otherwise throws with the name of the first missing id.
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

public final class DialogEmailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton drBtnClose;

  @NonNull
  public final MaterialButton drBtnContinue;

  /**
   * This field is found under dr_txvMessage, and titleView under dr_txvTitle; the field names do
   * not match the ids.
   */
  @NonNull
  public final MaterialTextView messageView;

  @NonNull
  public final MaterialTextView titleView;

  private DialogEmailBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton drBtnClose, @NonNull MaterialButton drBtnContinue,
      @NonNull MaterialTextView messageView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.drBtnClose = drBtnClose;
    this.drBtnContinue = drBtnContinue;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_email, parent, false);
    // Attaching happens only after inflation, so the view the inflater returns is always the
    // layout root that bind expects; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.dr_txvMessage;
      MaterialTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.dr_txvTitle;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DialogEmailBinding((MaterialCardView) rootView, drBtnClose, drBtnContinue,
          messageView, titleView);
    }
    // The resource name includes the package and the type, so a missing title view gives a message
    // ending in id/dr_txvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
