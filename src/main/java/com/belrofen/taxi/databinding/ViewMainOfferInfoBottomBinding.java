/*
 * Binds the bottom section of the offer info screen from an existing view tree whose root is a
 * MaterialCardView. There is no inflate method: bind is called on a view found elsewhere, as
 * ViewMainOfferInfoBinding does with its vmoi_viewBottom child. bind resolves seven ids in order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.belrofen.taxi.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ViewMainOfferInfoBottomBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout containerBottom;

  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final RecyclerView rvTypeService;

  @NonNull
  public final MaterialTextView txvHeader;

  @NonNull
  public final MaterialTextView txvIncrement;

  @NonNull
  public final LinearLayout viewHeader;

  @NonNull
  public final LinearLayout viewMain;

  private ViewMainOfferInfoBottomBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout containerBottom, @NonNull MaterialProgressBar progressBar,
      @NonNull RecyclerView rvTypeService, @NonNull MaterialTextView txvHeader,
      @NonNull MaterialTextView txvIncrement, @NonNull LinearLayout viewHeader,
      @NonNull LinearLayout viewMain) {
    this.rootView = rootView;
    this.containerBottom = containerBottom;
    this.progressBar = progressBar;
    this.rvTypeService = rvTypeService;
    this.txvHeader = txvHeader;
    this.txvIncrement = txvIncrement;
    this.viewHeader = viewHeader;
    this.viewMain = viewMain;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * rootView is cast to MaterialCardView only after all seven children are found, so a root of
   * another class fails with ClassCastException at the end.
   */
  @NonNull
  public static ViewMainOfferInfoBottomBinding bind(@NonNull View rootView) {
    // The message names the id assigned just before the break, which is the first one not found.
    int id;
    missingId: {
      // This id has the vmoi_ prefix while the rest use vmoib_. It is looked up within this
      // section's rootView, so it must sit inside this section.
      id = R.id.vmoi_viewBottomContainer;
      LinearLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.vmoib_progressBar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vmoib_rvTypeService;
      RecyclerView rvTypeService = ViewBindings.findChildViewById(rootView, id);
      if (rvTypeService == null) {
        break missingId;
      }

      id = R.id.vmoib_txvHeader;
      MaterialTextView txvHeader = ViewBindings.findChildViewById(rootView, id);
      if (txvHeader == null) {
        break missingId;
      }

      id = R.id.vmoib_txvIncrement;
      MaterialTextView txvIncrement = ViewBindings.findChildViewById(rootView, id);
      if (txvIncrement == null) {
        break missingId;
      }

      // viewHeader and viewMain share the LinearLayout type with containerBottom, so their
      // constructor positions must stay in this order.
      id = R.id.vmoib_viewHeader;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.vmoib_viewMain;
      LinearLayout viewMain = ViewBindings.findChildViewById(rootView, id);
      if (viewMain == null) {
        break missingId;
      }

      return new ViewMainOfferInfoBottomBinding((MaterialCardView) rootView, containerBottom,
          progressBar, rvTypeService, txvHeader, txvIncrement, viewHeader, viewMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
