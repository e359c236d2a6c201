/*
 * Holds only a RelativeLayout root with no child view references; getRoot returns the same
 * instance each time, set once in the private constructor.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCelularBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogCelularBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
