/*
 * Binds the activity_complete_detail layout's seventeen views (images, a destination list, a
 * toolbar, text fields and a card) to typed fields under a RelativeLayout root. The inflate
 * methods produce the tree from R.layout.activity_complete_detail and pass the root to bind. bind
 * resolves every id in declaration order and constructs the binding only when all are present. A
 * missing view stops the lookups and raises a NullPointerException carrying that view's resource
 * name. Fields are final, so each binding refers to one view tree for its lifetime.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.belrofen.taxi.R;

public final class ActivityCompleteDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts its argument to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as AppCompatImageView, so the view with id acd_hvServiceMap in the layout must be
   * that class or a subclass of it.
   */
  @NonNull
  public final AppCompatImageView acdHvServiceMap;

  /**
   * CircularImageView comes from the circularimageview library, so the layout must use that class
   * for acd_ivDriverPhoto.
   */
  @NonNull
  public final CircularImageView acdIvDriverPhoto;

  @NonNull
  public final AppCompatImageView paymentTypeIcon;

  @NonNull
  public final AppCompatImageView serviceTypeIcon;

  /**
   * RecyclerView for the destinations. This binding only holds the reference; setting an adapter
   * and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView destinationsList;

  @NonNull
  public final MaterialToolbar acdToolbar;

  @NonNull
  public final MaterialTextView driverModelText;

  @NonNull
  public final MaterialTextView driverNameText;

  @NonNull
  public final MaterialTextView driverRatingText;

  @NonNull
  public final MaterialTextView idText;

  @NonNull
  public final MaterialTextView paymentTypeText;

  @NonNull
  public final MaterialTextView priceText;

  @NonNull
  public final MaterialTextView serviceDateText;

  @NonNull
  public final MaterialTextView serviceOriginText;

  @NonNull
  public final MaterialTextView serviceOriginSecondaryText;

  @NonNull
  public final MaterialTextView serviceTypeText;

  @NonNull
  public final MaterialCardView pointCard;

  /**
   * Private, so a binding can be built only by bind after all seventeen views have been found; the
   * constructor itself stores them without checks.
   */
  private ActivityCompleteDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView acdHvServiceMap, @NonNull CircularImageView acdIvDriverPhoto,
      @NonNull AppCompatImageView paymentTypeIcon, @NonNull AppCompatImageView serviceTypeIcon,
      @NonNull RecyclerView destinationsList, @NonNull MaterialToolbar acdToolbar,
      @NonNull MaterialTextView driverModelText, @NonNull MaterialTextView driverNameText,
      @NonNull MaterialTextView driverRatingText, @NonNull MaterialTextView idText,
      @NonNull MaterialTextView paymentTypeText, @NonNull MaterialTextView priceText,
      @NonNull MaterialTextView serviceDateText, @NonNull MaterialTextView serviceOriginText,
      @NonNull MaterialTextView serviceOriginSecondaryText,
      @NonNull MaterialTextView serviceTypeText, @NonNull MaterialCardView pointCard) {
    this.rootView = rootView;
    this.acdHvServiceMap = acdHvServiceMap;
    this.acdIvDriverPhoto = acdIvDriverPhoto;
    this.paymentTypeIcon = paymentTypeIcon;
    this.serviceTypeIcon = serviceTypeIcon;
    this.destinationsList = destinationsList;
    this.acdToolbar = acdToolbar;
    this.driverModelText = driverModelText;
    this.driverNameText = driverNameText;
    this.driverRatingText = driverRatingText;
    this.idText = idText;
    this.paymentTypeText = paymentTypeText;
    this.priceText = priceText;
    this.serviceDateText = serviceDateText;
    this.serviceOriginText = serviceOriginText;
    this.serviceOriginSecondaryText = serviceOriginSecondaryText;
    this.serviceTypeText = serviceTypeText;
    this.pointCard = pointCard;
  }

  /**
   * Returns the same RelativeLayout instance on every call, the one that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so layout parameters set on the root element in the layout file are not
   * applied when inflating.
   */
  @NonNull
  public static ActivityCompleteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and false, the parent only supplies layout parameters. The result stays the
    // layout's root, which is what bind expects to search and cast.
    View root = inflater.inflate(R.layout.activity_complete_detail, parent, false);
    // Attaching needs a non-null parent. The root is added after inflation and before binding, so
    // bind sees it already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Seventeen lookups run in the order the fields are declared. The first one to return null
    // breaks out with id still set, skipping the rest and the constructor.
    missingId: {
      id = R.id.acd_hvServiceMap;
      // findChildViewById is generic, so the result is cast to the declared local type on
      // assignment. A view of an unrelated type under this id throws ClassCastException here, not
      // the missing-view error below.
      AppCompatImageView acdHvServiceMap = ViewBindings.findChildViewById(rootView, id);
      if (acdHvServiceMap == null) {
        break missingId;
      }

      id = R.id.acd_ivDriverPhoto;
      CircularImageView acdIvDriverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (acdIvDriverPhoto == null) {
        break missingId;
      }

      id = R.id.acd_ivPaymentType;
      AppCompatImageView paymentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeIcon == null) {
        break missingId;
      }

      id = R.id.acd_ivServiceType;
      AppCompatImageView serviceTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeIcon == null) {
        break missingId;
      }

      id = R.id.acd_rvDestinations;
      RecyclerView destinationsList = ViewBindings.findChildViewById(rootView, id);
      if (destinationsList == null) {
        break missingId;
      }

      id = R.id.acd_toolbar;
      MaterialToolbar acdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acdToolbar == null) {
        break missingId;
      }

      id = R.id.acd_txvDriverModel;
      MaterialTextView driverModelText = ViewBindings.findChildViewById(rootView, id);
      if (driverModelText == null) {
        break missingId;
      }

      id = R.id.acd_txvDriverName;
      MaterialTextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }

      id = R.id.acd_txvDriverRating;
      MaterialTextView driverRatingText = ViewBindings.findChildViewById(rootView, id);
      if (driverRatingText == null) {
        break missingId;
      }

      id = R.id.acd_txvId;
      MaterialTextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.acd_txvPaymentType;
      MaterialTextView paymentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeText == null) {
        break missingId;
      }

      id = R.id.acd_txvPrice;
      MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.acd_txvServiceDate;
      MaterialTextView serviceDateText = ViewBindings.findChildViewById(rootView, id);
      if (serviceDateText == null) {
        break missingId;
      }

      id = R.id.acd_txvServiceOrigin;
      MaterialTextView serviceOriginText = ViewBindings.findChildViewById(rootView, id);
      if (serviceOriginText == null) {
        break missingId;
      }

      id = R.id.acd_txvServiceOriginSecondary;
      MaterialTextView serviceOriginSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (serviceOriginSecondaryText == null) {
        break missingId;
      }

      id = R.id.acd_txvServiceType;
      MaterialTextView serviceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeText == null) {
        break missingId;
      }

      id = R.id.acd_viewPoint;
      MaterialCardView pointCard = ViewBindings.findChildViewById(rootView, id);
      if (pointCard == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null. The cast needs the layout's
      // root element to be a RelativeLayout, or ClassCastException is thrown.
      return new ActivityCompleteDetailBinding((RelativeLayout) rootView, acdHvServiceMap, acdIvDriverPhoto,
          paymentTypeIcon, serviceTypeIcon, destinationsList, acdToolbar, driverModelText,
          driverNameText, driverRatingText, idText, paymentTypeText, priceText, serviceDateText,
          serviceOriginText, serviceOriginSecondaryText, serviceTypeText, pointCard);
    }
    // id still carries the value from the failed lookup. Its resource name, for example
    // com.belrofen.taxi:id/acd_txvPrice, identifies the view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so inflate and bind either give a binding with every
    // field set or fail at once.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
