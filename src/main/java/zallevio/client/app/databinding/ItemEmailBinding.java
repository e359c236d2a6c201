package zallevio.client.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Here rootLayout is public and is the same view getRoot returns; the AppCompatTextView is the
 * only child bound.
 */
public final class ItemEmailBinding implements ViewBinding
{
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final AppCompatTextView textView;

   public ItemEmailBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatTextView textView)
   {
      this.rootLayout = rootLayout;
      this.textView = textView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootLayout;
   }
}
