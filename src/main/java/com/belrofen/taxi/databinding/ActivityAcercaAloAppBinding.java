/*
 * Holds a ScrollView as this binding's root; the private constructor sets it once and getRoot
 * returns that same instance unchanged.
 */
package com.belrofen.taxi.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAcercaAloAppBinding implements ViewBinding {
  private final ScrollView rootView;

  private ActivityAcercaAloAppBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
