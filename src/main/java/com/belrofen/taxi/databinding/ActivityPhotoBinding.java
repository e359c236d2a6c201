/*
 * Maps the photo-capture layout, a RelativeLayout root, to ten children: cancel and library
 * images, two cards, take-again and upload buttons, a still preview image, a CameraX PreviewView
 * and two ConstraintLayout bottom panels. inflate reads R.layout.activity_photo and passes the
 * root to bind, which resolves the children one by one and builds the binding only when all ten
 * exist. A missing id stops the lookups there and ends in a NullPointerException naming it.
 */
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

public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * apBtnCancel and apBtnLibrary share the AppCompatImageView type with previewImage; only their
   * ids (ap_btnCancel, ap_btnLibrary, ap_ivPreview) set them apart.
   */
  @NonNull
  public final AppCompatImageView apBtnCancel;

  @NonNull
  public final AppCompatImageView apBtnLibrary;

  @NonNull
  public final MaterialCardView apBtnTake;

  @NonNull
  public final MaterialButton apBtnTakeAgain;

  @NonNull
  public final MaterialButton apBtnUpload;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final PreviewView previewView;

  /**
   * bottomCameraLayout and bottomPreviewLayout are both ConstraintLayout, found by
   * ap_viewBottomCamera and ap_viewBottomPreview respectively.
   */
  @NonNull
  public final ConstraintLayout bottomCameraLayout;

  @NonNull
  public final ConstraintLayout bottomPreviewLayout;

  @NonNull
  public final MaterialCardView takeContainer;

  private ActivityPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView apBtnCancel, @NonNull AppCompatImageView apBtnLibrary,
      @NonNull MaterialCardView apBtnTake, @NonNull MaterialButton apBtnTakeAgain,
      @NonNull MaterialButton apBtnUpload, @NonNull AppCompatImageView previewImage,
      @NonNull PreviewView previewView, @NonNull ConstraintLayout bottomCameraLayout,
      @NonNull ConstraintLayout bottomPreviewLayout, @NonNull MaterialCardView takeContainer) {
    this.rootView = rootView;
    this.apBtnCancel = apBtnCancel;
    this.apBtnLibrary = apBtnLibrary;
    this.apBtnTake = apBtnTake;
    this.apBtnTakeAgain = apBtnTakeAgain;
    this.apBtnUpload = apBtnUpload;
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
    // With no parent the root is built without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which keeps the returned view the layout root that
    // bind and its cast expect.
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.ap_btnCancel;
      // findChildViewById searches the descendants of rootView, not rootView itself, and takes its
      // result type from the assignment, so a view of another class under this id fails with
      // ClassCastException.
      AppCompatImageView apBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (apBtnCancel == null) {
        break missingId;
      }

      id = R.id.ap_btnLibrary;
      AppCompatImageView apBtnLibrary = ViewBindings.findChildViewById(rootView, id);
      if (apBtnLibrary == null) {
        break missingId;
      }

      // apBtnTake comes from ap_btnTake and takeContainer from ap_viewTake. Both are
      // MaterialCardView, so only the id tells them apart.
      id = R.id.ap_btnTake;
      MaterialCardView apBtnTake = ViewBindings.findChildViewById(rootView, id);
      if (apBtnTake == null) {
        break missingId;
      }

      id = R.id.ap_btnTakeAgain;
      MaterialButton apBtnTakeAgain = ViewBindings.findChildViewById(rootView, id);
      if (apBtnTakeAgain == null) {
        break missingId;
      }

      id = R.id.ap_btnUpload;
      MaterialButton apBtnUpload = ViewBindings.findChildViewById(rootView, id);
      if (apBtnUpload == null) {
        break missingId;
      }

      id = R.id.ap_ivPreview;
      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // The binding only holds the PreviewView; nothing here starts a camera or sets up the
      // preview.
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

      // Reaching here means all ten lookups succeeded; the cast then requires the root to be a
      // RelativeLayout.
      return new ActivityPhotoBinding((RelativeLayout) rootView, apBtnCancel, apBtnLibrary,
          apBtnTake, apBtnTakeAgain, apBtnUpload, previewImage, previewView, bottomCameraLayout,
          bottomPreviewLayout, takeContainer);
    }
    // id still holds the failing lookup's value; if only ap_btnUpload were missing, the four
    // before it resolve and the message names ap_btnUpload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
