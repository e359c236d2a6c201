/*
 * A FloatingActionButton subclass whose three constructors pass straight through to the Material
 * button, adding only showButton as another name for show.
 */
package pe.com.selnelia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The library's floating action button; showButton brings it back when it was hidden.
 */
public class SDFloatingActionButton extends FloatingActionButton {

    public SDFloatingActionButton(Context context) {
        super(context);
    }

    public SDFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The Material button's own show, which brings the button back into view when it was hidden.
     */
    public void showButton() {
        show();
    }
}
