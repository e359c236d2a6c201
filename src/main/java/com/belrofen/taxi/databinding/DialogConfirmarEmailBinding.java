/*
 * Exposes just a RelativeLayout root through getRoot, with no child view fields; the constructor
 * is private, so only this class can build an instance.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogConfirmarEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogConfirmarEmailBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
