/*
 * Wraps a RelativeLayout as the binding root and exposes no child views; the private constructor
 * means only code in this class can create instances.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCanceladoOperadorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogCanceladoOperadorBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
