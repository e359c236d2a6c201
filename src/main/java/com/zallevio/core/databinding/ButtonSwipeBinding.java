/*
 * Gives typed references to the views of a swipe-button layout inflated elsewhere. bind takes that
 * root and looks up five children by id, and only when all of them are found does it build an
 * instance through the private constructor. getRoot hands the root back as a FrameLayout, and
 * every field is set once, so a binding never changes after bind returns.
 */
package com.zallevio.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.zallevio.core.R;

/**
 * Binding for R.layout.button_swipe: the root and five required children. Any one of them
 * missing makes bind throw instead of returning a partial binding.
 */
public final class ButtonSwipeBinding implements ViewBinding {
  /**
   * Held as the FrameLayout type, which bind gets by casting the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView vsbSwbArrowOne;

  @NonNull
  public final AppCompatImageView vsbSwbArrowTwo;

  @NonNull
  public final MaterialCardView vsbSwbContainer;

  @NonNull
  public final LinearLayout vsbSwbHint;

  @NonNull
  public final MaterialTextView vsbSwbText;

  private ButtonSwipeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView vsbSwbArrowOne, @NonNull AppCompatImageView vsbSwbArrowTwo,
      @NonNull MaterialCardView vsbSwbContainer, @NonNull LinearLayout vsbSwbHint,
      @NonNull MaterialTextView vsbSwbText) {
    this.rootView = rootView;
    this.vsbSwbArrowOne = vsbSwbArrowOne;
    this.vsbSwbArrowTwo = vsbSwbArrowTwo;
    this.vsbSwbContainer = vsbSwbContainer;
    this.vsbSwbHint = vsbSwbHint;
    this.vsbSwbText = vsbSwbText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSwipeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.vsb_swbArrowOne;
      // findChildViewById searches the root's children, not the root itself, and gives null when
      // the root is not a ViewGroup, so a root of the wrong kind fails on this first id.
      AppCompatImageView vsbSwbArrowOne = ViewBindings.findChildViewById(rootView, id);
      if (vsbSwbArrowOne == null) {
        break missingId;
      }

      id = R.id.vsb_swbArrowTwo;
      AppCompatImageView vsbSwbArrowTwo = ViewBindings.findChildViewById(rootView, id);
      if (vsbSwbArrowTwo == null) {
        break missingId;
      }

      id = R.id.vsb_swbContainer;
      MaterialCardView vsbSwbContainer = ViewBindings.findChildViewById(rootView, id);
      if (vsbSwbContainer == null) {
        break missingId;
      }

      id = R.id.vsb_swbHint;
      LinearLayout vsbSwbHint = ViewBindings.findChildViewById(rootView, id);
      if (vsbSwbHint == null) {
        break missingId;
      }

      id = R.id.vsb_swbText;
      MaterialTextView vsbSwbText = ViewBindings.findChildViewById(rootView, id);
      if (vsbSwbText == null) {
        break missingId;
      }

      // The cast comes only after all five lookups succeeded, so a root that holds every child but
      // is not a FrameLayout throws ClassCastException here rather than the missing-view error.
      return new ButtonSwipeBinding((FrameLayout) rootView, vsbSwbArrowOne, vsbSwbArrowTwo,
          vsbSwbContainer, vsbSwbHint, vsbSwbText);
    }
    // id holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only vsb_swbHint is absent, the first three lookups pass, id stays at
    // R.id.vsb_swbHint, and the message ends with that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
