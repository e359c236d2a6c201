/*
 * Implements ViewBinding with no views; getRoot returns null, so nothing can be shown.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityEditarPerfilBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
