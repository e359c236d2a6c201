/*
 * Carries a single RelativeLayout root and no child view fields; getRoot hands back the instance
 * stored by the private constructor.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogDetallesEnvio2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogDetallesEnvio2Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
