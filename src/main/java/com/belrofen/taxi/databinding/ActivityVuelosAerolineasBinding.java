/*
 * Implements ViewBinding without fields; its getRoot always returns null.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityVuelosAerolineasBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
