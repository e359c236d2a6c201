/*
 * Inflates or wraps the item_history_completed layout and exposes two image views and three text
 * views as typed fields. inflate hands the inflated root to bind. bind checks the five ids in
 * field order, stops at the first one that is absent, and otherwise builds the holder through the
 * private constructor.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of item_history_completed that its callers read, looked up by id.
 */
public final class ItemHistoryCompletedBinding implements ViewBinding
{
   /**
    * bind casts the view it is given to LinearLayout, so that view must be the root element of
    * item_history_completed.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppCompatImageView ihcIvServicePayment;

   @NonNull
   public final AppCompatImageView ihcIvServicePhoto;

   @NonNull
   public final MaterialTextView ihcTxvServiceDate;

   @NonNull
   public final MaterialTextView ihcTxvServicePrice;

   @NonNull
   public final MaterialTextView ihcTxvServiceVehicle;

   /**
    * This constructor is reached only from bind, after all five lookups have succeeded.
    */
   private ItemHistoryCompletedBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ihcIvServicePayment, @NonNull AppCompatImageView ihcIvServicePhoto, @NonNull MaterialTextView ihcTxvServiceDate, @NonNull MaterialTextView ihcTxvServicePrice, @NonNull MaterialTextView ihcTxvServiceVehicle)
   {
      this.rootView = rootView;
      this.ihcIvServicePayment = ihcIvServicePayment;
      this.ihcIvServicePhoto = ihcIvServicePhoto;
      this.ihcTxvServiceDate = ihcTxvServiceDate;
      this.ihcTxvServicePrice = ihcTxvServicePrice;
      this.ihcTxvServiceVehicle = ihcTxvServiceVehicle;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemHistoryCompletedBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Delegates with a null parent and no attaching, so the caller decides later where the root
      // goes and with which LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemHistoryCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // attachToRoot stays false so that this always returns the layout's own root. Attaching is
      // then done by hand on the next lines.
      View root = inflater.inflate(R.layout.item_history_completed, parent, false);
      // A true attachToParent needs a non-null parent, otherwise the addView call throws
      // NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemHistoryCompletedBinding bind(@NonNull View rootView)
   {
      // Reusing id for every lookup means missing reports exactly the id whose lookup returned
      // null.
      int id;
      id = R.id.ihc_ivServicePayment;
      // If a view with this id is not an AppCompatImageView, the generic cast at this assignment
      // throws ClassCastException.
      AppCompatImageView ihcIvServicePayment = ViewBindings.findChildViewById(rootView, id);
      if (ihcIvServicePayment == null)
         throw missing(rootView, id);
      id = R.id.ihc_ivServicePhoto;
      AppCompatImageView ihcIvServicePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ihcIvServicePhoto == null)
         throw missing(rootView, id);
      id = R.id.ihc_txvServiceDate;
      MaterialTextView ihcTxvServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (ihcTxvServiceDate == null)
         throw missing(rootView, id);
      id = R.id.ihc_txvServicePrice;
      MaterialTextView ihcTxvServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (ihcTxvServicePrice == null)
         throw missing(rootView, id);
      id = R.id.ihc_txvServiceVehicle;
      MaterialTextView ihcTxvServiceVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ihcTxvServiceVehicle == null)
         throw missing(rootView, id);
      // If rootView is not a LinearLayout, this cast throws ClassCastException after all five
      // lookups have already run.
      return new ItemHistoryCompletedBinding((LinearLayout) rootView, ihcIvServicePayment, ihcIvServicePhoto, ihcTxvServiceDate, ihcTxvServicePrice, ihcTxvServiceVehicle);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message carries the resource name rather than the raw integer, so the absent view can
      // be found in the layout by its name.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
