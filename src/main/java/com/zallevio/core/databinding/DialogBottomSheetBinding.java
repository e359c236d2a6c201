/*
 * Binds the views of the dialog_bottom_sheet layout to typed fields, so callers reach each child
 * through a field instead of looking it up by id. Both inflate overloads end in bind, which checks
 * that all twelve children exist before building the object. The constructor is private, so bind
 * is the only way to get an instance. Each field is final and set once, and getRoot hands back the
 * FrameLayout that bind received.
 */
package com.zallevio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.zallevio.core.R;

/**
 * Binding for R.layout.dialog_bottom_sheet: the root and twelve required children. Any one of them
 * missing makes bind throw instead of returning a partial binding.
 */
public final class DialogBottomSheetBinding implements ViewBinding {
  /**
   * The view bind was called with, kept already cast to FrameLayout so getRoot can return it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView dialogSheetBody;

  @NonNull
  public final View dialogSheetBottomSpace;

  @NonNull
  public final MaterialButton dialogSheetBtnAccept;

  @NonNull
  public final MaterialButton dialogSheetBtnCancel;

  @NonNull
  public final MaterialCardView dialogSheetCard;

  @NonNull
  public final AppCompatImageButton dialogSheetClose;

  @NonNull
  public final LinearLayout dialogSheetCustomView;

  @NonNull
  public final LinearLayout dialogSheetHead;

  @NonNull
  public final LinearLayout dialogSheetMain;

  @NonNull
  public final MaterialTextView dialogSheetTitle;

  @NonNull
  public final LinearLayout dialogSheetViewButton;

  @NonNull
  public final LinearLayout dialogSheetViewMain;

  private DialogBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView dialogSheetBody,
      @NonNull View dialogSheetBottomSpace, @NonNull MaterialButton dialogSheetBtnAccept,
      @NonNull MaterialButton dialogSheetBtnCancel, @NonNull MaterialCardView dialogSheetCard,
      @NonNull AppCompatImageButton dialogSheetClose, @NonNull LinearLayout dialogSheetCustomView,
      @NonNull LinearLayout dialogSheetHead, @NonNull LinearLayout dialogSheetMain, @NonNull MaterialTextView dialogSheetTitle,
      @NonNull LinearLayout dialogSheetViewButton, @NonNull LinearLayout dialogSheetViewMain) {
    this.rootView = rootView;
    this.dialogSheetBody = dialogSheetBody;
    this.dialogSheetBottomSpace = dialogSheetBottomSpace;
    this.dialogSheetBtnAccept = dialogSheetBtnAccept;
    this.dialogSheetBtnCancel = dialogSheetBtnCancel;
    this.dialogSheetCard = dialogSheetCard;
    this.dialogSheetClose = dialogSheetClose;
    this.dialogSheetCustomView = dialogSheetCustomView;
    this.dialogSheetHead = dialogSheetHead;
    this.dialogSheetMain = dialogSheetMain;
    this.dialogSheetTitle = dialogSheetTitle;
    this.dialogSheetViewButton = dialogSheetViewButton;
    this.dialogSheetViewMain = dialogSheetViewMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the new root
    // is added to no view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root instead of the parent, which
    // bind needs as its FrameLayout. The parent is still given so the root's layout params can be
    // built from it, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed.
    missingId: {
      id = R.id.dialog_sheet_body;
      // findChildViewById searches rootView's descendants; a null here means the inflated layout
      // has no view with this id.
      MaterialTextView dialogSheetBody = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetBody == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_bottom_space;
      View dialogSheetBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetBottomSpace == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_btn_accept;
      MaterialButton dialogSheetBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetBtnAccept == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_btn_cancel;
      MaterialButton dialogSheetBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_card;
      MaterialCardView dialogSheetCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetCard == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_close;
      AppCompatImageButton dialogSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetClose == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_custom_view;
      LinearLayout dialogSheetCustomView = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetCustomView == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_head;
      LinearLayout dialogSheetHead = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetHead == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_main;
      LinearLayout dialogSheetMain = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetMain == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_title;
      MaterialTextView dialogSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetTitle == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_view_button;
      LinearLayout dialogSheetViewButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetViewButton == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_viewMain;
      LinearLayout dialogSheetViewMain = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetViewMain == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new DialogBottomSheetBinding((FrameLayout) rootView, dialogSheetBody, dialogSheetBottomSpace, dialogSheetBtnAccept, dialogSheetBtnCancel,
          dialogSheetCard, dialogSheetClose, dialogSheetCustomView, dialogSheetHead, dialogSheetMain, dialogSheetTitle, dialogSheetViewButton, dialogSheetViewMain);
    }
    // For example, if body through close are found but dialog_sheet_custom_view is not, id still
    // holds R.id.dialog_sheet_custom_view and the lookups after it never run. getResourceName
    // turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
