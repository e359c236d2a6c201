package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.belrofen.taxi.R;

/**
 * Binding for the camera photo layout. It has ten required children: camera controls, the preview
 * image and the two bottom panels.
 */
public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final AppCompatImageView libraryButton;

  @NonNull
  public final MaterialCardView takeCard;

  @NonNull
  public final MaterialButton takeAgainButton;

  @NonNull
  public final MaterialButton uploadButton;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ConstraintLayout bottomCameraLayout;

  @NonNull
  public final ConstraintLayout bottomPreviewLayout;

  @NonNull
  public final MaterialCardView takeContainer;

  /**
   * Several parameters share a type, so reordering arguments still compiles but binds the wrong
   * view. The order must match the locals passed from bind.
   */
  private ActivityPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull AppCompatImageView libraryButton,
      @NonNull MaterialCardView takeCard, @NonNull MaterialButton takeAgainButton,
      @NonNull MaterialButton uploadButton, @NonNull AppCompatImageView previewImage,
      @NonNull PreviewView previewView, @NonNull ConstraintLayout bottomCameraLayout,
      @NonNull ConstraintLayout bottomPreviewLayout, @NonNull MaterialCardView takeContainer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.libraryButton = libraryButton;
    this.takeCard = takeCard;
    this.takeAgainButton = takeAgainButton;
    this.uploadButton = uploadButton;
    this.previewImage = previewImage;
    this.previewView = previewView;
    this.bottomCameraLayout = bottomCameraLayout;
    this.bottomPreviewLayout = bottomPreviewLayout;
    this.takeContainer = takeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only supplies layout params. It attaches afterwards only
   * when attachToParent is true.
   */
  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ten ids in order. The first missing one ends the search and is the only id reported in
   * the NullPointerException.
   */
  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.ap_btnCancel;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ap_btnLibrary;
      AppCompatImageView libraryButton = ViewBindings.findChildViewById(rootView, id);
      if (libraryButton == null) {
        break missingId;
      }

      // takeCard comes from ap_btnTake and takeContainer from ap_viewTake. Both are
      // MaterialCardView, so only the id tells them apart.
      id = R.id.ap_btnTake;
      MaterialCardView takeCard = ViewBindings.findChildViewById(rootView, id);
      if (takeCard == null) {
        break missingId;
      }

      id = R.id.ap_btnTakeAgain;
      MaterialButton takeAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (takeAgainButton == null) {
        break missingId;
      }

      id = R.id.ap_btnUpload;
      MaterialButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.ap_ivPreview;
      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.ap_previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.ap_viewBottomCamera;
      ConstraintLayout bottomCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomCameraLayout == null) {
        break missingId;
      }

      id = R.id.ap_viewBottomPreview;
      ConstraintLayout bottomPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomPreviewLayout == null) {
        break missingId;
      }

      id = R.id.ap_viewTake;
      MaterialCardView takeContainer = ViewBindings.findChildViewById(rootView, id);
      if (takeContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityPhotoBinding((RelativeLayout) rootView, cancelButton, libraryButton,
          takeCard, takeAgainButton, uploadButton, previewImage, previewView, bottomCameraLayout,
          bottomPreviewLayout, takeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
