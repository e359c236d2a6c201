/*
 * Wraps the item_radio_button layout, whose root view is itself the radio button, so bind does no
 * child lookup and casts the root. inflate creates that root unattached, adds it to parent when
 * asked, and passes it to bind.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.belrofen.taxi.R;

/**
 * The layout is a single radio button, so root and irbRadioButton are the same view.
 */
public final class ItemRadioButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialRadioButton rootView;

  @NonNull
  public final MaterialRadioButton irbRadioButton;

  private ItemRadioButtonBinding(@NonNull MaterialRadioButton rootView,
      @NonNull MaterialRadioButton irbRadioButton) {
    this.rootView = rootView;
    this.irbRadioButton = irbRadioButton;
  }

  @Override
  @NonNull
  public MaterialRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the radio button itself is returned, not parent.
    View root = inflater.inflate(R.layout.item_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioButtonBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, and casting null would succeed, so
    // without this check a null root would yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than MaterialRadioButton throws ClassCastException here.
    MaterialRadioButton irbRadioButton = (MaterialRadioButton) rootView;

    return new ItemRadioButtonBinding((MaterialRadioButton) rootView, irbRadioButton);
  }
}
