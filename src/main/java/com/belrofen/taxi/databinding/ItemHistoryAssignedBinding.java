/*
 * Holds the views of the item_history_assigned layout: a LinearLayout root with two image views
 * and six text views. Callers reach it through inflate, which builds the tree detached, optionally
 * appends it to the parent and calls bind, or by calling bind directly on an existing view. bind
 * fetches the eight children by id one after another, stops at the first one that is missing and
 * throws with its resource name. Only a complete set produces the holder, and its final fields
 * cannot be reassigned after construction.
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

public final class ItemHistoryAssignedBinding implements ViewBinding {
  /**
   * Always a LinearLayout because bind casts the given root to it; any other root type throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView detailButton;

  public final AppCompatImageView ihaIvServicePhoto;

  public final MaterialTextView date;

  public final MaterialTextView destinationMain;

  public final MaterialTextView destinationSecondary;

  public final MaterialTextView driver;

  public final MaterialTextView price;

  public final MaterialTextView status;

  private ItemHistoryAssignedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView detailButton, @NonNull AppCompatImageView ihaIvServicePhoto,
      @NonNull MaterialTextView date, @NonNull MaterialTextView destinationMain,
      @NonNull MaterialTextView destinationSecondary, @NonNull MaterialTextView driver,
      @NonNull MaterialTextView price, @NonNull MaterialTextView status) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.ihaIvServicePhoto = ihaIvServicePhoto;
    this.date = date;
    this.destinationMain = destinationMain;
    this.destinationSecondary = destinationSecondary;
    this.driver = driver;
    this.price = price;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryAssignedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the item root that bind expects. The parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.item_history_assigned, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryAssignedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If the detail button and the date are both
      // absent, the message names the button's id, since it is checked first.
      id = R.id.iha_btnServiceDetail;
      AppCompatImageView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.iha_ivServicePhoto;
      AppCompatImageView ihaIvServicePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ihaIvServicePhoto == null) {
        break missingId;
      }

      id = R.id.iha_txvServiceDate;
      MaterialTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.iha_txvServiceDestinationMain;
      MaterialTextView destinationMain = ViewBindings.findChildViewById(rootView, id);
      if (destinationMain == null) {
        break missingId;
      }

      id = R.id.iha_txvServiceDestinationSecondary;
      MaterialTextView destinationSecondary = ViewBindings.findChildViewById(rootView, id);
      if (destinationSecondary == null) {
        break missingId;
      }

      id = R.id.iha_txvServiceDriver;
      MaterialTextView driver = ViewBindings.findChildViewById(rootView, id);
      if (driver == null) {
        break missingId;
      }

      id = R.id.iha_txvServicePrice;
      MaterialTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.iha_txvServiceStatus;
      MaterialTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ItemHistoryAssignedBinding((LinearLayout) rootView, detailButton, ihaIvServicePhoto, date,
          destinationMain, destinationSecondary, driver, price, status);
    }
    // The message takes the form package:type/entry, for example
    // com.belrofen.taxi:id/iha_txvServicePrice when only the price view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
