/*
 * Wraps the item_history_completed layout: a LinearLayout root with four image views and three
 * text views. The inflate path builds the tree detached, adds it to the parent if requested and
 * forwards it to bind, while bind alone serves views inflated elsewhere. bind looks up the seven
 * children by id in order, exits the labeled block at the first one missing and throws with that
 * id. It constructs the holder only after all seven are found.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemHistoryCompletedBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout, so a layout with a different root element throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView detailButton;

  public final AppCompatImageView map;

  public final AppCompatImageView paymentIcon;

  public final AppCompatImageView ihcIvServicePhoto;

  public final MaterialTextView date;

  public final MaterialTextView price;

  public final MaterialTextView vehicle;

  private ItemHistoryCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView detailButton, @NonNull AppCompatImageView map,
      @NonNull AppCompatImageView paymentIcon, @NonNull AppCompatImageView ihcIvServicePhoto,
      @NonNull MaterialTextView date, @NonNull MaterialTextView price,
      @NonNull MaterialTextView vehicle) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.map = map;
    this.paymentIcon = paymentIcon;
    this.ihcIvServicePhoto = ihcIvServicePhoto;
    this.date = date;
    this.price = price;
    this.vehicle = vehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is this item's root, which bind
    // requires. The parent still contributes layout parameters.
    View root = inflater.inflate(R.layout.item_history_completed, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryCompletedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked before the others, so if this view and the map view are both absent, the reported
      // id is this one.
      id = R.id.ihc_btnServiceDetail;
      AppCompatImageView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      // Assigned to an AppCompatImageView, so a view with this id of an incompatible class throws
      // ClassCastException on assignment.
      id = R.id.ihc_hvServiceMap;
      AppCompatImageView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.ihc_ivServicePayment;
      AppCompatImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.ihc_ivServicePhoto;
      AppCompatImageView ihcIvServicePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ihcIvServicePhoto == null) {
        break missingId;
      }

      id = R.id.ihc_txvServiceDate;
      MaterialTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ihc_txvServicePrice;
      MaterialTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.ihc_txvServiceVehicle;
      MaterialTextView vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      // The constructor arguments follow the lookup order.
      return new ItemHistoryCompletedBinding((LinearLayout) rootView, detailButton, map,
          paymentIcon, ihcIvServicePhoto, date, price, vehicle);
    }
    // Example: com.belrofen.taxi:id/ihc_txvServiceVehicle when only the vehicle view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
