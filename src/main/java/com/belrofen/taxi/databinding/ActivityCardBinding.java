package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

/**
 * Typed handles to the views of activity_card; txvCvv, txvDocument, txvExpire, txvLastNameOwner,
 * txvNameOwner and txvNumber are TextInputLayout, while txvCardExpire and txvCardNumber are
 * MaterialTextView.
 */
public final class ActivityCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSendCard;

  @NonNull
  public final AppCompatImageView ivCardIcon;

  @NonNull
  public final MaterialButton mbScan;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView txvCardExpire;

  @NonNull
  public final MaterialTextView txvCardNumber;

  @NonNull
  public final TextInputLayout txvCvv;

  @NonNull
  public final TextInputLayout txvDocument;

  @NonNull
  public final TextInputLayout txvExpire;

  @NonNull
  public final TextInputLayout txvLastNameOwner;

  @NonNull
  public final TextInputLayout txvNameOwner;

  @NonNull
  public final TextInputLayout txvNumber;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View viewLoading;

  /**
   * Six TextInputLayout parameters are adjacent, so a swapped argument in bind compiles and binds
   * the wrong field.
   */
  private ActivityCardBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnSendCard,
      @NonNull AppCompatImageView ivCardIcon, @NonNull MaterialButton mbScan,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView txvCardExpire,
      @NonNull MaterialTextView txvCardNumber, @NonNull TextInputLayout txvCvv,
      @NonNull TextInputLayout txvDocument, @NonNull TextInputLayout txvExpire,
      @NonNull TextInputLayout txvLastNameOwner, @NonNull TextInputLayout txvNameOwner,
      @NonNull TextInputLayout txvNumber, @NonNull View viewLoading) {
    this.rootView = rootView;
    this.btnSendCard = btnSendCard;
    this.ivCardIcon = ivCardIcon;
    this.mbScan = mbScan;
    this.toolbar = toolbar;
    this.txvCardExpire = txvCardExpire;
    this.txvCardNumber = txvCardNumber;
    this.txvCvv = txvCvv;
    this.txvDocument = txvDocument;
    this.txvExpire = txvExpire;
    this.txvLastNameOwner = txvLastNameOwner;
    this.txvNameOwner = txvNameOwner;
    this.txvNumber = txvNumber;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_card, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing ends the block.
    int id;
    // Lookup order decides which view is named when several are absent; the block exits at the
    // first null.
    missingId: {
      id = R.id.ac_btnSendCard;
      MaterialButton btnSendCard = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCard == null) {
        break missingId;
      }

      id = R.id.ac_ivCardIcon;
      AppCompatImageView ivCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCardIcon == null) {
        break missingId;
      }

      id = R.id.ac_mbScan;
      MaterialButton mbScan = ViewBindings.findChildViewById(rootView, id);
      if (mbScan == null) {
        break missingId;
      }

      id = R.id.ac_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ac_txvCardExpire;
      MaterialTextView txvCardExpire = ViewBindings.findChildViewById(rootView, id);
      if (txvCardExpire == null) {
        break missingId;
      }

      id = R.id.ac_txvCardNumber;
      MaterialTextView txvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (txvCardNumber == null) {
        break missingId;
      }

      id = R.id.ac_txvCvv;
      TextInputLayout txvCvv = ViewBindings.findChildViewById(rootView, id);
      if (txvCvv == null) {
        break missingId;
      }

      id = R.id.ac_txvDocument;
      TextInputLayout txvDocument = ViewBindings.findChildViewById(rootView, id);
      if (txvDocument == null) {
        break missingId;
      }

      id = R.id.ac_txvExpire;
      TextInputLayout txvExpire = ViewBindings.findChildViewById(rootView, id);
      if (txvExpire == null) {
        break missingId;
      }

      id = R.id.ac_txvLastNameOwner;
      TextInputLayout txvLastNameOwner = ViewBindings.findChildViewById(rootView, id);
      if (txvLastNameOwner == null) {
        break missingId;
      }

      id = R.id.ac_txvNameOwner;
      TextInputLayout txvNameOwner = ViewBindings.findChildViewById(rootView, id);
      if (txvNameOwner == null) {
        break missingId;
      }

      id = R.id.ac_txvNumber;
      TextInputLayout txvNumber = ViewBindings.findChildViewById(rootView, id);
      if (txvNumber == null) {
        break missingId;
      }

      id = R.id.ac_viewLoading;
      // Unlike the other lookups, this one cannot fail on type, because View accepts every widget.
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and arguments must follow the constructor's parameter
      // order exactly.
      return new ActivityCardBinding((RelativeLayout) rootView, btnSendCard, ivCardIcon, mbScan,
          toolbar, txvCardExpire, txvCardNumber, txvCvv, txvDocument, txvExpire, txvLastNameOwner,
          txvNameOwner, txvNumber, viewLoading);
    }
    // id still holds the lookup that failed, so the message names only the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
