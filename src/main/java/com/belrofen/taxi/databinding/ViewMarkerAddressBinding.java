/*
 * Wraps the view_marker_address layout, whose LinearLayout root must hold one ImageView under
 * vma_ivMarker. inflate builds the layout and calls bind. bind finds that image and returns it
 * with the root, or throws a NullPointerException naming the id when the image is absent.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrofen.taxi.R;

public final class ViewMarkerAddressBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView vmaIvMarker;

  private ViewMarkerAddressBinding(LinearLayout rootView, ImageView vmaIvMarker) {
    this.rootView = rootView;
    this.vmaIvMarker = vmaIvMarker;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewMarkerAddressBinding bind(View rootView) {
    int id;
    // With a single lookup, the break only routes to the error lines below. There, id can hold no
    // value other than R.id.vma_ivMarker.
    missingId: {
      id = R.id.vma_ivMarker;
      ImageView vmaIvMarker = ViewBindings.findChildViewById(rootView, id);
      if (vmaIvMarker == null) {
        break missingId;
      }

      return new ViewMarkerAddressBinding((LinearLayout) rootView, vmaIvMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewMarkerAddressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so that bind receives the layout root. The manual addView
    // below needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.view_marker_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
