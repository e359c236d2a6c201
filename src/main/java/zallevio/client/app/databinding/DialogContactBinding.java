package zallevio.client.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Card-rooted contact dialog. Fields expose one button and the text view, and getRoot returns the
 * MaterialCardView that wraps them.
 */
public final class DialogContactBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final MaterialButton button;

   @NonNull
   public final MaterialTextView textView;

   public DialogContactBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton button, @NonNull MaterialButton secondaryButton, @NonNull MaterialTextView textView)
   {
      this.rootView = rootView;
      this.button = button;
      this.textView = textView;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return rootView;
   }
}
