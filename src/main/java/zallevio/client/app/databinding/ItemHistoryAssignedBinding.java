/*
 * Gives callers typed references to seven views of the item_history_assigned layout under a
 * LinearLayout root: one image view and six text views. Instances come from inflate, which creates
 * the tree and always passes its root to bind, or from bind called directly on an existing tree.
 * bind resolves all seven ids in a fixed order and throws at the first one absent, so the private
 * constructor only ever receives a full set. Fields are final, so one instance stays tied to one
 * view tree.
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
 * Views of item_history_assigned that its callers read, looked up by id.
 */
public final class ItemHistoryAssignedBinding implements ViewBinding
{
   /**
    * Private root, returned by getRoot as a LinearLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * An AppCompatImageView, so callers get its methods without a cast.
    */
   @NonNull
   public final AppCompatImageView ihaIvServicePhoto;

   /**
    * The six text fields that follow are all MaterialTextView and, like the image field, are
    * non-null once construction finishes.
    */
   @NonNull
   public final MaterialTextView ihaTxvServiceDate;

   @NonNull
   public final MaterialTextView ihaTxvServiceDestinationMain;

   @NonNull
   public final MaterialTextView ihaTxvServiceDestinationSecondary;

   @NonNull
   public final MaterialTextView ihaTxvServiceDriver;

   @NonNull
   public final MaterialTextView ihaTxvServicePrice;

   @NonNull
   public final MaterialTextView ihaTxvServiceStatus;

   /**
    * Private so that every instance passes the seven null checks in bind first.
    */
   private ItemHistoryAssignedBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ihaIvServicePhoto, @NonNull MaterialTextView ihaTxvServiceDate, @NonNull MaterialTextView ihaTxvServiceDestinationMain, @NonNull MaterialTextView ihaTxvServiceDestinationSecondary, @NonNull MaterialTextView ihaTxvServiceDriver, @NonNull MaterialTextView ihaTxvServicePrice, @NonNull MaterialTextView ihaTxvServiceStatus)
   {
      this.rootView = rootView;
      this.ihaIvServicePhoto = ihaIvServicePhoto;
      this.ihaTxvServiceDate = ihaTxvServiceDate;
      this.ihaTxvServiceDestinationMain = ihaTxvServiceDestinationMain;
      this.ihaTxvServiceDestinationSecondary = ihaTxvServiceDestinationSecondary;
      this.ihaTxvServiceDriver = ihaTxvServiceDriver;
      this.ihaTxvServicePrice = ihaTxvServicePrice;
      this.ihaTxvServiceStatus = ihaTxvServiceStatus;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemHistoryAssignedBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Uses a null parent with attaching off, so the root has no container layout params.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemHistoryAssignedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The inflater never attaches here. A given parent still sets the root's layout params, and
      // the caller's flag below decides attaching.
      View root = inflater.inflate(R.layout.item_history_assigned, parent, false);
      // A true flag with a null parent throws NullPointerException from addView.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemHistoryAssignedBinding bind(@NonNull View rootView)
   {
      // One variable carries each id in turn, so missing always gets the id of the lookup that
      // just failed.
      int id;
      // The image is looked up first, then the text views in field order. If iha_txvServiceDriver
      // and iha_txvServiceStatus are both absent, the error names iha_txvServiceDriver.
      id = R.id.iha_ivServicePhoto;
      AppCompatImageView ihaIvServicePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ihaIvServicePhoto == null)
         throw missing(rootView, id);
      id = R.id.iha_txvServiceDate;
      MaterialTextView ihaTxvServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (ihaTxvServiceDate == null)
         throw missing(rootView, id);
      id = R.id.iha_txvServiceDestinationMain;
      MaterialTextView ihaTxvServiceDestinationMain = ViewBindings.findChildViewById(rootView, id);
      if (ihaTxvServiceDestinationMain == null)
         throw missing(rootView, id);
      id = R.id.iha_txvServiceDestinationSecondary;
      MaterialTextView ihaTxvServiceDestinationSecondary = ViewBindings.findChildViewById(rootView, id);
      if (ihaTxvServiceDestinationSecondary == null)
         throw missing(rootView, id);
      id = R.id.iha_txvServiceDriver;
      MaterialTextView ihaTxvServiceDriver = ViewBindings.findChildViewById(rootView, id);
      if (ihaTxvServiceDriver == null)
         throw missing(rootView, id);
      id = R.id.iha_txvServicePrice;
      MaterialTextView ihaTxvServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (ihaTxvServicePrice == null)
         throw missing(rootView, id);
      id = R.id.iha_txvServiceStatus;
      MaterialTextView ihaTxvServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ihaTxvServiceStatus == null)
         throw missing(rootView, id);
      // The cast needs a LinearLayout root. Another class throws ClassCastException, but only
      // after all seven lookups have passed.
      return new ItemHistoryAssignedBinding((LinearLayout) rootView, ihaIvServicePhoto, ihaTxvServiceDate, ihaTxvServiceDestinationMain, ihaTxvServiceDestinationSecondary, ihaTxvServiceDriver, ihaTxvServicePrice, ihaTxvServiceStatus);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName turns the integer id into its package:type/entry name, so the message
      // identifies the absent view directly.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
