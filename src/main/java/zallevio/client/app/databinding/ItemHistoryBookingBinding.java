/*
 * Inflates or wraps the item_history_booking layout and hands its eight text views to callers as
 * typed fields. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks each required id up below that root in a fixed order and, once all are found, builds the
 * instance through the private constructor. bind can also be called directly on a view inflated
 * elsewhere. Every field is set once and never reassigned.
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
 * Views of item_history_booking that its callers read, looked up by id.
 */
public final class ItemHistoryBookingBinding implements ViewBinding
{
   /**
    * This is the root element of the layout and is exposed through getRoot. bind casts the view it
    * is given to LinearLayout, so that view must be the layout's root.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialTextView ihbTxvServiceDay;

   @NonNull
   public final MaterialTextView ihbTxvServiceDestinationMain;

   @NonNull
   public final MaterialTextView ihbTxvServiceDestinationSecundary;

   @NonNull
   public final MaterialTextView ihbTxvServiceMonth;

   @NonNull
   public final MaterialTextView ihbTxvServiceOriginMain;

   @NonNull
   public final MaterialTextView ihbTxvServiceOriginSecundary;

   @NonNull
   public final MaterialTextView ihbTxvServiceTime;

   @NonNull
   public final MaterialTextView ihbTxvServiceTypeAndPayment;

   private ItemHistoryBookingBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView ihbTxvServiceDay, @NonNull MaterialTextView ihbTxvServiceDestinationMain, @NonNull MaterialTextView ihbTxvServiceDestinationSecundary, @NonNull MaterialTextView ihbTxvServiceMonth, @NonNull MaterialTextView ihbTxvServiceOriginMain, @NonNull MaterialTextView ihbTxvServiceOriginSecundary, @NonNull MaterialTextView ihbTxvServiceTime, @NonNull MaterialTextView ihbTxvServiceTypeAndPayment)
   {
      this.rootView = rootView;
      this.ihbTxvServiceDay = ihbTxvServiceDay;
      this.ihbTxvServiceDestinationMain = ihbTxvServiceDestinationMain;
      this.ihbTxvServiceDestinationSecundary = ihbTxvServiceDestinationSecundary;
      this.ihbTxvServiceMonth = ihbTxvServiceMonth;
      this.ihbTxvServiceOriginMain = ihbTxvServiceOriginMain;
      this.ihbTxvServiceOriginSecundary = ihbTxvServiceOriginSecundary;
      this.ihbTxvServiceTime = ihbTxvServiceTime;
      this.ihbTxvServiceTypeAndPayment = ihbTxvServiceTypeAndPayment;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      // Returns the same object that was passed to bind, so adding it to a parent or changing its
      // children changes the displayed row.
      return rootView;
   }

   @NonNull
   public static ItemHistoryBookingBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, LayoutInflater builds no LayoutParams from the root's layout_ attributes.
      // If a caller later adds the root to a container, addView gives it that container's default
      // params.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemHistoryBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Passing the parent with attachToRoot false lets the inflater build LayoutParams for the
      // parent's type while the adding is left to the next step. The returned view is then the
      // layout root rather than the parent.
      View root = inflater.inflate(R.layout.item_history_booking, parent, false);
      // When attachToParent is true the parent must be non-null, otherwise addView throws
      // NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemHistoryBookingBinding bind(@NonNull View rootView)
   {
      // One id variable is reused for every lookup, so when a lookup fails, missing receives the
      // id that was not found. A layout lacking ihb_txvServiceMonth, for example, passes the first
      // three checks and throws on the fourth.
      int id;
      id = R.id.ihb_txvServiceDay;
      // findChildViewById searches the views below rootView, and its generic result is cast at
      // this assignment. A view with this id that is not a MaterialTextView therefore throws
      // ClassCastException here instead of yielding null.
      MaterialTextView ihbTxvServiceDay = ViewBindings.findChildViewById(rootView, id);
      if (ihbTxvServiceDay == null)
         throw missing(rootView, id);
      id = R.id.ihb_txvServiceDestinationMain;
      MaterialTextView ihbTxvServiceDestinationMain = ViewBindings.findChildViewById(rootView, id);
      if (ihbTxvServiceDestinationMain == null)
         throw missing(rootView, id);
      id = R.id.ihb_txvServiceDestinationSecundary;
      MaterialTextView ihbTxvServiceDestinationSecundary = ViewBindings.findChildViewById(rootView, id);
      if (ihbTxvServiceDestinationSecundary == null)
         throw missing(rootView, id);
      id = R.id.ihb_txvServiceMonth;
      MaterialTextView ihbTxvServiceMonth = ViewBindings.findChildViewById(rootView, id);
      if (ihbTxvServiceMonth == null)
         throw missing(rootView, id);
      id = R.id.ihb_txvServiceOriginMain;
      MaterialTextView ihbTxvServiceOriginMain = ViewBindings.findChildViewById(rootView, id);
      if (ihbTxvServiceOriginMain == null)
         throw missing(rootView, id);
      id = R.id.ihb_txvServiceOriginSecundary;
      MaterialTextView ihbTxvServiceOriginSecundary = ViewBindings.findChildViewById(rootView, id);
      if (ihbTxvServiceOriginSecundary == null)
         throw missing(rootView, id);
      id = R.id.ihb_txvServiceTime;
      MaterialTextView ihbTxvServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (ihbTxvServiceTime == null)
         throw missing(rootView, id);
      id = R.id.ihb_txvServiceTypeAndPayment;
      MaterialTextView ihbTxvServiceTypeAndPayment = ViewBindings.findChildViewById(rootView, id);
      if (ihbTxvServiceTypeAndPayment == null)
         throw missing(rootView, id);
      // The cast throws ClassCastException when rootView is not a LinearLayout, for example when
      // bind is given a view other than this layout's root.
      return new ItemHistoryBookingBinding((LinearLayout) rootView, ihbTxvServiceDay, ihbTxvServiceDestinationMain, ihbTxvServiceDestinationSecundary, ihbTxvServiceMonth, ihbTxvServiceOriginMain, ihbTxvServiceOriginSecundary, ihbTxvServiceTime, ihbTxvServiceTypeAndPayment);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName turns the numeric id into its package:type/entry form, so the message
      // names the view as it is written in the layout resources.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
