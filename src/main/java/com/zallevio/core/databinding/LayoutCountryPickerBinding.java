/*
 * View binding that returns the view given to its constructor from getRoot, with no inflation or
 * child lookup.
 */
package com.zallevio.core.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only its root view.
 */
public final class LayoutCountryPickerBinding implements ViewBinding {

  private final View rootView;

  public LayoutCountryPickerBinding(final View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
