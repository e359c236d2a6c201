/*
 * Binds the marker-point layout, whose root is a RelativeLayout, to three required child views: a
 * time card, its time text and a point view. inflate inflates without attaching, optionally adds
 * the root to the parent, and then calls bind. bind resolves the children in order and throws a
 * NullPointerException naming the first missing id. Instances are created only through bind.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ViewMarkerPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView timeCard;

  @NonNull
  public final MaterialTextView timeText;

  /**
   * Typed as plain View, so whatever view class carries this id is accepted.
   */
  @NonNull
  public final View pointView;

  private ViewMarkerPointBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView timeCard, @NonNull MaterialTextView timeText,
      @NonNull View pointView) {
    this.rootView = rootView;
    this.timeCard = timeCard;
    this.timeText = timeText;
    this.pointView = pointView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling addView on parent when attachToParent is true means parent must then be non-null.
    View root = inflater.inflate(R.layout.view_marker_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerPointBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the break leaves it naming the absent view for the
    // message after the block.
    missingId: {
      id = R.id.vmp_cardTime;
      MaterialCardView timeCard = ViewBindings.findChildViewById(rootView, id);
      if (timeCard == null) {
        break missingId;
      }

      id = R.id.vmp_txvTime;
      MaterialTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.vmp_view;
      View pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ViewMarkerPointBinding((RelativeLayout) rootView, timeCard, timeText, pointView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
