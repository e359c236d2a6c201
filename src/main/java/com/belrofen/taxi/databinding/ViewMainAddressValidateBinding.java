/*
 * Binds the view_main_address_validate layout: inflate creates it and passes its root to bind.
 * bind resolves ten child ids one after another and throws a NullPointerException naming the first
 * one it cannot find. The lookups mix two prefixes, so the layout must hold both the vmav_ and the
 * vmp_ ids under one RelativeLayout root. A successful bind leaves every public field non-null,
 * all in the tree returned by getRoot.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circleview.CircleView;
import com.belrofen.taxi.R;
import com.zyyoona7.wheel.WheelView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.dorravio.views.edittext.NXEditTextClear;

public final class ViewMainAddressValidateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton vmavBtnConfirm;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final NXEditTextClear edtAddress;

  @NonNull
  public final AppCompatImageButton vmavImbClose;

  @NonNull
  public final AppCompatImageButton vmavImbLocated;

  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final MaterialButton vmpBtnConfirm;

  @NonNull
  public final MaterialTextView txvZone;

  @NonNull
  public final MaterialCardView viewFooter;

  @NonNull
  public final WheelView wvPlaces;

  /**
   * Two MaterialButtons and two AppCompatImageButtons are passed by position. This order must
   * match the call in bind, or the confirm buttons, or the close and located buttons, would be
   * swapped without a compile error.
   */
  private ViewMainAddressValidateBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton vmavBtnConfirm, @NonNull CircleView circleView,
      @NonNull NXEditTextClear edtAddress, @NonNull AppCompatImageButton vmavImbClose,
      @NonNull AppCompatImageButton vmavImbLocated, @NonNull MaterialProgressBar progressBar,
      @NonNull MaterialButton vmpBtnConfirm, @NonNull MaterialTextView txvZone,
      @NonNull MaterialCardView viewFooter, @NonNull WheelView wvPlaces) {
    this.rootView = rootView;
    this.vmavBtnConfirm = vmavBtnConfirm;
    this.circleView = circleView;
    this.edtAddress = edtAddress;
    this.vmavImbClose = vmavImbClose;
    this.vmavImbLocated = vmavImbLocated;
    this.progressBar = progressBar;
    this.vmpBtnConfirm = vmpBtnConfirm;
    this.txvZone = txvZone;
    this.viewFooter = viewFooter;
    this.wvPlaces = wvPlaces;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainAddressValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned, with layout params taken from parent. It
    // is added to parent only if asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.view_main_address_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainAddressValidateBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the failure message points at the first missing view and
    // not at a later one.
    int id;
    missingId: {
      id = R.id.vmav_btnConfirm;
      MaterialButton vmavBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vmavBtnConfirm == null) {
        break missingId;
      }

      id = R.id.vmav_circleView;
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.vmav_edtAddress;
      NXEditTextClear edtAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtAddress == null) {
        break missingId;
      }

      id = R.id.vmav_imbClose;
      AppCompatImageButton vmavImbClose = ViewBindings.findChildViewById(rootView, id);
      if (vmavImbClose == null) {
        break missingId;
      }

      id = R.id.vmav_imbLocated;
      AppCompatImageButton vmavImbLocated = ViewBindings.findChildViewById(rootView, id);
      if (vmavImbLocated == null) {
        break missingId;
      }

      id = R.id.vmav_progressBar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // From here the ids switch from the vmav_ prefix to vmp_, so the layout must contain views
      // with these ids under this root. vmpBtnConfirm and vmavBtnConfirm are different buttons
      // found by different ids.
      id = R.id.vmp_btnConfirm;
      MaterialButton vmpBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vmpBtnConfirm == null) {
        break missingId;
      }

      id = R.id.vmp_txvZone;
      MaterialTextView txvZone = ViewBindings.findChildViewById(rootView, id);
      if (txvZone == null) {
        break missingId;
      }

      id = R.id.vmp_viewFooter;
      MaterialCardView viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      id = R.id.vmp_wvPlaces;
      // The assignment checks the found view's class, so a view with this id that is not a
      // WheelView throws ClassCastException rather than a missing-id error.
      WheelView wvPlaces = ViewBindings.findChildViewById(rootView, id);
      if (wvPlaces == null) {
        break missingId;
      }

      // The cast of rootView happens last, so a root that is not a RelativeLayout is caught only
      // after all ten children were found.
      return new ViewMainAddressValidateBinding((RelativeLayout) rootView, vmavBtnConfirm, circleView,
          edtAddress, vmavImbClose, vmavImbLocated, progressBar, vmpBtnConfirm, txvZone, viewFooter,
          wvPlaces);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
