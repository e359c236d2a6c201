/*
 * Binds the marker-origin layout to typed fields: its root LinearLayout plus six required child
 * views. inflate inflates the layout without attaching it, adds it to the parent only if asked,
 * and then hands the new root to bind. bind looks up each child by id in a fixed order and stops
 * at the first one missing, throwing a NullPointerException that names that id's resource name.
 * The constructor is private, so instances come only from bind.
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
import com.mikhaellopez.circleview.CircleView;
import com.belrofen.taxi.R;

public final class ViewMarkerOriginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleView footerCircle;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final MaterialTextView timeText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  private ViewMarkerOriginBinding(@NonNull LinearLayout rootView,
      @NonNull CircleView footerCircle, @NonNull AppCompatImageView iconImage,
      @NonNull MaterialTextView timeText, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout footerLayout, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.footerCircle = footerCircle;
    this.iconImage = iconImage;
    this.timeText = timeText;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView separately keeps the returned root
    // the inflated view itself, not the parent. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_marker_origin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerOriginBinding bind(@NonNull View rootView) {
    // Each lookup updates id before it runs, so after a break, id holds the view that was not
    // found.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor call and falling
    // through to the throw below.
    missingId: {
      id = R.id.vmo_cvFooterCircle;
      CircleView footerCircle = ViewBindings.findChildViewById(rootView, id);
      if (footerCircle == null) {
        break missingId;
      }

      id = R.id.vmo_imgIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.vmo_txvTime;
      MaterialTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.vmo_viewContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.vmo_viewFooter;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.vmo_viewMain;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      return new ViewMarkerOriginBinding((LinearLayout) rootView, footerCircle, iconImage, timeText,
          contentLayout, footerLayout, mainLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
