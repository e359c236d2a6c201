/*
 * Wraps only a RelativeLayout root, stored by the private constructor and returned by getRoot; no
 * child views are bound and no inflate or bind methods are declared.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogEsperandoConductorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogEsperandoConductorBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
