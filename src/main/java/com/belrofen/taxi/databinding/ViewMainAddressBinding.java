/*
 * Holds typed references to the views of the view_main_address layout, so callers use fields
 * instead of repeated findViewById calls. inflate creates the layout and hands its root to bind.
 * bind looks up fourteen child ids in a fixed order, stops at the first one it cannot find and
 * throws with that id's resource name. On success every field is non-null and points into the one
 * view tree whose root getRoot returns. Instances come only from bind, because the constructor is
 * private.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circleview.CircleView;
import com.belrofen.taxi.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.dorravio.views.edittext.NXEditTextClear;

public final class ViewMainAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton vmaBtnConfirm;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final NXEditTextClear vmaEdtSingle;

  @NonNull
  public final LinearLayout vmaViewAdd;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final LinearLayout vmaViewMap;

  @NonNull
  public final LinearLayout vmaViewSingle;

  @NonNull
  public final AppCompatImageButton vmaImbBack;

  @NonNull
  public final AppCompatImageView vmaIvLocated;

  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final RecyclerView rvAddressSearch;

  @NonNull
  public final MaterialTextView txvLocated;

  @NonNull
  public final MaterialTextView txvTitle;

  /**
   * Arguments arrive in bind's lookup order, not field order. The two RecyclerViews, the two
   * MaterialTextViews and the four LinearLayouts share types, so swapping positions here or in
   * bind still compiles but wires the wrong views.
   */
  private ViewMainAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton vmaBtnConfirm, @NonNull CircleView circleView,
      @NonNull NXEditTextClear vmaEdtSingle, @NonNull AppCompatImageButton vmaImbBack,
      @NonNull AppCompatImageView vmaIvLocated, @NonNull MaterialProgressBar progressBar,
      @NonNull RecyclerView rvAddress, @NonNull RecyclerView rvAddressSearch,
      @NonNull MaterialTextView txvLocated, @NonNull MaterialTextView txvTitle,
      @NonNull LinearLayout vmaViewAdd, @NonNull LinearLayout layoutAddress,
      @NonNull LinearLayout vmaViewMap, @NonNull LinearLayout vmaViewSingle) {
    this.rootView = rootView;
    this.vmaBtnConfirm = vmaBtnConfirm;
    this.circleView = circleView;
    this.vmaEdtSingle = vmaEdtSingle;
    this.vmaViewAdd = vmaViewAdd;
    this.layoutAddress = layoutAddress;
    this.vmaViewMap = vmaViewMap;
    this.vmaViewSingle = vmaViewSingle;
    this.vmaImbBack = vmaImbBack;
    this.vmaIvLocated = vmaIvLocated;
    this.progressBar = progressBar;
    this.rvAddress = rvAddress;
    this.rvAddressSearch = rvAddressSearch;
    this.txvLocated = txvLocated;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent.
    // Passing parent still lets the inflater build layout params from it, and attaching is then
    // done by hand.
    View root = inflater.inflate(R.layout.view_main_address, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainAddressBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the first view not
    // found. For example, if vma_rvAddress is absent, bind never reaches vma_rvAddressSearch and
    // the message names vma_rvAddress.
    int id;
    missingId: {
      id = R.id.vma_btnConfirm;
      // findChildViewById is generic, so assigning its result adds a cast. A view with the right
      // id but another class throws ClassCastException instead of taking the missing-id path.
      MaterialButton vmaBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vmaBtnConfirm == null) {
        break missingId;
      }

      // The field is named circleView but its id is vma_cvSingle; the id, not the field name, must
      // exist in the layout.
      id = R.id.vma_cvSingle;
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.vma_edtSingle;
      NXEditTextClear vmaEdtSingle = ViewBindings.findChildViewById(rootView, id);
      if (vmaEdtSingle == null) {
        break missingId;
      }

      id = R.id.vma_imbBack;
      AppCompatImageButton vmaImbBack = ViewBindings.findChildViewById(rootView, id);
      if (vmaImbBack == null) {
        break missingId;
      }

      id = R.id.vma_ivLocated;
      AppCompatImageView vmaIvLocated = ViewBindings.findChildViewById(rootView, id);
      if (vmaIvLocated == null) {
        break missingId;
      }

      id = R.id.vma_progressBar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vma_rvAddress;
      RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvAddress == null) {
        break missingId;
      }

      id = R.id.vma_rvAddressSearch;
      RecyclerView rvAddressSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvAddressSearch == null) {
        break missingId;
      }

      id = R.id.vma_txvLocated;
      MaterialTextView txvLocated = ViewBindings.findChildViewById(rootView, id);
      if (txvLocated == null) {
        break missingId;
      }

      id = R.id.vma_txvTitle;
      MaterialTextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.vma_viewAdd;
      LinearLayout vmaViewAdd = ViewBindings.findChildViewById(rootView, id);
      if (vmaViewAdd == null) {
        break missingId;
      }

      // The field layoutAddress is bound from the vma_viewAddress id.
      id = R.id.vma_viewAddress;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.vma_viewMap;
      LinearLayout vmaViewMap = ViewBindings.findChildViewById(rootView, id);
      if (vmaViewMap == null) {
        break missingId;
      }

      id = R.id.vma_viewSingle;
      LinearLayout vmaViewSingle = ViewBindings.findChildViewById(rootView, id);
      if (vmaViewSingle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new ViewMainAddressBinding((RelativeLayout) rootView, vmaBtnConfirm, circleView,
          vmaEdtSingle, vmaImbBack, vmaIvLocated, progressBar, rvAddress, rvAddressSearch, txvLocated,
          txvTitle, vmaViewAdd, layoutAddress, vmaViewMap, vmaViewSingle);
    }
    // getResourceName turns the numeric id into a package:type/name string so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
