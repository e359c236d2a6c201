/*
 * View-less binding whose getRoot always throws UnsupportedOperationException, saying viewBinding
 * is disabled.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCouldSyncBinding implements ViewBinding {

  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException("viewBinding is disabled!");
  }
}
