/*
 * Gives typed access to the dialog_ongoing layout: three buttons and a message text view. inflate
 * builds the view tree and passes its root to bind, and bind can also be called alone on a root
 * inflated elsewhere. bind looks the four views up in a fixed order and either returns a fully
 * filled holder or throws, so callers never need to test the fields for null.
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
import com.google.android.material.textview.MaterialTextView;

/**
 * Typed handles to the views of dialog_ongoing; bind throws rather than leave any field null.
 */
public final class DialogOngoingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton drBtnClose;

  @NonNull
  public final MaterialButton drBtnContinue;

  @NonNull
  public final MaterialButton drBtnMore;

  @NonNull
  public final MaterialTextView txvMessage;

  private DialogOngoingBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton drBtnClose, @NonNull MaterialButton drBtnContinue, @NonNull MaterialButton drBtnMore, @NonNull MaterialTextView txvMessage) {
    this.rootView = rootView;
    this.drBtnClose = drBtnClose;
    this.drBtnContinue = drBtnContinue;
    this.drBtnMore = drBtnMore;
    this.txvMessage = txvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOngoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOngoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, and the parent only supplies layout params. The manual
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ongoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOngoingBinding bind(@NonNull View rootView) {
    int id;
    // Each null breaks out of this labeled block with id still holding the id that failed. Only a
    // full set of views reaches the return, so the code after the block runs only on failure.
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

      id = R.id.dr_btnMore;
      MaterialButton drBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (drBtnMore == null) {
        break missingId;
      }

      id = R.id.dr_txvMessage;
      MaterialTextView txvMessage = ViewBindings.findChildViewById(rootView, id);
      if (txvMessage == null) {
        break missingId;
      }

      return new DialogOngoingBinding((LinearLayout) rootView, drBtnClose, drBtnContinue, drBtnMore, txvMessage);
    }
    // getResourceName gives the package:type/entry form, so a missing dr_btnMore yields a message
    // ending in id/dr_btnMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
