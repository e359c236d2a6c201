package zallevio.client.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Card-rooted flight dialog exposing three AppCompatTextView fields. The constructor takes the two
 * buttons before the three text views, so argument order must follow that sequence.
 */
public final class DialogFlightBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final AppCompatTextView firstTextView;

   @NonNull
   public final AppCompatTextView secondTextView;

   @NonNull
   public final AppCompatTextView thirdTextView;

   public DialogFlightBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton, @NonNull AppCompatTextView firstTextView, @NonNull AppCompatTextView secondTextView, @NonNull AppCompatTextView thirdTextView)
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
