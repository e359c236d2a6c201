/*
 * Holds one root view as a ViewBinding with no child view fields, and getRoot returns it
 * unchanged.
 */
package com.belrofen.taxi.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class MarkerDriverBinding implements ViewBinding {
  private final View rootView;

  /**
   * Private, so only code inside this class can create instances.
   */
  private MarkerDriverBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
