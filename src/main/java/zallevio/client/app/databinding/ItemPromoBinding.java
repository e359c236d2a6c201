/*
 * Inflates or wraps the item_promo layout, whose root is a RelativeLayout, and exposes four text
 * views as typed fields. inflate passes the inflated root to bind. bind looks up the four ids in
 * order, throws at the first absent one, and otherwise builds the holder.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of item_promo that its callers read, looked up by id.
 */
public final class ItemPromoBinding implements ViewBinding
{
   /**
    * Unlike the other item bindings, this root is a RelativeLayout, and bind casts the view it is
    * given to that type.
    */
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Three fields are plain TextView, so a MaterialTextView placed at these ids still passes the
    * lookup, since it is a TextView subclass.
    */
   @NonNull
   public final TextView ipTxvAmount;

   @NonNull
   public final TextView ipTxvDate;

   @NonNull
   public final TextView ipTxvDescription;

   @NonNull
   public final MaterialTextView ipTxvMaxDiscount;

   /**
    * bind is the only caller, reached after all four views have been found.
    */
   private ItemPromoBinding(@NonNull RelativeLayout rootView, @NonNull TextView ipTxvAmount, @NonNull TextView ipTxvDate, @NonNull TextView ipTxvDescription, @NonNull MaterialTextView ipTxvMaxDiscount)
   {
      this.rootView = rootView;
      this.ipTxvAmount = ipTxvAmount;
      this.ipTxvDate = ipTxvDate;
      this.ipTxvDescription = ipTxvDescription;
      this.ipTxvMaxDiscount = ipTxvMaxDiscount;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Returns a root with no parent, so the caller attaches it and supplies its LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Inflating against the parent without attaching keeps the returned view as the
      // RelativeLayout root, not the parent.
      View root = inflater.inflate(R.layout.item_promo, parent, false);
      // With attachToParent true, parent must be non-null for addView to succeed.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemPromoBinding bind(@NonNull View rootView)
   {
      // id tracks the lookup in progress. A layout missing ip_txvDate passes the first check and
      // throws on the second.
      int id;
      id = R.id.ip_txvAmount;
      TextView ipTxvAmount = ViewBindings.findChildViewById(rootView, id);
      if (ipTxvAmount == null)
         throw missing(rootView, id);
      id = R.id.ip_txvDate;
      TextView ipTxvDate = ViewBindings.findChildViewById(rootView, id);
      if (ipTxvDate == null)
         throw missing(rootView, id);
      id = R.id.ip_txvDescription;
      TextView ipTxvDescription = ViewBindings.findChildViewById(rootView, id);
      if (ipTxvDescription == null)
         throw missing(rootView, id);
      id = R.id.ip_txvMaxDiscount;
      // Only this lookup requires a MaterialTextView, so a plain TextView with this id throws
      // ClassCastException at the assignment.
      MaterialTextView ipTxvMaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ipTxvMaxDiscount == null)
         throw missing(rootView, id);
      // If rootView is not a RelativeLayout, this cast throws ClassCastException.
      return new ItemPromoBinding((RelativeLayout) rootView, ipTxvAmount, ipTxvDate, ipTxvDescription, ipTxvMaxDiscount);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName turns the integer id into a readable package:type/entry name for the
      // message.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
