/*
 * Keeps a single RelativeLayout as its root and binds no child views; instances come only from the
 * private constructor, and getRoot returns that root.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCentroCostoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogCentroCostoBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
