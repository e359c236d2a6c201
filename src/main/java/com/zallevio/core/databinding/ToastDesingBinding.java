/*
 * bind finds the message text inside a toast card by id and fails at once when it is absent. It
 * then wraps the card and the text in a binding whose root is the card.
 */
package com.zallevio.core.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.zallevio.core.R;

/**
 * Binding of layout toast_desing: the card root and its message text.
 */
public final class ToastDesingBinding implements ViewBinding {

  public final MaterialCardView card;

  public final MaterialTextView toastDesignMessage;

  public ToastDesingBinding(final MaterialCardView card, final MaterialTextView text) {
    this.card = card;
    this.toastDesignMessage = text;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return card;
  }

  @NonNull
  public static ToastDesingBinding bind(@NonNull View rootView) {
    int id = R.id.toast_design_message;
    MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
    // The error names the missing view by its resource name, resolved from the root view's
    // resources.
    if (text == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // A root that is not a MaterialCardView throws ClassCastException here.
    return new ToastDesingBinding((MaterialCardView) rootView, text);
  }
}
