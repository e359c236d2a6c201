/*
 * Binds the activity_booking_detail layout to twelve typed child fields under a CoordinatorLayout
 * root. inflate builds the tree and may add it to a parent, then calls bind. bind looks each child
 * up by id in a fixed order and hands the results, in the same positional order, to the private
 * constructor. If any child is missing, bind stops at the first gap and throws a
 * NullPointerException carrying that id's resource name, so it never returns a partly filled
 * binding.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActivityBookingDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton abdBtnCancel;

  /**
   * Two RecyclerView fields sit side by side: rvDestinations from abd_rvDestinations and
   * abdRvPassenger from abd_rvPassenger. The field names differ in prefix, but both ids use abd_.
   */
  @NonNull
  public final RecyclerView rvDestinations;

  @NonNull
  public final RecyclerView abdRvPassenger;

  @NonNull
  public final MaterialTextView txvDateDay;

  @NonNull
  public final MaterialTextView txvDateHour;

  @NonNull
  public final MaterialTextView txvDateMonth;

  @NonNull
  public final MaterialTextView txvTravelId;

  @NonNull
  public final MaterialTextView txvTravelOrigin;

  @NonNull
  public final MaterialTextView txvTravelPayment;

  @NonNull
  public final MaterialTextView txvTravelPrice;

  @NonNull
  public final MaterialTextView txvTravelType;

  /**
   * Its id is acd_toolbar, a different prefix from every other id here, so the lookup must use
   * that name exactly.
   */
  @NonNull
  public final MaterialToolbar acdToolbar;

  /**
   * Seven MaterialTextView parameters run in a row, so swapping two arguments in bind's call would
   * still compile and quietly wire the wrong text view.
   */
  private ActivityBookingDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton abdBtnCancel, @NonNull RecyclerView rvDestinations,
      @NonNull RecyclerView abdRvPassenger, @NonNull MaterialTextView txvDateDay,
      @NonNull MaterialTextView txvDateHour, @NonNull MaterialTextView txvDateMonth,
      @NonNull MaterialTextView txvTravelId, @NonNull MaterialTextView txvTravelOrigin,
      @NonNull MaterialTextView txvTravelPayment, @NonNull MaterialTextView txvTravelPrice,
      @NonNull MaterialTextView txvTravelType, @NonNull MaterialToolbar acdToolbar) {
    this.rootView = rootView;
    this.abdBtnCancel = abdBtnCancel;
    this.rvDestinations = rvDestinations;
    this.abdRvPassenger = abdRvPassenger;
    this.txvDateDay = txvDateDay;
    this.txvDateHour = txvDateHour;
    this.txvDateMonth = txvDateMonth;
    this.txvTravelId = txvTravelId;
    this.txvTravelOrigin = txvTravelOrigin;
    this.txvTravelPayment = txvTravelPayment;
    this.txvTravelPrice = txvTravelPrice;
    this.txvTravelType = txvTravelType;
    this.acdToolbar = acdToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when attaching is wanted, so the returned view is this
    // layout's root and not the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_booking_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookingDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing ends the block.
    int id;
    // Every success path returns from inside the block, so falling out of it means id holds a
    // missing view's id. If abd_rvPassenger and acd_toolbar are both missing, only abd_rvPassenger
    // is reported.
    missingId: {
      id = R.id.abd_btnCancel;
      MaterialButton abdBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (abdBtnCancel == null) {
        break missingId;
      }

      id = R.id.abd_rvDestinations;
      RecyclerView rvDestinations = ViewBindings.findChildViewById(rootView, id);
      if (rvDestinations == null) {
        break missingId;
      }

      id = R.id.abd_rvPassenger;
      RecyclerView abdRvPassenger = ViewBindings.findChildViewById(rootView, id);
      if (abdRvPassenger == null) {
        break missingId;
      }

      id = R.id.abd_txvDateDay;
      MaterialTextView txvDateDay = ViewBindings.findChildViewById(rootView, id);
      if (txvDateDay == null) {
        break missingId;
      }

      id = R.id.abd_txvDateHour;
      MaterialTextView txvDateHour = ViewBindings.findChildViewById(rootView, id);
      if (txvDateHour == null) {
        break missingId;
      }

      id = R.id.abd_txvDateMonth;
      MaterialTextView txvDateMonth = ViewBindings.findChildViewById(rootView, id);
      if (txvDateMonth == null) {
        break missingId;
      }

      id = R.id.abd_txvTravelId;
      MaterialTextView txvTravelId = ViewBindings.findChildViewById(rootView, id);
      if (txvTravelId == null) {
        break missingId;
      }

      id = R.id.abd_txvTravelOrigin;
      MaterialTextView txvTravelOrigin = ViewBindings.findChildViewById(rootView, id);
      if (txvTravelOrigin == null) {
        break missingId;
      }

      id = R.id.abd_txvTravelPayment;
      MaterialTextView txvTravelPayment = ViewBindings.findChildViewById(rootView, id);
      if (txvTravelPayment == null) {
        break missingId;
      }

      id = R.id.abd_txvTravelPrice;
      MaterialTextView txvTravelPrice = ViewBindings.findChildViewById(rootView, id);
      if (txvTravelPrice == null) {
        break missingId;
      }

      id = R.id.abd_txvTravelType;
      MaterialTextView txvTravelType = ViewBindings.findChildViewById(rootView, id);
      if (txvTravelType == null) {
        break missingId;
      }

      id = R.id.acd_toolbar;
      MaterialToolbar acdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acdToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityBookingDetailBinding((CoordinatorLayout) rootView, abdBtnCancel,
          rvDestinations, abdRvPassenger, txvDateDay, txvDateHour, txvDateMonth, txvTravelId,
          txvTravelOrigin, txvTravelPayment, txvTravelPrice, txvTravelType, acdToolbar);
    }
    // getResourceName gives the id's full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
