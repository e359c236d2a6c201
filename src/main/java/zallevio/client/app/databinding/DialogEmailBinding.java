package zallevio.client.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Card-rooted email dialog. Fields expose secondaryButton plus the title and message text views.
 * The constructor takes both buttons first, then title, then message, in that order.
 */
public final class DialogEmailBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final MaterialButton secondaryButton;

   @NonNull
   public final MaterialTextView titleTextView;

   @NonNull
   public final MaterialTextView messageTextView;

   public DialogEmailBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton button, @NonNull MaterialButton secondaryButton, @NonNull MaterialTextView titleTextView, @NonNull MaterialTextView messageTextView)
   {
      this.rootView = rootView;
      this.secondaryButton = secondaryButton;
      this.titleTextView = titleTextView;
      this.messageTextView = messageTextView;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return rootView;
   }
}
