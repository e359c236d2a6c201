/*
 * getRoot throws UnsupportedOperationException on each call, so this ViewBinding never yields a
 * root view.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHistorialCarrerasBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
