/*
 * Holds only a RelativeLayout root, set once by the private constructor and returned by getRoot,
 * and exposes no child views.
 */
package zallevio.client.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCourierDestinationBinding implements ViewBinding
{
   @NonNull
   private final RelativeLayout rootView;

   private ItemCourierDestinationBinding(@NonNull RelativeLayout rootView)
   {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }
}
