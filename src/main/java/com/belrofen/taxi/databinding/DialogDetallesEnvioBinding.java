/*
 * Stores one RelativeLayout as the binding root, reachable through getRoot; no child views are
 * bound and the constructor is private.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogDetallesEnvioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogDetallesEnvioBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
