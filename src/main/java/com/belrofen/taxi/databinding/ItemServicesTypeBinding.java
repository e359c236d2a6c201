/*
 * Binds the item_services_type layout: a RelativeLayout root with one image view, six text views
 * and two LinearLayout containers. inflate creates the root unattached, optionally adds it to
 * parent, and delegates to bind. bind resolves the nine children in a fixed order and calls the
 * private constructor only after all are found, so every public field of an instance is non-null.
 * If any lookup returns null, binding stops there and throws a NullPointerException carrying that
 * view's resource name.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemServicesTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView serviceTypeIcon;

  @NonNull
  public final MaterialTextView estimatedTime;

  @NonNull
  public final MaterialTextView numberPassenger;

  @NonNull
  public final MaterialTextView serviceDescription;

  @NonNull
  public final MaterialTextView serviceName;

  @NonNull
  public final MaterialTextView servicePrice;

  @NonNull
  public final MaterialTextView servicePriceUndiscounted;

  @NonNull
  public final LinearLayout passengerView;

  @NonNull
  public final LinearLayout selectedView;

  /**
   * Private, so instances are built only by bind, which passes ten views that are all known to be
   * non-null.
   */
  private ItemServicesTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView serviceTypeIcon, @NonNull MaterialTextView estimatedTime,
      @NonNull MaterialTextView numberPassenger, @NonNull MaterialTextView serviceDescription,
      @NonNull MaterialTextView serviceName, @NonNull MaterialTextView servicePrice,
      @NonNull MaterialTextView servicePriceUndiscounted, @NonNull LinearLayout passengerView,
      @NonNull LinearLayout selectedView) {
    this.rootView = rootView;
    this.serviceTypeIcon = serviceTypeIcon;
    this.estimatedTime = estimatedTime;
    this.numberPassenger = numberPassenger;
    this.serviceDescription = serviceDescription;
    this.serviceName = serviceName;
    this.servicePrice = servicePrice;
    this.servicePriceUndiscounted = servicePriceUndiscounted;
    this.passengerView = passengerView;
    this.selectedView = selectedView;
  }

  /**
   * Returns the root given to bind, typed as RelativeLayout so callers can use it without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicesTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater use parent's layout params while still
    // returning the root itself; attaching happens afterwards only when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_services_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicesTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in field order, and each one first sets id, so a break exits with id naming the
    // view that failed.
    missingId: {
      // findChildViewById is generic; assigning its result to a typed local also checks the view's
      // class and throws ClassCastException on a mismatch.
      id = R.id.ist_imvServiceTypeIcon;
      AppCompatImageView serviceTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeIcon == null) {
        break missingId;
      }

      id = R.id.ist_txvEstimatedTime;
      MaterialTextView estimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.ist_txvNumberPassenger;
      MaterialTextView numberPassenger = ViewBindings.findChildViewById(rootView, id);
      if (numberPassenger == null) {
        break missingId;
      }

      id = R.id.ist_txvServiceDescription;
      MaterialTextView serviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription == null) {
        break missingId;
      }

      id = R.id.ist_txvServiceName;
      MaterialTextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.ist_txvServicePrice;
      MaterialTextView servicePrice = ViewBindings.findChildViewById(rootView, id);
      if (servicePrice == null) {
        break missingId;
      }

      // Example: if the first six views are present and this one is not, id equals
      // R.id.ist_txvServicePriceUndiscounted at the break, and ist_viewPassenger and
      // ist_viewSelected are never looked up.
      id = R.id.ist_txvServicePriceUndiscounted;
      MaterialTextView servicePriceUndiscounted = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceUndiscounted == null) {
        break missingId;
      }

      id = R.id.ist_viewPassenger;
      LinearLayout passengerView = ViewBindings.findChildViewById(rootView, id);
      if (passengerView == null) {
        break missingId;
      }

      // The two container lookups are last, so a missing container is reported only when all seven
      // earlier views exist.
      id = R.id.ist_viewSelected;
      LinearLayout selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires a RelativeLayout root.
      return new ItemServicesTypeBinding((RelativeLayout) rootView, serviceTypeIcon, estimatedTime,
          numberPassenger, serviceDescription, serviceName, servicePrice, servicePriceUndiscounted,
          passengerView, selectedView);
    }
    // Reached only by a break; getResourceName turns the failing id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
