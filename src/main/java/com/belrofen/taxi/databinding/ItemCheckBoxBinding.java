/*
 * Binds the item_check_box layout, whose root is a MaterialCardView. inflate builds and optionally
 * attaches the tree, and bind requires one text view by id. The root itself is exposed twice,
 * through getRoot and as icbCardView, so both refer to the same card.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemCheckBoxBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView icbCardView;

  @NonNull
  public final MaterialTextView icbTxvMessage;

  private ItemCheckBoxBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView checkBox, @NonNull MaterialTextView icbTxvMessage) {
    this.rootView = rootView;
    this.icbCardView = checkBox;
    this.icbTxvMessage = icbTxvMessage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is made for the card: the root is cast directly. A root of another class
      // therefore throws ClassCastException before any id is checked, and id stays unassigned
      // until the next step.
      MaterialCardView checkBox = (MaterialCardView) rootView;

      id = R.id.icb_txvMessage;
      MaterialTextView icbTxvMessage = ViewBindings.findChildViewById(rootView, id);
      if (icbTxvMessage == null) {
        break missingId;
      }

      return new ItemCheckBoxBinding((MaterialCardView) rootView, checkBox, icbTxvMessage);
    }
    // Only icb_txvMessage can be missing here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
