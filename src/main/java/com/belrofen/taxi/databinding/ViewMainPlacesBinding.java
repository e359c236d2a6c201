/*
 * Wraps a RelativeLayout root with no child references and no bind or inflate method; the private
 * constructor allows creation only inside the class.
 */
package com.belrofen.taxi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewMainPlacesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewMainPlacesBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
