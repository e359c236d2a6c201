/*
 * Binds the activity_rate layout to typed references for ten child views under a LinearLayout
 * root. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required id and hands the results to the private constructor. Because every path ends in bind,
 * an inflated tree and a tree built elsewhere both get the same missing-view check. The fields are
 * final and set once, so a binding always reflects the tree it was built from.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ActivityRateBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton arBtnRate;

  @NonNull
  public final AppCompatImageButton arImbClose;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextInputLayout arTilCode;

  @NonNull
  public final TextInputLayout arTilComment;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView txvPayment;

  @NonNull
  public final MaterialTextView txvPrice;

  @NonNull
  public final LinearLayout viewCode;

  /**
   * Only bind calls this, after every lookup has returned non-null, which is what lets each field
   * carry NonNull.
   */
  private ActivityRateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton arBtnRate,
      @NonNull AppCompatImageButton arImbClose, @NonNull MaterialRatingBar ratingBar,
      @NonNull RecyclerView rvOptions, @NonNull TextInputLayout arTilCode,
      @NonNull TextInputLayout arTilComment, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView txvPayment, @NonNull MaterialTextView txvPrice,
      @NonNull LinearLayout viewCode) {
    this.root = rootView;
    this.arBtnRate = arBtnRate;
    this.arImbClose = arImbClose;
    this.ratingBar = ratingBar;
    this.rvOptions = rvOptions;
    this.arTilCode = arTilCode;
    this.arTilComment = arTilComment;
    this.toolbar = toolbar;
    this.txvPayment = txvPayment;
    this.txvPrice = txvPrice;
    this.viewCode = viewCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params, while attaching stays
    // under the flag below.
    View root = inflater.inflate(R.layout.activity_rate, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as it holds all ten ids and its root is a
   * LinearLayout.
   */
  @NonNull
  public static ActivityRateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Each break skips the return and goes to the error path, so lookups stop at the first missing
    // view. For example, if ar_ratingBar is absent, the first two lookups succeed, the third
    // fails, and the exception names ar_ratingBar.
    missingId: {
      id = R.id.ar_btnRate;
      MaterialButton arBtnRate = ViewBindings.findChildViewById(rootView, id);
      if (arBtnRate == null) {
        break missingId;
      }

      id = R.id.ar_imbClose;
      AppCompatImageButton arImbClose = ViewBindings.findChildViewById(rootView, id);
      if (arImbClose == null) {
        break missingId;
      }

      id = R.id.ar_ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ar_rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.ar_tilCode;
      TextInputLayout arTilCode = ViewBindings.findChildViewById(rootView, id);
      if (arTilCode == null) {
        break missingId;
      }

      id = R.id.ar_tilComment;
      TextInputLayout arTilComment = ViewBindings.findChildViewById(rootView, id);
      if (arTilComment == null) {
        break missingId;
      }

      id = R.id.ar_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ar_txvPayment;
      MaterialTextView txvPayment = ViewBindings.findChildViewById(rootView, id);
      if (txvPayment == null) {
        break missingId;
      }

      id = R.id.ar_txvPrice;
      MaterialTextView txvPrice = ViewBindings.findChildViewById(rootView, id);
      if (txvPrice == null) {
        break missingId;
      }

      id = R.id.ar_viewCode;
      LinearLayout viewCode = ViewBindings.findChildViewById(rootView, id);
      if (viewCode == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException instead of the
      // missing-view error.
      return new ActivityRateBinding((LinearLayout) rootView, arBtnRate, arImbClose, ratingBar,
          rvOptions, arTilCode, arTilComment, toolbar, txvPayment, txvPrice, viewCode);
    }
    // Reached only through a break, so id is the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
