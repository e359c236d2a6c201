package zallevio.client.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the login-info screen's button, two input layouts and toolbar. All are final and non-null,
 * and the RelativeLayout root is exposed only through getRoot.
 */
public final class ActivityLoginInfoBinding implements ViewBinding
{
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton button;

   @NonNull
   public final TextInputLayout firstInputLayout;

   @NonNull
   public final TextInputLayout secondInputLayout;

   @NonNull
   public final MaterialToolbar toolbar;

   public ActivityLoginInfoBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button, @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout, @NonNull MaterialToolbar toolbar)
   {
      this.rootView = rootView;
      this.button = button;
      this.firstInputLayout = firstInputLayout;
      this.secondInputLayout = secondInputLayout;
      this.toolbar = toolbar;
   }

   /**
    * Returns the RelativeLayout root, the view to hand to setContentView.
    */
   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }
}
