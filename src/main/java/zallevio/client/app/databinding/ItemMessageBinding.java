/*
 * Inflates or wraps the item_message layout and exposes seven views as typed fields: an image
 * view, four text views and two LinearLayout containers. Both inflate overloads end in bind. bind
 * resolves each id below the root in field order, throws at the first one that is absent, and
 * otherwise builds the holder through the private constructor.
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
 * Views of item_message that its callers read, looked up by id.
 */
public final class ItemMessageBinding implements ViewBinding
{
   /**
    * This is held apart from imViewMessageGuest and imViewMessageMe, which are also LinearLayouts
    * but lie below this root.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppCompatImageView imIvSent;

   @NonNull
   public final MaterialTextView imTxvHourGuest;

   @NonNull
   public final MaterialTextView imTxvHourMe;

   @NonNull
   public final MaterialTextView imTxvMessageGuest;

   @NonNull
   public final MaterialTextView imTxvMessageMe;

   /**
    * Both containers are looked up under rootView and must be LinearLayouts, or the cast during
    * lookup throws ClassCastException.
    */
   @NonNull
   public final LinearLayout imViewMessageGuest;

   @NonNull
   public final LinearLayout imViewMessageMe;

   /**
    * bind is the only caller, and it reaches this constructor only once every lookup has found its
    * view.
    */
   private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imIvSent, @NonNull MaterialTextView imTxvHourGuest, @NonNull MaterialTextView imTxvHourMe, @NonNull MaterialTextView imTxvMessageGuest, @NonNull MaterialTextView imTxvMessageMe, @NonNull LinearLayout imViewMessageGuest, @NonNull LinearLayout imViewMessageMe)
   {
      this.rootView = rootView;
      this.imIvSent = imIvSent;
      this.imTxvHourGuest = imTxvHourGuest;
      this.imTxvHourMe = imTxvHourMe;
      this.imTxvMessageGuest = imTxvMessageGuest;
      this.imTxvMessageMe = imTxvMessageMe;
      this.imViewMessageGuest = imViewMessageGuest;
      this.imViewMessageMe = imViewMessageMe;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Without a parent, the root's layout_ attributes produce no LayoutParams until the root is
      // added to some container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The parent is used here only to build matching LayoutParams, and attaching happens
      // separately, so bind always receives the layout root.
      View root = inflater.inflate(R.layout.item_message, parent, false);
      // A null parent combined with attachToParent true makes addView throw NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemMessageBinding bind(@NonNull View rootView)
   {
      // Because id is updated before each lookup, a failure always reports the id just searched.
      // If only im_txvMessageMe were absent, the first four lookups would pass and the fifth would
      // throw.
      int id;
      id = R.id.im_ivSent;
      AppCompatImageView imIvSent = ViewBindings.findChildViewById(rootView, id);
      if (imIvSent == null)
         throw missing(rootView, id);
      id = R.id.im_txvHourGuest;
      MaterialTextView imTxvHourGuest = ViewBindings.findChildViewById(rootView, id);
      if (imTxvHourGuest == null)
         throw missing(rootView, id);
      id = R.id.im_txvHourMe;
      MaterialTextView imTxvHourMe = ViewBindings.findChildViewById(rootView, id);
      if (imTxvHourMe == null)
         throw missing(rootView, id);
      id = R.id.im_txvMessageGuest;
      MaterialTextView imTxvMessageGuest = ViewBindings.findChildViewById(rootView, id);
      if (imTxvMessageGuest == null)
         throw missing(rootView, id);
      id = R.id.im_txvMessageMe;
      MaterialTextView imTxvMessageMe = ViewBindings.findChildViewById(rootView, id);
      if (imTxvMessageMe == null)
         throw missing(rootView, id);
      id = R.id.im_viewMessageGuest;
      // The result is cast to LinearLayout at this assignment, so a view of another type with this
      // id fails here with ClassCastException.
      LinearLayout imViewMessageGuest = ViewBindings.findChildViewById(rootView, id);
      if (imViewMessageGuest == null)
         throw missing(rootView, id);
      id = R.id.im_viewMessageMe;
      LinearLayout imViewMessageMe = ViewBindings.findChildViewById(rootView, id);
      if (imViewMessageMe == null)
         throw missing(rootView, id);
      // rootView must itself be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemMessageBinding((LinearLayout) rootView, imIvSent, imTxvHourGuest, imTxvHourMe, imTxvMessageGuest, imTxvMessageMe, imViewMessageGuest, imViewMessageMe);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName renders the id as package:type/entry for the exception message.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
