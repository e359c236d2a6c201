/*
 * Binds the activity_cost_center layout's five views to typed fields under a CoordinatorLayout
 * root: a confirm button, a progress bar, a list, a text input layout and a toolbar. inflate
 * creates the tree from R.layout.activity_cost_center and passes its root to bind. bind finds each
 * view by id and builds the binding only when all five exist; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityCostCenterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton accBtnConfirm;

  /**
   * MaterialProgressBar comes from the materialprogressbar library, so the layout must declare
   * that class for acc_progressBar.
   */
  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout accTilName;

  @NonNull
  public final MaterialToolbar accToolbar;

  private ActivityCostCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton accBtnConfirm, @NonNull MaterialProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout accTilName,
      @NonNull MaterialToolbar accToolbar) {
    this.rootView = rootView;
    this.accBtnConfirm = accBtnConfirm;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.accTilName = accTilName;
    this.accToolbar = accToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCostCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCostCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens below, so bind gets the
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_cost_center, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCostCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Order of checks: button, progress bar, list, input layout, toolbar. A break leaves id set to
    // the view not found and skips the constructor.
    missingId: {
      id = R.id.acc_btnConfirm;
      MaterialButton accBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (accBtnConfirm == null) {
        break missingId;
      }

      id = R.id.acc_progressBar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.acc_recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.acc_tilName;
      TextInputLayout accTilName = ViewBindings.findChildViewById(rootView, id);
      if (accTilName == null) {
        break missingId;
      }

      id = R.id.acc_toolbar;
      MaterialToolbar accToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accToolbar == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded. The cast expects the layout's root element to
      // be a CoordinatorLayout.
      return new ActivityCostCenterBinding((CoordinatorLayout) rootView, accBtnConfirm, progressBar,
          recyclerView, accTilName, accToolbar);
    }
    // Converts the failed numeric id into its readable package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
