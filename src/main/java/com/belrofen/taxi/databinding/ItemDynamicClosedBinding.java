/*
 * Wraps the views of the item_dynamic_closed layout: a LinearLayout root that holds an
 * autocomplete field and three text views. Callers can inflate the layout and bind it in one call,
 * or bind a view that was already inflated. Both paths end in bind, which looks up every required
 * child by id and builds the holder only when all four are found. The fields are final, so later
 * code reads the children without further lookups.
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

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemDynamicClosedBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout, so a layout with another
   * root type fails with ClassCastException.
   */
  private final LinearLayout rootView;

  public final MaterialAutoCompleteTextView spinner;

  public final MaterialTextView description;

  public final MaterialTextView name;

  public final MaterialTextView obligatory;

  private ItemDynamicClosedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView spinner, @NonNull MaterialTextView description,
      @NonNull MaterialTextView name, @NonNull MaterialTextView obligatory) {
    this.rootView = rootView;
    this.spinner = spinner;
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
  public static ItemDynamicClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the inflated root, not the parent, comes back for
    // bind. Passing parent still lets its layout parameters apply.
    View root = inflater.inflate(R.layout.item_dynamic_closed, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicClosedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.idc_acSpinner;
      MaterialAutoCompleteTextView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.idc_txvDescription;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.idc_txvName;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.idc_txvObligatory;
      MaterialTextView obligatory = ViewBindings.findChildViewById(rootView, id);
      if (obligatory == null) {
        break missingId;
      }

      return new ItemDynamicClosedBinding((LinearLayout) rootView, spinner, description, name,
          obligatory);
    }
    // Example message: "Missing required view with ID: com.belrofen.taxi:id/idc_txvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
