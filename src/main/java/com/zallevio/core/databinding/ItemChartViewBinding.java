/*
 * View binding for a chart item. Its constructor receives the root layout, a card, a value text
 * and two shape views.
 */
package com.zallevio.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemChartViewBinding implements ViewBinding {

  public final LinearLayout rootLayout;

  public ItemChartViewBinding(final LinearLayout root, final MaterialCardView card,
      final MaterialTextView valueTxt, final View currencyRect,
      final View valuePercentVerticaLineShape) {
    // Only the root is stored; no field exposes the other four arguments.
    this.rootLayout = root;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
