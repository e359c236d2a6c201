package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Only getRoot exists here, and it always returns null.
 */
public final class ItemPromocionesBinding implements ViewBinding {
  @Override
  public View getRoot() {
    // This binding holds no views.
    return null;
  }
}
