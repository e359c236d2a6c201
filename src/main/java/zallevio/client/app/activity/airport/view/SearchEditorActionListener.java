/*
 * Editor action listener that hides the keyboard on the search action and reports the action as
 * not handled.
 */
package zallevio.client.app.activity.airport.view;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ActAirline activity;

    public SearchEditorActionListener(ActAirline actAirline) {
        this.activity = actAirline;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ActAirline actAirline = this.activity;
        int code = ActAirline.defaultCode;
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (actionId != 3) {
            return false;
        }
        actAirline.keyboardHide();
        // Returning false even after hiding the keyboard leaves the action unconsumed, so the text
        // view still applies its default handling.
        return false;
    }
}
