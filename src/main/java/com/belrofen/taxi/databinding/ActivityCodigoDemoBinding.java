/*
 * Stub binding holding no views; its getRoot throws UnsupportedOperationException, so it cannot
 * supply a root view.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCodigoDemoBinding implements ViewBinding {

  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException("viewBinding is disabled!");
  }
}
