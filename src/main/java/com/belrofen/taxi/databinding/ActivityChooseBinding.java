/*
 * Binding without views; calling getRoot throws UnsupportedOperationException with a
 * viewBinding-disabled message instead of returning a root.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityChooseBinding implements ViewBinding {

  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException("viewBinding is disabled!");
  }
}
