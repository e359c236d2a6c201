package pe.com.selnelia.view.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import pe.com.dorravio.views.edittext.EditTextField;

/**
 * The address field of the place search screens: dorravio's EditTextField, which empties itself
 * on a tap at its right end, telling the listener when a tap has cleared it.
 */
public class MaterialEditTextClear extends EditTextField {

    public interface OnClearListener {
        void onClear();
    }

    private OnClearListener listener;

    public MaterialEditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnClearListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean hadText = getText() != null && getText().length() > 0;
        boolean handled = super.onTouchEvent(event);
        if (hadText && listener != null && getText().length() == 0) {
            listener.onClear();
        }
        return handled;
    }
}
