/*
 * Binds the dialog_back layout to its two buttons, dbBtnNo and dbBtnYes, under a LinearLayout
 * root. Both inflate overloads pass the new tree to bind. bind checks the buttons in order and
 * throws, naming the first one that is absent.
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

public final class DialogBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton dbBtnNo;

  @NonNull
  public final MaterialButton dbBtnYes;

  private DialogBackBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dbBtnNo,
      @NonNull MaterialButton dbBtnYes) {
    this.root = rootView;
    this.dbBtnNo = dbBtnNo;
    this.dbBtnYes = dbBtnYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the addView below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Lookups run No, then Yes; if only db_btnYes is missing, the No lookup succeeds and the error
    // names db_btnYes.
    missingId: {
      id = R.id.db_btnNo;
      MaterialButton dbBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (dbBtnNo == null) {
        break missingId;
      }

      id = R.id.db_btnYes;
      MaterialButton dbBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (dbBtnYes == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new DialogBackBinding((LinearLayout) rootView, dbBtnNo, dbBtnYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
