package zallevio.client.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Binds the corporate passenger fragment's button, list, input layout and progress bar. The
 * progress bar is a MaterialProgressBar rather than the CircularProgressIndicator used in other
 * bindings, so its API differs.
 */
public final class FragmentPassengerCorporateBinding implements ViewBinding
{
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton button;

   @NonNull
   public final MaterialProgressBar progressBar;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final TextInputLayout inputLayout;

   public FragmentPassengerCorporateBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button, @NonNull MaterialProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextInputLayout inputLayout)
   {
      this.rootView = rootView;
      this.button = button;
      this.progressBar = progressBar;
      this.recyclerView = recyclerView;
      this.inputLayout = inputLayout;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }
}
