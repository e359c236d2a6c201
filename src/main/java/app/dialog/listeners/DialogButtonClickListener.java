/*
 * Click listener that routes a dialog button tap to the DialogBuilder's positive, negative or
 * neutral handler, chosen by a selector fixed at construction, so one class serves all three
 * buttons.
 */
package app.dialog.listeners;

import android.view.View;

import com.zallevio.core.views.dialog.DialogBuilder;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int selector;
    public final DialogBuilder builder;

    public DialogButtonClickListener(DialogBuilder dialogBuilder, int n) {
        this.selector = n;
        this.builder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 goes to positive, 1 to negative, and any other value, such as 2, to neutral.
        switch (this.selector) {
            default: {
                DialogBuilder.onNeutralClick(this.builder, view);
                break;
            }
            case 1: {
                DialogBuilder.onNegativeClick(this.builder, view);
                break;
            }
            case 0: {
                DialogBuilder.onPositiveClick(this.builder, view);
            }
        }
    }
}
