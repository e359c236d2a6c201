/*
 * Wraps a LinearLayout root with no child references; getRoot returns exactly the view handed to
 * the private constructor.
 */
package com.belrofen.taxi.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPaymentRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityPaymentRegisterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
