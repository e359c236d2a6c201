/*
 * Wraps the item_flight layout, a MaterialCardView root containing a divider, an icon and three
 * text views. inflate produces the unattached tree, attaches it when asked, and delegates to bind.
 * bind finds each of the five children by id in a fixed order and returns a holder only when every
 * lookup succeeds; otherwise it throws with the first missing id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belrofen.taxi.R;

public final class ItemFlightBinding implements ViewBinding {
  /**
   * bind casts its argument to MaterialCardView, so the layout's root must be that type or binding
   * fails with ClassCastException.
   */
  private final MaterialCardView rootView;

  /**
   * Typed as a plain View, so any view class works for the divider element.
   */
  public final View divider;

  public final AppCompatImageView icon;

  public final AppCompatTextView city;

  public final AppCompatTextView code;

  public final AppCompatTextView time;

  private ItemFlightBinding(@NonNull MaterialCardView rootView, @NonNull View divider,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView city,
      @NonNull AppCompatTextView code, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.city = city;
    this.code = code;
    this.time = time;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated card itself, which bind needs. The parent still shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.item_flight, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The divider is looked up first, so if it and the icon are both absent, the divider's id is
      // the one reported.
      id = R.id.if_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.if_ivFlight;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.if_txvCity;
      AppCompatTextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.if_txvCode;
      AppCompatTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.if_txvTime;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemFlightBinding((MaterialCardView) rootView, divider, icon, city, code, time);
    }
    // Example: com.belrofen.taxi:id/if_txvCode when only the code view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
