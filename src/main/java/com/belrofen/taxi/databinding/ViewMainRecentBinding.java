/*
 * Wraps the views of the view_main_recent layout in typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up four required children in a fixed order, hands the
 * vmr_viewBottom child to ViewMainRecentBottomBinding, and returns one binding holding them all
 * with the RelativeLayout root. If a child is missing, bind builds nothing and throws a
 * NullPointerException that names the absent id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belrofen.taxi.R;

import pe.com.dorravio.views.NXStatusBar;

public final class ViewMainRecentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MaterialButton vmrBtnPickup;

  /**
   * Built from the vmr_viewBottom child. ViewMainRecentBottomBinding.bind casts that child to
   * MaterialCardView, so the layout must use a card under that id.
   */
  public final ViewMainRecentBottomBinding bottomBinding;

  public final LinearLayout buttonLayout;

  public final NXStatusBar statusBar;

  private ViewMainRecentBinding(RelativeLayout rootView, MaterialButton vmrBtnPickup,
      ViewMainRecentBottomBinding bottomBinding, LinearLayout buttonLayout,
      NXStatusBar statusBar) {
    this.rootView = rootView;
    this.vmrBtnPickup = vmrBtnPickup;
    this.bottomBinding = bottomBinding;
    this.buttonLayout = buttonLayout;
    this.statusBar = statusBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewMainRecentBinding bind(View rootView) {
    // A missing view leaves the block with id naming it for the error below.
    int id;
    missingId: {
      id = R.id.vmr_btnPickup;
      MaterialButton vmrBtnPickup = ViewBindings.findChildViewById(rootView, id);
      if (vmrBtnPickup == null) {
        break missingId;
      }

      id = R.id.vmr_viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      // If a view inside the card is missing, this nested bind throws and the exception passes
      // through unchanged, so the message names the inner id rather than vmr_viewBottom.
      ViewMainRecentBottomBinding bottomBinding = ViewMainRecentBottomBinding.bind(viewBottom);

      id = R.id.vmr_viewButton;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.vmr_viewStatusBar;
      NXStatusBar statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new ViewMainRecentBinding((RelativeLayout) rootView, vmrBtnPickup, bottomBinding,
          buttonLayout, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewMainRecentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, while parent still
    // supplies matching layout params. The manual add below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_main_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
