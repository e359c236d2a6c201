/*
 * Wraps the item_booking_destination layout: a LinearLayout root and one destination text view.
 * inflate inflates detached, may add the root to parent and calls bind, which fails unless
 * ibd_txvDestination exists below the root.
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
 * Views of item_booking_destination that its callers read, looked up by id.
 */
public final class ItemBookingDestinationBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialTextView ibdTxvDestination;

   private ItemBookingDestinationBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView ibdTxvDestination)
   {
      this.rootView = rootView;
      this.ibdTxvDestination = ibdTxvDestination;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemBookingDestinationBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the root's layout_ attributes yield no LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemBookingDestinationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false keeps root as the layout's top view, and with a parent it still gets that
      // parent's LayoutParams.
      View root = inflater.inflate(R.layout.item_booking_destination, parent, false);
      // A null parent with attachToParent true throws NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemBookingDestinationBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.ibd_txvDestination;
      MaterialTextView ibdTxvDestination = ViewBindings.findChildViewById(rootView, id);
      // The single lookup is the only id the exception can name.
      if (ibdTxvDestination == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the top element is not a LinearLayout.
      return new ItemBookingDestinationBinding((LinearLayout) rootView, ibdTxvDestination);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName throws Resources.NotFoundException for an id these resources lack.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
