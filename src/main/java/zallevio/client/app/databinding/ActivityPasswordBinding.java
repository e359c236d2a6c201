package zallevio.client.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Keeps the password screen's image, two input layouts and toolbar as final, non-null fields. The
 * root stays private and is reached only through getRoot.
 */
public final class ActivityPasswordBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppCompatImageView imageView;

   @NonNull
   public final TextInputLayout firstInputLayout;

   @NonNull
   public final TextInputLayout secondInputLayout;

   @NonNull
   public final MaterialToolbar toolbar;

   public ActivityPasswordBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imageView, @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout, @NonNull MaterialToolbar toolbar)
   {
      this.rootView = rootView;
      this.imageView = imageView;
      this.firstInputLayout = firstInputLayout;
      this.secondInputLayout = secondInputLayout;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }
}
