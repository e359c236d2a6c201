/*
 * Before each draw, reads an int from the view's insets through the calls shown, or 0 if a lookup
 * gives null. It writes that value into topInset only when it differs from the stored one.
 */
package zallevio.client.app.compose;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.compose.runtime.MutableIntState;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsTopUpdater implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final MutableIntState topInset;

    public InsetsTopUpdater(View view, MutableIntState mutableIntState) {
        this.view = view;
        this.topInset = mutableIntState;
    }

    @Override
    public final boolean onPreDraw() {
        int value = 0;
        WindowInsetsCompat rootInsets = ViewCompat.o(this.view);
        if (rootInsets != null) {
            Insets insets = rootInsets.e(519);
            if (insets != null) {
                value = insets.d;
            }
        }
        MutableIntState mutableIntState = this.topInset;
        int current = mutableIntState.e();
        if (current != value) {
            mutableIntState.h(value);
        }
        // Returning true lets the pending draw go ahead. A false value would cancel that frame's
        // draw.
        return true;
    }
}
