/*
 * Binds the activity_card layout: a RelativeLayout root with thirteen required children, namely
 * two buttons, a toolbar, an image, two preview text views, six input layouts and one plain View.
 * inflate creates the tree, may add it to a parent, and calls bind. bind looks up every child by
 * id in declaration order and only then builds the binding; the first missing child stops the
 * lookup and raises a NullPointerException naming its id. Several fields are named differently
 * from their ids, so renames must be checked against bind rather than guessed from the field name.
 */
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
 * Typed handles to the views of activity_card; acTxvCvv, acTxvDocument, acTxvExpire, acTxvLastNameOwner,
 * acTxvNameOwner and acTxvNumber are TextInputLayout, while acTvExpirePreview and acTvNumberPreview are
 * MaterialTextView.
 */
public final class ActivityCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton acBtnSendCard;

  /**
   * Filled from id ac_ivCardIcon, not from an id named after the field.
   */
  @NonNull
  public final AppCompatImageView acImgBrand;

  @NonNull
  public final MaterialButton acMbScan;

  @NonNull
  public final MaterialToolbar acToolbar;

  /**
   * Filled from ac_txvCardExpire; acTvNumberPreview below comes from ac_txvCardNumber.
   */
  @NonNull
  public final MaterialTextView acTvExpirePreview;

  @NonNull
  public final MaterialTextView acTvNumberPreview;

  @NonNull
  public final TextInputLayout acTxvCvv;

  @NonNull
  public final TextInputLayout acTxvDocument;

  @NonNull
  public final TextInputLayout acTxvExpire;

  @NonNull
  public final TextInputLayout acTxvLastNameOwner;

  @NonNull
  public final TextInputLayout acTxvNameOwner;

  @NonNull
  public final TextInputLayout acTxvNumber;

  /**
   * Typed as plain View, so any widget with id ac_viewLoading satisfies the lookup; callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View acProgress;

  /**
   * Six TextInputLayout parameters run one after another, so the argument order in bind must match
   * exactly; a swap compiles but binds the wrong input.
   */
  private ActivityCardBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton acBtnSendCard,
      @NonNull AppCompatImageView acImgBrand, @NonNull MaterialButton acMbScan,
      @NonNull MaterialToolbar acToolbar, @NonNull MaterialTextView acTvExpirePreview,
      @NonNull MaterialTextView acTvNumberPreview, @NonNull TextInputLayout acTxvCvv,
      @NonNull TextInputLayout acTxvDocument, @NonNull TextInputLayout acTxvExpire,
      @NonNull TextInputLayout acTxvLastNameOwner, @NonNull TextInputLayout acTxvNameOwner,
      @NonNull TextInputLayout acTxvNumber, @NonNull View acProgress) {
    this.rootView = rootView;
    this.acBtnSendCard = acBtnSendCard;
    this.acImgBrand = acImgBrand;
    this.acMbScan = acMbScan;
    this.acToolbar = acToolbar;
    this.acTvExpirePreview = acTvExpirePreview;
    this.acTvNumberPreview = acTvNumberPreview;
    this.acTxvCvv = acTxvCvv;
    this.acTxvDocument = acTxvDocument;
    this.acTxvExpire = acTxvExpire;
    this.acTxvLastNameOwner = acTxvLastNameOwner;
    this.acTxvNameOwner = acTxvNameOwner;
    this.acTxvNumber = acTxvNumber;
    this.acProgress = acProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns this layout's root; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_card, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing ends the block.
    int id;
    // Lookups run in declaration order; if ac_txvCvv and ac_viewLoading were both absent, only
    // ac_txvCvv would be named in the exception.
    missingId: {
      id = R.id.ac_btnSendCard;
      MaterialButton acBtnSendCard = ViewBindings.findChildViewById(rootView, id);
      if (acBtnSendCard == null) {
        break missingId;
      }

      id = R.id.ac_ivCardIcon;
      AppCompatImageView acImgBrand = ViewBindings.findChildViewById(rootView, id);
      if (acImgBrand == null) {
        break missingId;
      }

      id = R.id.ac_mbScan;
      MaterialButton acMbScan = ViewBindings.findChildViewById(rootView, id);
      if (acMbScan == null) {
        break missingId;
      }

      id = R.id.ac_toolbar;
      MaterialToolbar acToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acToolbar == null) {
        break missingId;
      }

      id = R.id.ac_txvCardExpire;
      MaterialTextView acTvExpirePreview = ViewBindings.findChildViewById(rootView, id);
      if (acTvExpirePreview == null) {
        break missingId;
      }

      id = R.id.ac_txvCardNumber;
      MaterialTextView acTvNumberPreview = ViewBindings.findChildViewById(rootView, id);
      if (acTvNumberPreview == null) {
        break missingId;
      }

      id = R.id.ac_txvCvv;
      TextInputLayout acTxvCvv = ViewBindings.findChildViewById(rootView, id);
      if (acTxvCvv == null) {
        break missingId;
      }

      id = R.id.ac_txvDocument;
      TextInputLayout acTxvDocument = ViewBindings.findChildViewById(rootView, id);
      if (acTxvDocument == null) {
        break missingId;
      }

      id = R.id.ac_txvExpire;
      TextInputLayout acTxvExpire = ViewBindings.findChildViewById(rootView, id);
      if (acTxvExpire == null) {
        break missingId;
      }

      id = R.id.ac_txvLastNameOwner;
      TextInputLayout acTxvLastNameOwner = ViewBindings.findChildViewById(rootView, id);
      if (acTxvLastNameOwner == null) {
        break missingId;
      }

      id = R.id.ac_txvNameOwner;
      TextInputLayout acTxvNameOwner = ViewBindings.findChildViewById(rootView, id);
      if (acTxvNameOwner == null) {
        break missingId;
      }

      id = R.id.ac_txvNumber;
      TextInputLayout acTxvNumber = ViewBindings.findChildViewById(rootView, id);
      if (acTxvNumber == null) {
        break missingId;
      }

      id = R.id.ac_viewLoading;
      // With the unconstrained View type, this lookup cannot raise a ClassCastException, unlike
      // the typed ones above.
      View acProgress = ViewBindings.findChildViewById(rootView, id);
      if (acProgress == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a RelativeLayout.
      return new ActivityCardBinding((RelativeLayout) rootView, acBtnSendCard, acImgBrand, acMbScan,
          acToolbar, acTvExpirePreview, acTvNumberPreview, acTxvCvv, acTxvDocument, acTxvExpire, acTxvLastNameOwner,
          acTxvNameOwner, acTxvNumber, acProgress);
    }
    // id is still the value set just before the failing lookup, e.g. ac_txvDocument if that child
    // is the first absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
