/*
 * Gives typed access to the dialog_ongoing_retry layout, which has a close button and a continue
 * button under a LinearLayout root. inflate creates the tree and hands the root to bind. bind
 * resolves both buttons and throws instead of returning a partial holder.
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

/**
 * Typed handles to the views of dialog_ongoing_retry; bind throws rather than leave any field null.
 */
public final class DialogOngoingRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton drBtnClose;

  @NonNull
  public final MaterialButton drBtnContinue;

  private DialogOngoingRetryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton drBtnClose, @NonNull MaterialButton drBtnContinue) {
    this.rootView = rootView;
    this.drBtnClose = drBtnClose;
    this.drBtnContinue = drBtnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOngoingRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOngoingRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent below only when asked, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_ongoing_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOngoingRetryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the lines after this block with id set to the id that failed.
    // dr_btnClose is tried first, so it is the one named if both are absent.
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

      // The root is cast to LinearLayout, so binding a root of another view type throws
      // ClassCastException.
      return new DialogOngoingRetryBinding((LinearLayout) rootView, drBtnClose, drBtnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
