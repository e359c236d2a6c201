/*
 * Holds a RelativeLayout root with no child view references; it is set once by the private
 * constructor and returned unchanged by getRoot.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogEnviarSmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogEnviarSmsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
