/*
 * Binds the item_history_booking layout, a LinearLayout root containing a detail image view and
 * eight text views. inflate creates the item detached from any parent, adds it when attachToParent
 * is set, and passes it to bind; bind can also be called on a view inflated elsewhere. bind
 * resolves the nine children by id in a fixed sequence and breaks out at the first absent one, so
 * that its id goes into the thrown message. The holder is built only when all nine are found, and
 * each final field keeps the view found during binding.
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

public final class ItemHistoryBookingBinding implements ViewBinding {
  /**
   * Set from a cast in bind, so the layout's root element must be a LinearLayout or binding throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView detailButton;

  public final MaterialTextView day;

  public final MaterialTextView destinationMain;

  public final MaterialTextView destinationSecondary;

  public final MaterialTextView month;

  public final MaterialTextView originMain;

  public final MaterialTextView originSecondary;

  public final MaterialTextView time;

  public final MaterialTextView typeAndPayment;

  private ItemHistoryBookingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView detailButton, @NonNull MaterialTextView day,
      @NonNull MaterialTextView destinationMain, @NonNull MaterialTextView destinationSecondary,
      @NonNull MaterialTextView month, @NonNull MaterialTextView originMain,
      @NonNull MaterialTextView originSecondary, @NonNull MaterialTextView time,
      @NonNull MaterialTextView typeAndPayment) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.day = day;
    this.destinationMain = destinationMain;
    this.destinationSecondary = destinationSecondary;
    this.month = month;
    this.originMain = originMain;
    this.originSecondary = originSecondary;
    this.time = time;
    this.typeAndPayment = typeAndPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that inflate hands back the item root for bind rather
    // than the parent. The parent is still consulted for layout parameters.
    View root = inflater.inflate(R.layout.item_history_booking, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBookingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // First in the sequence. If this button and the time view are both missing, only the
      // button's id is reported, because the search stops at the first gap.
      id = R.id.ihb_btnServiceDetail;
      AppCompatImageView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.ihb_txvServiceDay;
      MaterialTextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.ihb_txvServiceDestinationMain;
      MaterialTextView destinationMain = ViewBindings.findChildViewById(rootView, id);
      if (destinationMain == null) {
        break missingId;
      }

      id = R.id.ihb_txvServiceDestinationSecundary;
      MaterialTextView destinationSecondary = ViewBindings.findChildViewById(rootView, id);
      if (destinationSecondary == null) {
        break missingId;
      }

      id = R.id.ihb_txvServiceMonth;
      MaterialTextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.ihb_txvServiceOriginMain;
      MaterialTextView originMain = ViewBindings.findChildViewById(rootView, id);
      if (originMain == null) {
        break missingId;
      }

      id = R.id.ihb_txvServiceOriginSecundary;
      MaterialTextView originSecondary = ViewBindings.findChildViewById(rootView, id);
      if (originSecondary == null) {
        break missingId;
      }

      id = R.id.ihb_txvServiceTime;
      MaterialTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.ihb_txvServiceTypeAndPayment;
      MaterialTextView typeAndPayment = ViewBindings.findChildViewById(rootView, id);
      if (typeAndPayment == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order
      // above.
      return new ItemHistoryBookingBinding((LinearLayout) rootView, detailButton, day, destinationMain,
          destinationSecondary, month, originMain, originSecondary, time, typeAndPayment);
    }
    // Example: com.belrofen.taxi:id/ihb_txvServiceMonth when the month view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
