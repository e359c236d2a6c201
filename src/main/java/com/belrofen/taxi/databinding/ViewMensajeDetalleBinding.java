/*
 * Wraps only a root view with no child references. Its constructor is private, and no inflate or
 * bind factory exists here.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewMensajeDetalleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewMensajeDetalleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
