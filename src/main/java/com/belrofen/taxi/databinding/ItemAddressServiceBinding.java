/*
 * Binds the item_address_service layout. inflate creates the LinearLayout root, attaches it to a
 * parent only when asked, and calls bind. bind looks up a button and two text views by id and
 * keeps them with the root in final fields. The lookups run in a fixed order, and the first
 * missing one aborts with a NullPointerException carrying the resource name of its id.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemAddressServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton iasBtnChange;

  @NonNull
  public final MaterialTextView directionMain;

  @NonNull
  public final MaterialTextView directionSecondary;

  private ItemAddressServiceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton iasBtnChange, @NonNull MaterialTextView directionMain,
      @NonNull MaterialTextView directionSecondary) {
    this.rootView = rootView;
    this.iasBtnChange = iasBtnChange;
    this.directionMain = directionMain;
    this.directionSecondary = directionSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Calling with attachToParent true and a null
    // parent makes the addView call throw.
    View root = inflater.inflate(R.layout.item_address_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressServiceBinding bind(@NonNull View rootView) {
    // Shared by every lookup: each step overwrites it before searching, so after a break it names
    // the view that was missing. For example, it holds ias_txvDirectionMain when the button was
    // found but that text view was not.
    int id;
    missingId: {
      id = R.id.ias_btnChange;
      MaterialButton iasBtnChange = ViewBindings.findChildViewById(rootView, id);
      if (iasBtnChange == null) {
        break missingId;
      }

      id = R.id.ias_txvDirectionMain;
      MaterialTextView directionMain = ViewBindings.findChildViewById(rootView, id);
      if (directionMain == null) {
        break missingId;
      }

      id = R.id.ias_txvDirectionSecondary;
      MaterialTextView directionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (directionSecondary == null) {
        break missingId;
      }

      return new ItemAddressServiceBinding((LinearLayout) rootView, iasBtnChange, directionMain,
          directionSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
