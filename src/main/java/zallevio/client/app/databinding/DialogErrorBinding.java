package zallevio.client.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The message text view is the only field exposed; the LinearLayout root is reached through
 * getRoot.
 */
public final class DialogErrorBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialTextView messageTextView;

   public DialogErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button, @NonNull MaterialTextView messageTextView)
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
