/*
 * Binds the dialog_error layout, a LinearLayout root with one accept button and a message text
 * view, to final fields. Both inflate overloads inflate detached and delegate to bind. bind
 * requires both children and throws, naming the first one absent.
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
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class DialogErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton deBtnAccept;

  /**
   * This field is bound to the de_txvMessage id; its name differs from the id.
   */
  @NonNull
  public final MaterialTextView messageView;

  private DialogErrorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton deBtnAccept, @NonNull MaterialTextView messageView) {
    this.rootView = rootView;
    this.deBtnAccept = deBtnAccept;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      // This runs only after inflation has fixed the inflated root as bind's input; parent must be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.de_btnAccept;
      MaterialButton deBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (deBtnAccept == null) {
        break missingId;
      }

      id = R.id.de_txvMessage;
      MaterialTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The LinearLayout cast ties this class to the layout's root type; changing that root to
      // another view type makes this line throw ClassCastException.
      return new DialogErrorBinding((LinearLayout) rootView, deBtnAccept, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
