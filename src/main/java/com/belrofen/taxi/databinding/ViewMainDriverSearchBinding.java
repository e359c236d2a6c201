/*
 * Binds the view_main_driver_search layout, whose root is a MaterialCardView, to four typed
 * fields. inflate builds the layout and passes it to bind. bind returns an instance only when all
 * four ids are found under the root, and otherwise throws a NullPointerException naming the
 * missing id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ViewMainDriverSearchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton vmdsBtnCancel;

  @NonNull
  public final AppCompatImageView ivServiceType;

  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final MaterialTextView txvDescription;

  /**
   * All four parameters have different types, so a misordered call in bind would fail to compile
   * rather than bind the wrong view.
   */
  private ViewMainDriverSearchBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton vmdsBtnCancel, @NonNull AppCompatImageView ivServiceType,
      @NonNull MaterialProgressBar progressBar, @NonNull MaterialTextView txvDescription) {
    this.rootView = rootView;
    this.vmdsBtnCancel = vmdsBtnCancel;
    this.ivServiceType = ivServiceType;
    this.progressBar = progressBar;
    this.txvDescription = txvDescription;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainDriverSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the card itself is returned rather than the parent, then attached by
    // hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_main_driver_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is vmdsBtnCancel, ivServiceType, progressBar, txvDescription, and only the first
   * missing one is reported.
   */
  @NonNull
  public static ViewMainDriverSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vmds_btnCancel;
      MaterialButton vmdsBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (vmdsBtnCancel == null) {
        break missingId;
      }

      id = R.id.vmds_ivServiceType;
      AppCompatImageView ivServiceType = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceType == null) {
        break missingId;
      }

      id = R.id.vmds_progressBar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vmds_txvDescription;
      MaterialTextView txvDescription = ViewBindings.findChildViewById(rootView, id);
      if (txvDescription == null) {
        break missingId;
      }

      return new ViewMainDriverSearchBinding((MaterialCardView) rootView, vmdsBtnCancel, ivServiceType,
          progressBar, txvDescription);
    }
    // id still holds the lookup that failed, because each assignment comes before its
    // findChildViewById call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
