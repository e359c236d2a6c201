/*
 * Click listener that forwards each click to a DialogManager handler, together with the bottom
 * sheet, context and inner listener it was built with. Selector 0 takes the positive path and any
 * other value takes the negative one. The clicked view is passed last.
 */
package com.zallevio.core.utils;

import android.content.Context;
import android.view.View;

import com.zallevio.core.views.dialog.BottomSheetDialog;

public final class BottomSheetClickListener implements View.OnClickListener {

  // Chooses which DialogManager handler runs on click
  public final int selector;

  public final BottomSheetDialog dialog;

  public final Context context;

  public final View.OnClickListener listener;

  public BottomSheetClickListener(final BottomSheetDialog dialog, final Context context,
      final View.OnClickListener listener, final int selector) {
    this.selector = selector;
    this.dialog = dialog;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onClick(final View v) {
    switch (selector) {
      case 0 -> DialogManager.bottomSheetPositiveClick(dialog, context, listener, v);
      // Every nonzero selector lands here, not only 1.
      default -> DialogManager.bottomSheetNegativeClick(dialog, context, listener, v);
    }
  }
}
