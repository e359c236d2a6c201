/*
 * Binds the item_address_frequent layout. inflate creates the root from the layout, attaches it to
 * the parent only when asked, and passes it to bind. bind requires two text views by id and stores
 * them with the root in final fields. A missing child stops binding with a NullPointerException
 * that names the missing id.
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

public final class ItemAddressFrequentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView addressMain;

  @NonNull
  public final MaterialTextView addressSecondary;

  private ItemAddressFrequentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView addressMain, @NonNull MaterialTextView addressSecondary) {
    this.rootView = rootView;
    this.addressMain = addressMain;
    this.addressSecondary = addressSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressFrequentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_address_frequent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressFrequentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and falls through to the throw. id then
    // holds the id that failed; the checks run irf_txvAddressMain then irf_txvAddressSecondary, so
    // only the first missing one is reported.
    missingId: {
      id = R.id.irf_txvAddressMain;
      MaterialTextView addressMain = ViewBindings.findChildViewById(rootView, id);
      if (addressMain == null) {
        break missingId;
      }

      id = R.id.irf_txvAddressSecondary;
      MaterialTextView addressSecondary = ViewBindings.findChildViewById(rootView, id);
      if (addressSecondary == null) {
        break missingId;
      }

      return new ItemAddressFrequentBinding((LinearLayout) rootView, addressMain, addressSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
