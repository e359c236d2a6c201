/*
 * Wraps the view_main_service layout. inflate builds it and passes the root to bind. bind binds
 * the vms_viewBottom child through ViewMainServiceBottomBinding, finds the status bar, and returns
 * both with the LinearLayout root. The first missing id stops bind with a NullPointerException.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrofen.taxi.R;

import pe.com.dorravio.views.NXStatusBar;

public final class ViewMainServiceBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ViewMainServiceBottomBinding bottomBinding;

  public final NXStatusBar statusBar;

  private ViewMainServiceBinding(LinearLayout rootView,
      ViewMainServiceBottomBinding bottomBinding, NXStatusBar statusBar) {
    this.rootView = rootView;
    this.bottomBinding = bottomBinding;
    this.statusBar = statusBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewMainServiceBinding bind(View rootView) {
    // A missing view leaves the block with id naming it for the error below.
    int id;
    missingId: {
      id = R.id.vms_viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      // This nested bind throws on the first missing view inside the card, and it needs
      // vms_viewBottom itself to be a MaterialCardView.
      ViewMainServiceBottomBinding bottomBinding = ViewMainServiceBottomBinding.bind(viewBottom);

      id = R.id.vms_viewStatusBar;
      NXStatusBar statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root of view_main_service must be a LinearLayout for this cast to succeed.
      return new ViewMainServiceBinding((LinearLayout) rootView, bottomBinding, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewMainServiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root. Attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_main_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
