/*
 * Gives typed access to the dialog_reference layout: close and update buttons and an editable text
 * field. inflate creates the tree and hands its root to bind. bind resolves the three views in
 * order and throws on the first absent one, so a returned holder has no null fields.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belrofen.taxi.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed handles to the views of dialog_reference; bind throws rather than leave any field null.
 */
public final class DialogReferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton drBtnClose;

  @NonNull
  public final MaterialButton drBtnUpdate;

  @NonNull
  public final AppCompatEditText txtMessage;

  private DialogReferenceBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton drBtnClose, @NonNull MaterialButton drBtnUpdate, @NonNull AppCompatEditText txtMessage) {
    this.rootView = rootView;
    this.drBtnClose = drBtnClose;
    this.drBtnUpdate = drBtnUpdate;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. With attachToParent true it is added to parent by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReferenceBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves the block with id naming the failed view. Only when all three are
    // found is the holder returned from inside.
    missingId: {
      id = R.id.dr_btnClose;
      MaterialButton drBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (drBtnClose == null) {
        break missingId;
      }

      id = R.id.dr_btnUpdate;
      MaterialButton drBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (drBtnUpdate == null) {
        break missingId;
      }

      // The field is txtMessage but its layout id is dr_txtMessage, and the id is the name a
      // missing-view message shows.
      id = R.id.dr_txtMessage;
      AppCompatEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new DialogReferenceBinding((LinearLayout) rootView, drBtnClose, drBtnUpdate, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
