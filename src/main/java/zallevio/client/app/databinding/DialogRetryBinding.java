package zallevio.client.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Retry dialog exposing one button and the message text view. The constructor takes both buttons,
 * then the message view, in that order.
 */
public final class DialogRetryBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton button;

   @NonNull
   public final MaterialTextView messageTextView;

   public DialogRetryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button, @NonNull MaterialButton secondaryButton, @NonNull MaterialTextView messageTextView)
   {
      this.rootView = rootView;
      this.button = button;
      this.messageTextView = messageTextView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }
}
