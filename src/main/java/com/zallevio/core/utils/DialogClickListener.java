/*
 * Click listener carrying only a selector. Selector 0 passes the clicked view to
 * DialogManager.dialogCancelClick, and any other value passes it to bottomSheetCancelClick.
 */
package com.zallevio.core.utils;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {

  // Chooses which DialogManager handler runs on click
  public final int selector;

  public DialogClickListener(final int selector) {
    this.selector = selector;
  }

  @Override
  public void onClick(final View v) {
    switch (selector) {
      case 0 -> DialogManager.dialogCancelClick(v);
      default -> DialogManager.bottomSheetCancelClick(v);
    }
  }
}
