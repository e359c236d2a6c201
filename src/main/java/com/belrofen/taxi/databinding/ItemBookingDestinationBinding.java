/*
 * Binds the item_booking_destination layout, a LinearLayout root with one required text view.
 * inflate builds the tree, adds it to a parent only when asked, and bind finds the text view by id
 * and wraps it with the root.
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

import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemBookingDestinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView destinationText;

  private ItemBookingDestinationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView destinationText) {
    this.rootView = rootView;
    this.destinationText = destinationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled apart from the inflater call, so the parent shapes the layout
    // params but is only joined by addView, which needs it non-null.
    View root = inflater.inflate(R.layout.item_booking_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDestinationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ibd_txvDestination;
      MaterialTextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      return new ItemBookingDestinationBinding((LinearLayout) rootView, destinationText);
    }
    // Reached only by the break, when ibd_txvDestination was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
