/*
 * Click listener that forwards each click to a DialogManager handler, together with the dialog
 * builder, context and inner listener it was built with. The clicked view is passed last.
 */
package com.zallevio.core.utils;

import android.content.Context;
import android.view.View;

import com.zallevio.core.views.dialog.DialogBuilder;

public final class DialogBuilderClickListener implements View.OnClickListener {

  // Chooses which DialogManager handler runs on click
  public final int selector;

  public final DialogBuilder builder;

  public final Context context;

  public final View.OnClickListener listener;

  public DialogBuilderClickListener(final DialogBuilder builder, final Context context,
      final View.OnClickListener listener, final int selector) {
    this.selector = selector;
    this.builder = builder;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onClick(final View v) {
    switch (selector) {
      // Unlike BottomSheetClickListener, selector 0 here runs the negative handler, and any other
      // value runs the positive one.
      case 0 -> DialogManager.dialogNegativeClick(builder, context, listener, v);
      default -> DialogManager.dialogPositiveClick(builder, context, listener, v);
    }
  }
}
