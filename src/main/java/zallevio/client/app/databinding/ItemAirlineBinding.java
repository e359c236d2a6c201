package zallevio.client.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Row binding whose root is the card itself, so cardView and getRoot return the same view; the
 * image and text sit inside it.
 */
public final class ItemAirlineBinding implements ViewBinding
{
   @NonNull
   public final MaterialCardView cardView;

   @NonNull
   public final AppCompatImageView imageView;

   @NonNull
   public final MaterialTextView textView;

   public ItemAirlineBinding(@NonNull MaterialCardView cardView, @NonNull AppCompatImageView imageView, @NonNull MaterialTextView textView)
   {
      this.cardView = cardView;
      this.imageView = imageView;
      this.textView = textView;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return cardView;
   }
}
