/*
 * Keeps a single RelativeLayout root and binds no child views; getRoot returns the instance passed
 * to the private constructor.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFavoritoAliasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogFavoritoAliasBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
