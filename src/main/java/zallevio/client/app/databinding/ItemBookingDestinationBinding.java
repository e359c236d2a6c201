package zallevio.client.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Here rootLayout is public and is the same view getRoot returns; the text view is the only child
 * bound.
 */
public final class ItemBookingDestinationBinding implements ViewBinding
{
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final MaterialTextView textView;

   public ItemBookingDestinationBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialTextView textView)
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
