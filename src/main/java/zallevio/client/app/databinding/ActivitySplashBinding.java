package zallevio.client.app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the splash image and its RelativeLayout root, both final and non-null.
 */
public final class ActivitySplashBinding implements ViewBinding
{
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView imageView;

   public ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView)
   {
      this.rootView = rootView;
      this.imageView = imageView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }
}
