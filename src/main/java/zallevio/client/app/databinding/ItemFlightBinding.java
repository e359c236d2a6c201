/*
 * Gives callers typed references to four views of the item_flight layout, whose root is a
 * MaterialCardView. inflate creates the tree and then calls bind, and bind also works alone on an
 * existing tree. bind checks each id in order and throws on the first absent one, so a constructed
 * instance always holds every view. getRoot returns the card itself with its concrete type.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import zallevio.client.app.R;

/**
 * Views of item_flight that its callers read, looked up by id.
 */
public final class ItemFlightBinding implements ViewBinding
{
   /**
    * Root kept with its MaterialCardView type, so callers can use card methods without a cast.
    */
   @NonNull
   private final MaterialCardView rootView;

   /**
    * Held as a plain View, since only View behaviour is exposed for it.
    */
   @NonNull
   public final View ifDivider;

   @NonNull
   public final AppCompatTextView ifTxvCity;

   @NonNull
   public final AppCompatTextView ifTxvCode;

   @NonNull
   public final AppCompatTextView ifTxvTime;

   /**
    * Reached only from bind after every lookup has passed.
    */
   private ItemFlightBinding(@NonNull MaterialCardView rootView, @NonNull View ifDivider, @NonNull AppCompatTextView ifTxvCity, @NonNull AppCompatTextView ifTxvCode, @NonNull AppCompatTextView ifTxvTime)
   {
      this.rootView = rootView;
      this.ifDivider = ifDivider;
      this.ifTxvCity = ifTxvCity;
      this.ifTxvCode = ifTxvCode;
      this.ifTxvTime = ifTxvTime;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemFlightBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Inflates without a parent and without attaching.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemFlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The inflater is told not to attach. A non-null parent still yields layout params for the
      // card.
      View root = inflater.inflate(R.layout.item_flight, parent, false);
      // A true flag needs a non-null parent, because addView is called on it directly.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemFlightBinding bind(@NonNull View rootView)
   {
      int id;
      // Lookups follow field order, so with both if_divider and if_txvTime absent, the error names
      // if_divider.
      id = R.id.if_divider;
      View ifDivider = ViewBindings.findChildViewById(rootView, id);
      if (ifDivider == null)
         throw missing(rootView, id);
      id = R.id.if_txvCity;
      AppCompatTextView ifTxvCity = ViewBindings.findChildViewById(rootView, id);
      if (ifTxvCity == null)
         throw missing(rootView, id);
      id = R.id.if_txvCode;
      AppCompatTextView ifTxvCode = ViewBindings.findChildViewById(rootView, id);
      if (ifTxvCode == null)
         throw missing(rootView, id);
      id = R.id.if_txvTime;
      AppCompatTextView ifTxvTime = ViewBindings.findChildViewById(rootView, id);
      if (ifTxvTime == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the layout's root is not a MaterialCardView.
      return new ItemFlightBinding((MaterialCardView) rootView, ifDivider, ifTxvCity, ifTxvCode, ifTxvTime);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // Reports the failing id by its package:type/entry resource name.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
