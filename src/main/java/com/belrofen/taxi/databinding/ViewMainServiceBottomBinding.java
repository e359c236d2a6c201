/*
 * Wraps the card that ViewMainServiceBinding.bind finds under vms_viewBottom, exposing 39 of its
 * views as public final fields. bind takes the card already inflated and looks up 38 children by
 * id in alphabetical order of their ids. It reuses the card itself as the 39th view, viewCard. The
 * first lookup that finds nothing ends the search and throws, so no binding exists unless every
 * view is present. There is no inflate method here, so the card must come from an existing layout.
 */
package com.belrofen.taxi.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.belrofen.taxi.R;

public final class ViewMainServiceBottomBinding implements ViewBinding {
  /**
   * The exact object bind received, so it and viewCard always refer to the same card.
   */
  private final MaterialCardView rootView;

  public final MaterialButton cancelButton;

  public final MaterialButton changeButton;

  public final LinearLayout destinationLayout;

  public final MaterialButton shareButton;

  /**
   * Not looked up by id. bind assigns the cast root here, so viewCard == getRoot() holds for every
   * instance, and no missing-view error can come from this field.
   */
  public final MaterialCardView viewCard;

  public final MaterialTextView courierPackageText;

  public final MaterialTextView flightAirlineText;

  public final MaterialTextView flightNumberText;

  /**
   * Declared as FloatingActionButton, while the neighbouring vms_iv ids bind to AppCompatImageView
   * or CircularImageView. The layout must match each declared class, or bind fails with
   * ClassCastException.
   */
  public final FloatingActionButton callButton;

  public final AppCompatImageView carImage;

  public final AppCompatImageView carBaseImage;

  /**
   * driverAnimPhoto and driverPhoto come from two distinct ids, vms_ivDriverAnimPhoto and
   * vms_ivDriverPhoto, and both must exist.
   */
  public final CircularImageView driverAnimPhoto;

  public final CircularImageView driverPhoto;

  public final AppCompatImageView paymentImage;

  public final MaterialTextView originContactText;

  /**
   * bind sets no adapter or layout manager on either list, so both show no rows until the caller
   * attaches them.
   */
  public final RecyclerView courierDestinationList;

  public final RecyclerView directionDestinationList;

  /**
   * Bound from vms_txvDirectionPickupMain and vms_txvDirectionPickupSecondary. These field names
   * drop the Direction part of their ids, so trace them in the layout by id.
   */
  public final MaterialTextView pickupMainText;

  public final MaterialTextView pickupSecondaryText;

  public final MaterialTextView driverNameText;

  public final MaterialTextView driverRatingText;

  public final MaterialTextView modelText;

  public final MaterialTextView paymentText;

  public final MaterialTextView plateText;

  public final MaterialTextView priceText;

  public final MaterialTextView priceUndiscountedText;

  public final MaterialTextView promoText;

  public final MaterialTextView serviceDateText;

  public final MaterialTextView serviceIdText;

  public final MaterialTextView serviceTypeText;

  public final MaterialTextView subtitleText;

  public final MaterialTextView titleText;

  /**
   * The seven layout fields from here on come from the vms_view ids, looked up in the same
   * alphabetical order in which they are declared.
   */
  public final LinearLayout airlineLayout;

  public final LinearLayout cancelLayout;

  public final LinearLayout courierLayout;

  public final LinearLayout messageLayout;

  /**
   * The only RelativeLayout among these fields, so vms_viewPhoto must be a RelativeLayout in the
   * layout while the other six vms_view ids must be LinearLayouts.
   */
  public final RelativeLayout photoLayout;

  public final LinearLayout promoLayout;

  public final LinearLayout sharedLayout;

  /**
   * Private, so instances come only from bind. Each argument is stored without a null check
   * because bind has already rejected every null lookup before calling this.
   */
  private ViewMainServiceBottomBinding(MaterialCardView rootView, MaterialButton cancelButton,
      MaterialButton changeButton, LinearLayout destinationLayout, MaterialButton shareButton,
      MaterialCardView viewCard, MaterialTextView courierPackageText,
      MaterialTextView flightAirlineText, MaterialTextView flightNumberText,
      FloatingActionButton callButton, AppCompatImageView carImage,
      AppCompatImageView carBaseImage, CircularImageView driverAnimPhoto,
      CircularImageView driverPhoto, AppCompatImageView paymentImage,
      MaterialTextView originContactText, RecyclerView courierDestinationList,
      RecyclerView directionDestinationList, MaterialTextView pickupMainText,
      MaterialTextView pickupSecondaryText, MaterialTextView driverNameText,
      MaterialTextView driverRatingText, MaterialTextView modelText,
      MaterialTextView paymentText, MaterialTextView plateText, MaterialTextView priceText,
      MaterialTextView priceUndiscountedText, MaterialTextView promoText,
      MaterialTextView serviceDateText, MaterialTextView serviceIdText,
      MaterialTextView serviceTypeText, MaterialTextView subtitleText, MaterialTextView titleText,
      LinearLayout airlineLayout, LinearLayout cancelLayout, LinearLayout courierLayout,
      LinearLayout messageLayout, RelativeLayout photoLayout, LinearLayout promoLayout,
      LinearLayout sharedLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.changeButton = changeButton;
    this.destinationLayout = destinationLayout;
    this.shareButton = shareButton;
    this.viewCard = viewCard;
    this.courierPackageText = courierPackageText;
    this.flightAirlineText = flightAirlineText;
    this.flightNumberText = flightNumberText;
    this.callButton = callButton;
    this.carImage = carImage;
    this.carBaseImage = carBaseImage;
    this.driverAnimPhoto = driverAnimPhoto;
    this.driverPhoto = driverPhoto;
    this.paymentImage = paymentImage;
    this.originContactText = originContactText;
    this.courierDestinationList = courierDestinationList;
    this.directionDestinationList = directionDestinationList;
    this.pickupMainText = pickupMainText;
    this.pickupSecondaryText = pickupSecondaryText;
    this.driverNameText = driverNameText;
    this.driverRatingText = driverRatingText;
    this.modelText = modelText;
    this.paymentText = paymentText;
    this.plateText = plateText;
    this.priceText = priceText;
    this.priceUndiscountedText = priceUndiscountedText;
    this.promoText = promoText;
    this.serviceDateText = serviceDateText;
    this.serviceIdText = serviceIdText;
    this.serviceTypeText = serviceTypeText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.airlineLayout = airlineLayout;
    this.cancelLayout = cancelLayout;
    this.courierLayout = courierLayout;
    this.messageLayout = messageLayout;
    this.photoLayout = photoLayout;
    this.promoLayout = promoLayout;
    this.sharedLayout = sharedLayout;
  }

  /**
   * The covariant return type gives callers the MaterialCardView without casting the generic
   * ViewBinding root.
   */
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * None of the 38 lookups is optional, so any layout variant used with this binding must contain
   * all of them. A found view whose class differs from the declared local type fails at the
   * assignment with ClassCastException, before the null check runs.
   */
  public static ViewMainServiceBottomBinding bind(View rootView) {
    // A missing view leaves the block with id naming it for the error below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id. With vms_btnShare and vms_txvPlate both absent,
      // the error names only vms_btnShare; vms_txvPlate is reported on a later run, once
      // vms_btnShare exists.
      id = R.id.vms_btnCancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.vms_btnChange;
      MaterialButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.vms_btnDestination;
      LinearLayout destinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationLayout == null) {
        break missingId;
      }

      id = R.id.vms_btnShare;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Taken from the root rather than a child, so it needs no null check. If rootView is not a
      // MaterialCardView, this cast throws ClassCastException before any later lookup runs.
      MaterialCardView viewCard = (MaterialCardView) rootView;

      id = R.id.vms_courierPackage;
      MaterialTextView courierPackageText = ViewBindings.findChildViewById(rootView, id);
      if (courierPackageText == null) {
        break missingId;
      }

      id = R.id.vms_flightAirline;
      MaterialTextView flightAirlineText = ViewBindings.findChildViewById(rootView, id);
      if (flightAirlineText == null) {
        break missingId;
      }

      id = R.id.vms_flightNumber;
      MaterialTextView flightNumberText = ViewBindings.findChildViewById(rootView, id);
      if (flightNumberText == null) {
        break missingId;
      }

      id = R.id.vms_ivCall;
      FloatingActionButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.vms_ivCar;
      AppCompatImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.vms_ivCarBase;
      AppCompatImageView carBaseImage = ViewBindings.findChildViewById(rootView, id);
      if (carBaseImage == null) {
        break missingId;
      }

      id = R.id.vms_ivDriverAnimPhoto;
      CircularImageView driverAnimPhoto = ViewBindings.findChildViewById(rootView, id);
      if (driverAnimPhoto == null) {
        break missingId;
      }

      id = R.id.vms_ivDriverPhoto;
      CircularImageView driverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoto == null) {
        break missingId;
      }

      id = R.id.vms_ivPayment;
      AppCompatImageView paymentImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      id = R.id.vms_originContact;
      MaterialTextView originContactText = ViewBindings.findChildViewById(rootView, id);
      if (originContactText == null) {
        break missingId;
      }

      // Two separate RecyclerView lookups under distinct ids. Each must exist even if only one of
      // them is used for a given screen state.
      id = R.id.vms_rvCourierDestination;
      RecyclerView courierDestinationList = ViewBindings.findChildViewById(rootView, id);
      if (courierDestinationList == null) {
        break missingId;
      }

      id = R.id.vms_rvDirectionDestination;
      RecyclerView directionDestinationList = ViewBindings.findChildViewById(rootView, id);
      if (directionDestinationList == null) {
        break missingId;
      }

      id = R.id.vms_txvDirectionPickupMain;
      MaterialTextView pickupMainText = ViewBindings.findChildViewById(rootView, id);
      if (pickupMainText == null) {
        break missingId;
      }

      id = R.id.vms_txvDirectionPickupSecondary;
      MaterialTextView pickupSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (pickupSecondaryText == null) {
        break missingId;
      }

      id = R.id.vms_txvDriverName;
      MaterialTextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }

      id = R.id.vms_txvDriverRating;
      MaterialTextView driverRatingText = ViewBindings.findChildViewById(rootView, id);
      if (driverRatingText == null) {
        break missingId;
      }

      id = R.id.vms_txvModel;
      MaterialTextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.vms_txvPayment;
      MaterialTextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.vms_txvPlate;
      MaterialTextView plateText = ViewBindings.findChildViewById(rootView, id);
      if (plateText == null) {
        break missingId;
      }

      id = R.id.vms_txvPrice;
      MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.vms_txvPriceUndiscounted;
      MaterialTextView priceUndiscountedText = ViewBindings.findChildViewById(rootView, id);
      if (priceUndiscountedText == null) {
        break missingId;
      }

      id = R.id.vms_txvPromo;
      MaterialTextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = R.id.vms_txvServiceDate;
      MaterialTextView serviceDateText = ViewBindings.findChildViewById(rootView, id);
      if (serviceDateText == null) {
        break missingId;
      }

      id = R.id.vms_txvServiceId;
      MaterialTextView serviceIdText = ViewBindings.findChildViewById(rootView, id);
      if (serviceIdText == null) {
        break missingId;
      }

      id = R.id.vms_txvServiceType;
      MaterialTextView serviceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeText == null) {
        break missingId;
      }

      id = R.id.vms_txvSubtitle;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.vms_txvTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vms_viewAirline;
      LinearLayout airlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (airlineLayout == null) {
        break missingId;
      }

      id = R.id.vms_viewCancel;
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.vms_viewCourier;
      LinearLayout courierLayout = ViewBindings.findChildViewById(rootView, id);
      if (courierLayout == null) {
        break missingId;
      }

      id = R.id.vms_viewMessage;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      // The one lookup typed as RelativeLayout. If vms_viewPhoto is declared as another layout
      // class, the assignment throws.
      id = R.id.vms_viewPhoto;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.vms_viewPromo;
      LinearLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.vms_viewShared;
      LinearLayout sharedLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedLayout == null) {
        break missingId;
      }

      // The arguments must line up by position with the 40 constructor parameters. Many share the
      // MaterialTextView type, so swapping two would still compile but would put views under the
      // wrong fields.
      return new ViewMainServiceBottomBinding((MaterialCardView) rootView, cancelButton,
          changeButton, destinationLayout, shareButton, viewCard, courierPackageText,
          flightAirlineText, flightNumberText, callButton, carImage, carBaseImage, driverAnimPhoto,
          driverPhoto, paymentImage, originContactText, courierDestinationList,
          directionDestinationList, pickupMainText, pickupSecondaryText, driverNameText,
          driverRatingText, modelText, paymentText, plateText, priceText, priceUndiscountedText,
          promoText, serviceDateText, serviceIdText, serviceTypeText, subtitleText, titleText,
          airlineLayout, cancelLayout, courierLayout, messageLayout, photoLayout, promoLayout,
          sharedLayout);
    }
    // Reached only through a break, since the path that completes the block returns. The message
    // carries the resource name of the last id assigned, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
