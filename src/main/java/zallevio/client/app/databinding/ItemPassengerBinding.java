/*
 * Inflates or wraps the item_passenger layout and exposes a name text view, a plain view and a
 * phone text view as typed fields. inflate passes the inflated root to bind. bind finds the three
 * ids below the root in order, throws at the first missing one, and otherwise builds the holder
 * through the private constructor.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of item_passenger that its callers read, looked up by id.
 */
public final class ItemPassengerBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialTextView ipTxvName;

   /**
    * Declared as a plain View, so a view of any type with id ip_viewFirst satisfies this lookup
    * without a cast failure.
    */
   @NonNull
   public final View ipViewFirst;

   @NonNull
   public final MaterialTextView ibdTxvPhone;

   /**
    * This constructor is only called by bind, after all three views have been found.
    */
   private ItemPassengerBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView ipTxvName, @NonNull View ipViewFirst, @NonNull MaterialTextView ibdTxvPhone)
   {
      this.rootView = rootView;
      this.ipTxvName = ipTxvName;
      this.ipViewFirst = ipViewFirst;
      this.ibdTxvPhone = ibdTxvPhone;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemPassengerBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Delegates with no parent and no attaching, so the root is returned unattached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemPassengerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // attachToRoot is false so that the inflater returns the layout root, while the parent still
      // shapes the root's LayoutParams.
      View root = inflater.inflate(R.layout.item_passenger, parent, false);
      // attachToParent true requires a non-null parent, because addView is called on it.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemPassengerBinding bind(@NonNull View rootView)
   {
      // id always holds the id of the current lookup, so missing names the exact view that is
      // absent.
      int id;
      id = R.id.ip_txvName;
      MaterialTextView ipTxvName = ViewBindings.findChildViewById(rootView, id);
      if (ipTxvName == null)
         throw missing(rootView, id);
      id = R.id.ip_viewFirst;
      // Any View subtype is accepted here, so this lookup fails only when the id is absent.
      View ipViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (ipViewFirst == null)
         throw missing(rootView, id);
      id = R.id.ibd_txvPhone;
      MaterialTextView ibdTxvPhone = ViewBindings.findChildViewById(rootView, id);
      if (ibdTxvPhone == null)
         throw missing(rootView, id);
      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ItemPassengerBinding((LinearLayout) rootView, ipTxvName, ipViewFirst, ibdTxvPhone);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The exception text uses the resource name of the id instead of its integer value.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
