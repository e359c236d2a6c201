/*
 * Holds only a CoordinatorLayout root, set once by the private constructor and returned by
 * getRoot, and exposes no child views.
 */
package zallevio.client.app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainMenuBinding implements ViewBinding
{
   @NonNull
   private final CoordinatorLayout rootView;

   private ActivityMainMenuBinding(@NonNull CoordinatorLayout rootView)
   {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }
}
