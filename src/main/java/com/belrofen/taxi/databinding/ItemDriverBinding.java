/*
 * Implements ViewBinding, but getRoot throws UnsupportedOperationException on every call, so no
 * root view is returned.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDriverBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
