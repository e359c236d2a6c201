/*
 * Holds only a LinearLayout root, set by the private constructor and returned by getRoot, and
 * exposes no child views.
 */
package zallevio.client.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCancelBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   private DialogCancelBinding(@NonNull LinearLayout rootView)
   {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }
}
