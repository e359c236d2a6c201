package com.belrofen.taxi.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the FrameLayout root. No child views are bound, and no factory method exists.
 */
public final class ActivityPromocionesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityPromocionesBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
