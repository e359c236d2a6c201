package zallevio.client.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Payment dialog exposing only its message text view as a field. The constructor takes the two
 * buttons before the message view.
 */
public final class DialogPaymentBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialTextView messageTextView;

   public DialogPaymentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondaryButton, @NonNull MaterialTextView messageTextView)
   {
      this.rootView = rootView;
      this.messageTextView = messageTextView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }
}
