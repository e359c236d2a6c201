/*
 * Gives callers typed, final references to sixteen views of activity_complete_detail plus its
 * root. inflate builds the layout and passes its root to bind, which looks each view up by id in
 * alphabetical order of the id names. bind throws a NullPointerException naming the first absent
 * one. Otherwise it passes them all positionally to the private constructor, which assigns each
 * field exactly once. getRoot then returns that same root on every call.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_complete_detail that its callers read, looked up by id.
 */
public final class ActivityCompleteDetailBinding implements ViewBinding
{
   /**
    * Returned by getRoot. The cast in bind requires the layout's root to be a RelativeLayout.
    */
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Declared as AppCompatImageView, so the view with id acd_hvServiceMap must be that class or a
    * subclass, or bind throws ClassCastException.
    */
   @NonNull
   public final AppCompatImageView acdHvServiceMap;

   @NonNull
   public final AppCompatImageView acdIvDriverPhoto;

   @NonNull
   public final AppCompatImageView acdIvPaymentType;

   @NonNull
   public final AppCompatImageView acdIvServiceType;

   @NonNull
   public final RecyclerView acdRvDestinations;

   @NonNull
   public final MaterialToolbar acdToolbar;

   @NonNull
   public final MaterialTextView acdTxvDriverModel;

   @NonNull
   public final MaterialTextView acdTxvDriverName;

   @NonNull
   public final MaterialTextView acdTxvDriverRating;

   @NonNull
   public final MaterialTextView acdTxvId;

   @NonNull
   public final MaterialTextView acdTxvPaymentType;

   @NonNull
   public final MaterialTextView acdTxvPrice;

   @NonNull
   public final MaterialTextView acdTxvServiceDate;

   @NonNull
   public final MaterialTextView acdTxvServiceOrigin;

   /**
    * Looked up after acd_txvServiceOrigin and before acd_txvServiceType, because the ids sort that
    * way.
    */
   @NonNull
   public final MaterialTextView acdTxvServiceOriginSecondary;

   @NonNull
   public final MaterialTextView acdTxvServiceType;

   /**
    * All sixteen parameters are positional, and bind passes them in the same order it looks them
    * up. Adding a view means inserting it at the matching position in both the lookup list and the
    * new call.
    */
   private ActivityCompleteDetailBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView acdHvServiceMap, @NonNull AppCompatImageView acdIvDriverPhoto, @NonNull AppCompatImageView acdIvPaymentType, @NonNull AppCompatImageView acdIvServiceType, @NonNull RecyclerView acdRvDestinations, @NonNull MaterialToolbar acdToolbar, @NonNull MaterialTextView acdTxvDriverModel, @NonNull MaterialTextView acdTxvDriverName, @NonNull MaterialTextView acdTxvDriverRating, @NonNull MaterialTextView acdTxvId, @NonNull MaterialTextView acdTxvPaymentType, @NonNull MaterialTextView acdTxvPrice, @NonNull MaterialTextView acdTxvServiceDate, @NonNull MaterialTextView acdTxvServiceOrigin, @NonNull MaterialTextView acdTxvServiceOriginSecondary, @NonNull MaterialTextView acdTxvServiceType)
   {
      this.rootView = rootView;
      this.acdHvServiceMap = acdHvServiceMap;
      this.acdIvDriverPhoto = acdIvDriverPhoto;
      this.acdIvPaymentType = acdIvPaymentType;
      this.acdIvServiceType = acdIvServiceType;
      this.acdRvDestinations = acdRvDestinations;
      this.acdToolbar = acdToolbar;
      this.acdTxvDriverModel = acdTxvDriverModel;
      this.acdTxvDriverName = acdTxvDriverName;
      this.acdTxvDriverRating = acdTxvDriverRating;
      this.acdTxvId = acdTxvId;
      this.acdTxvPaymentType = acdTxvPaymentType;
      this.acdTxvPrice = acdTxvPrice;
      this.acdTxvServiceDate = acdTxvServiceDate;
      this.acdTxvServiceOrigin = acdTxvServiceOrigin;
      this.acdTxvServiceOriginSecondary = acdTxvServiceOriginSecondary;
      this.acdTxvServiceType = acdTxvServiceType;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityCompleteDetailBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Without a parent, the root's layout_ attributes produce no layout params, and the returned
      // view is not attached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCompleteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // false makes the inflater use parent only to create layout params and return the layout
      // root, which bind needs, instead of parent.
      View root = inflater.inflate(R.layout.activity_complete_detail, parent, false);
      // parent is dereferenced here, so attachToParent true requires a non-null parent.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityCompleteDetailBinding bind(@NonNull View rootView)
   {
      // The single id variable is overwritten before every lookup, so missing always gets the id
      // of the lookup that just failed.
      int id;
      id = R.id.acd_hvServiceMap;
      // The generic lookup result is cast to the local's type on assignment, so a view with the
      // right id but the wrong class throws ClassCastException here.
      AppCompatImageView acdHvServiceMap = ViewBindings.findChildViewById(rootView, id);
      if (acdHvServiceMap == null)
         throw missing(rootView, id);
      id = R.id.acd_ivDriverPhoto;
      AppCompatImageView acdIvDriverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (acdIvDriverPhoto == null)
         throw missing(rootView, id);
      id = R.id.acd_ivPaymentType;
      AppCompatImageView acdIvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (acdIvPaymentType == null)
         throw missing(rootView, id);
      id = R.id.acd_ivServiceType;
      AppCompatImageView acdIvServiceType = ViewBindings.findChildViewById(rootView, id);
      if (acdIvServiceType == null)
         throw missing(rootView, id);
      id = R.id.acd_rvDestinations;
      RecyclerView acdRvDestinations = ViewBindings.findChildViewById(rootView, id);
      if (acdRvDestinations == null)
         throw missing(rootView, id);
      // Found sixth, between the recycler and the text views, because lookups follow id name order
      // rather than view kind. A layout missing both acd_toolbar and acd_txvId reports
      // acd_toolbar.
      id = R.id.acd_toolbar;
      MaterialToolbar acdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acdToolbar == null)
         throw missing(rootView, id);
      id = R.id.acd_txvDriverModel;
      MaterialTextView acdTxvDriverModel = ViewBindings.findChildViewById(rootView, id);
      if (acdTxvDriverModel == null)
         throw missing(rootView, id);
      id = R.id.acd_txvDriverName;
      MaterialTextView acdTxvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (acdTxvDriverName == null)
         throw missing(rootView, id);
      id = R.id.acd_txvDriverRating;
      MaterialTextView acdTxvDriverRating = ViewBindings.findChildViewById(rootView, id);
      if (acdTxvDriverRating == null)
         throw missing(rootView, id);
      id = R.id.acd_txvId;
      MaterialTextView acdTxvId = ViewBindings.findChildViewById(rootView, id);
      if (acdTxvId == null)
         throw missing(rootView, id);
      id = R.id.acd_txvPaymentType;
      MaterialTextView acdTxvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (acdTxvPaymentType == null)
         throw missing(rootView, id);
      id = R.id.acd_txvPrice;
      MaterialTextView acdTxvPrice = ViewBindings.findChildViewById(rootView, id);
      if (acdTxvPrice == null)
         throw missing(rootView, id);
      id = R.id.acd_txvServiceDate;
      MaterialTextView acdTxvServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (acdTxvServiceDate == null)
         throw missing(rootView, id);
      id = R.id.acd_txvServiceOrigin;
      MaterialTextView acdTxvServiceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (acdTxvServiceOrigin == null)
         throw missing(rootView, id);
      // acd_txvServiceOrigin sorts before acd_txvServiceOriginSecondary as its prefix, so the
      // shorter id is always checked first.
      id = R.id.acd_txvServiceOriginSecondary;
      MaterialTextView acdTxvServiceOriginSecondary = ViewBindings.findChildViewById(rootView, id);
      if (acdTxvServiceOriginSecondary == null)
         throw missing(rootView, id);
      id = R.id.acd_txvServiceType;
      MaterialTextView acdTxvServiceType = ViewBindings.findChildViewById(rootView, id);
      if (acdTxvServiceType == null)
         throw missing(rootView, id);
      // Runs only after all sixteen lookups succeed. A root that is not a RelativeLayout fails
      // here with ClassCastException instead of the missing-view message.
      return new ActivityCompleteDetailBinding((RelativeLayout) rootView, acdHvServiceMap, acdIvDriverPhoto, acdIvPaymentType, acdIvServiceType, acdRvDestinations, acdToolbar, acdTxvDriverModel, acdTxvDriverName, acdTxvDriverRating, acdTxvId, acdTxvPaymentType, acdTxvPrice, acdTxvServiceDate, acdTxvServiceOrigin, acdTxvServiceOriginSecondary, acdTxvServiceType);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName resolves the numeric id to its full resource name, so the message
      // identifies the absent view by name rather than by integer.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
