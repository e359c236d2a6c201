/*
 * Binds the item_destination layout, a LinearLayout root with seven required children: two Space
 * views, two text views, two plain views and a MaterialCardView. inflate builds the tree, attaches
 * it to a parent only when asked, and passes the root to bind. bind finds each child by id in a
 * fixed order and wraps them all in final fields. The first missing child stops binding with a
 * NullPointerException that names its id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemDestinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final MaterialTextView serviceDestinationText;

  @NonNull
  public final MaterialTextView serviceDestinationSecondaryText;

  @NonNull
  public final View bottomView;

  @NonNull
  public final MaterialCardView pointView;

  @NonNull
  public final View topView;

  private ItemDestinationBinding(@NonNull LinearLayout rootView, @NonNull Space bottomSpace,
      @NonNull Space topSpace, @NonNull MaterialTextView serviceDestinationText,
      @NonNull MaterialTextView serviceDestinationSecondaryText, @NonNull View bottomView,
      @NonNull MaterialCardView pointView, @NonNull View topView) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.topSpace = topSpace;
    this.serviceDestinationText = serviceDestinationText;
    this.serviceDestinationSecondaryText = serviceDestinationSecondaryText;
    this.bottomView = bottomView;
    this.pointView = pointView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Adding to it happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDestinationBinding bind(@NonNull View rootView) {
    // Holds the id being searched. Because it is set before every lookup, a break leaves the id of
    // the first absent view; for example, id_viewPoint when both spaces, both texts and
    // id_viewBottom were found.
    int id;
    missingId: {
      id = R.id.id_spaceBottom;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.id_spaceTop;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.id_txvServiceDestination;
      MaterialTextView serviceDestinationText = ViewBindings.findChildViewById(rootView, id);
      if (serviceDestinationText == null) {
        break missingId;
      }

      id = R.id.id_txvServiceDestinationSecondary;
      MaterialTextView serviceDestinationSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (serviceDestinationSecondaryText == null) {
        break missingId;
      }

      id = R.id.id_viewBottom;
      // Typed as plain View, so any view class under id_viewBottom or id_viewTop passes. The
      // Space, text and card lookups differ: their declared types are enforced by a cast on
      // assignment.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.id_viewPoint;
      MaterialCardView pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      id = R.id.id_viewTop;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children were found, so a root of
      // another class fails with ClassCastException rather than the missing-id error.
      return new ItemDestinationBinding((LinearLayout) rootView, bottomSpace, topSpace,
          serviceDestinationText, serviceDestinationSecondaryText, bottomView, pointView, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
