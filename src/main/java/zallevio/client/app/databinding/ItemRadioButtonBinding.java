/*
 * Declares a view binding class with no fields or methods of its own.
 */
package zallevio.client.app.databinding;

import androidx.viewbinding.ViewBinding;

public final class ItemRadioButtonBinding implements ViewBinding {
}
