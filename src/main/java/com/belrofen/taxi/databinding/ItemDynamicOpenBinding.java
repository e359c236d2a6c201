/*
 * Holds the views of the item_dynamic_open layout, a LinearLayout root with a TextInputLayout and
 * three text views. inflate builds the view tree unattached, optionally adds it to the parent, and
 * hands it to bind. bind resolves every child by id and creates the holder only if all four exist;
 * otherwise it throws, naming the first absent id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemDynamicOpenBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so this is always that type. A different root element in
   * the layout makes bind throw ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextInputLayout inputLayout;

  public final MaterialTextView description;

  public final MaterialTextView name;

  public final MaterialTextView obligatory;

  private ItemDynamicOpenBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputLayout, @NonNull MaterialTextView description,
      @NonNull MaterialTextView name, @NonNull MaterialTextView obligatory) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.description = description;
    this.name = name;
    this.obligatory = obligatory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the inflated root rather than the parent. The parent
    // is still used for its layout parameters.
    View root = inflater.inflate(R.layout.item_dynamic_open, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicOpenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so when several children are missing the message names the input layout's
      // id before any of the others.
      id = R.id.ido_tilOpen;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.ido_txvDescription;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ido_txvName;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ido_txvObligatory;
      MaterialTextView obligatory = ViewBindings.findChildViewById(rootView, id);
      if (obligatory == null) {
        break missingId;
      }

      return new ItemDynamicOpenBinding((LinearLayout) rootView, inputLayout, description, name,
          obligatory);
    }
    // getResourceName returns "package:type/entry", for example com.belrofen.taxi:id/ido_tilOpen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
