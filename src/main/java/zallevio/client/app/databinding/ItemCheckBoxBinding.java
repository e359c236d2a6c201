package zallevio.client.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The root card and checkBoxCardView are two distinct cards; only cardView is returned by getRoot.
 */
public final class ItemCheckBoxBinding implements ViewBinding
{
   @NonNull
   public final MaterialCardView cardView;

   @NonNull
   public final MaterialCardView checkBoxCardView;

   @NonNull
   public final MaterialTextView textView;

   public ItemCheckBoxBinding(@NonNull MaterialCardView cardView, @NonNull MaterialCardView checkBoxCardView, @NonNull MaterialTextView textView)
   {
      this.cardView = cardView;
      this.checkBoxCardView = checkBoxCardView;
      this.textView = textView;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return cardView;
   }
}
