/*
 * Implements ViewBinding with a getRoot that returns null and holds nothing.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemCentroCostoBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
