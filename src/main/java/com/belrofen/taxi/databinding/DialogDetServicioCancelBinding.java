/*
 * Wraps a RelativeLayout root only; the private constructor stores it once, getRoot returns it,
 * and the class declares no inflate or bind methods.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogDetServicioCancelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogDetServicioCancelBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
