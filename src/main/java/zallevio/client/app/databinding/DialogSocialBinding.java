package zallevio.client.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Card-rooted social dialog exposing three MaterialTextView fields. The constructor takes the two
 * buttons first, then the text views in first, second, third order.
 */
public final class DialogSocialBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final MaterialTextView firstTextView;

   @NonNull
   public final MaterialTextView secondTextView;

   @NonNull
   public final MaterialTextView thirdTextView;

   public DialogSocialBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondaryButton, @NonNull MaterialTextView firstTextView, @NonNull MaterialTextView secondTextView, @NonNull MaterialTextView thirdTextView)
   {
      this.rootView = rootView;
      this.firstTextView = firstTextView;
      this.secondTextView = secondTextView;
      this.thirdTextView = thirdTextView;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return rootView;
   }
}
