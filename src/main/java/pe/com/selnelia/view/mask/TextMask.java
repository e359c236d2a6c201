package pe.com.selnelia.view.mask;

import android.text.TextWatcher;
import android.widget.EditText;

import pe.com.dorravio.views.country.TextMaskInsertWatcher;

/**
 * Masks for typed numbers (card number, expiry): '#' marks a digit position, other characters are
 * inserted as typed digits reach them. The work is dorravio's TextMaskInsertWatcher.
 */
public class TextMask {

    public static TextWatcher mask(EditText editText, String mask) {
        return new TextMaskInsertWatcher(mask, editText);
    }
}
