/*
 * Placeholder binding with no views; getRoot throws UnsupportedOperationException stating
 * viewBinding is disabled, so no root exists.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityContactsOperationBinding implements ViewBinding {

  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException("viewBinding is disabled!");
  }
}
