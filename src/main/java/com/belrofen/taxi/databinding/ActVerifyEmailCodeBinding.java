/*
 * Holds the view tree inflated from act_verify_email_code and five of its descendants: a button, a
 * PinView, a toolbar and two text views. Each inflate overload reaches bind, which looks up every
 * child under the root in a fixed order. It calls the private constructor only after every lookup
 * has returned a view. Nothing changes after construction, and getRoot returns the root that bind
 * was given.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.belrofen.taxi.R;

/**
 * Typed handles to the views of act_verify_email_code; every public field is non-null once bind
 * returns.
 */
public final class ActVerifyEmailCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton alecBtnNext;

  /**
   * PinView comes from the com.chaos.view library rather than Material, yet bind resolves it by
   * the same id lookup.
   */
  @NonNull
  public final PinView alecPinCode;

  /**
   * Unlike the other verify screens, which use the shared toolbar id, this toolbar has the
   * prefixed id alec_toolbar.
   */
  @NonNull
  public final MaterialToolbar alecToolbar;

  @NonNull
  public final MaterialTextView alecTvEmail;

  @NonNull
  public final MaterialTextView alecTvTitle;

  private ActVerifyEmailCodeBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton alecBtnNext, @NonNull PinView alecPinCode, @NonNull MaterialToolbar alecToolbar, @NonNull MaterialTextView alecTvEmail, @NonNull MaterialTextView alecTvTitle) {
    this.rootView = rootView;
    this.alecBtnNext = alecBtnNext;
    this.alecPinCode = alecPinCode;
    this.alecToolbar = alecToolbar;
    this.alecTvEmail = alecTvEmail;
    this.alecTvTitle = alecTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVerifyEmailCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVerifyEmailCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root, which bind needs. The parent
    // only supplies layout params until addView below attaches the root.
    View root = inflater.inflate(R.layout.act_verify_email_code, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVerifyEmailCodeBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is named in the exception.
    int id;
    missingId: {
      // The order of these lookups decides which id the exception names when several views are
      // missing.
      id = R.id.alec_btnNext;
      MaterialButton alecBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (alecBtnNext == null) {
        break missingId;
      }

      id = R.id.alec_pinCode;
      PinView alecPinCode = ViewBindings.findChildViewById(rootView, id);
      if (alecPinCode == null) {
        break missingId;
      }

      id = R.id.alec_toolbar;
      MaterialToolbar alecToolbar = ViewBindings.findChildViewById(rootView, id);
      if (alecToolbar == null) {
        break missingId;
      }

      id = R.id.alec_tvEmail;
      MaterialTextView alecTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (alecTvEmail == null) {
        break missingId;
      }

      id = R.id.alec_tvTitle;
      MaterialTextView alecTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (alecTvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActVerifyEmailCodeBinding((RelativeLayout) rootView, alecBtnNext, alecPinCode, alecToolbar, alecTvEmail, alecTvTitle);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName renders it
    // as a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
