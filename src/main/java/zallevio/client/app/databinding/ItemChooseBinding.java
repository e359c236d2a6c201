/*
 * Inflates the item_choose layout and exposes its LinearLayout root, two image views and primary
 * and secondary text views as public final fields. The three-argument inflate delegates to the
 * two-argument one, which inflates and checks the children in nested order. There is no separate
 * bind step, and the constructor is public.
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

public final class ItemChooseBinding implements ViewBinding
{
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final AppCompatImageView checkImageView;

   @NonNull
   public final AppCompatImageView chooseImageView;

   @NonNull
   public final MaterialTextView primaryTextView;

   @NonNull
   public final MaterialTextView secondaryTextView;

   public ItemChooseBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView checkImageView, @NonNull AppCompatImageView chooseImageView, @NonNull MaterialTextView primaryTextView, @NonNull MaterialTextView secondaryTextView)
   {
      this.rootLayout = rootLayout;
      this.checkImageView = checkImageView;
      this.chooseImageView = chooseImageView;
      this.primaryTextView = primaryTextView;
      this.secondaryTextView = secondaryTextView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootLayout;
   }

   /**
    * Adds the row to parent only when attachToParent is true.
    */
   @NonNull
   public static ItemChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The binding is complete before any attach, so a missing view throws before the root
      // reaches parent, and parent must be non-null when attachToParent is true.
      ItemChooseBinding binding = inflate(inflater, parent);
      if (attachToParent)
         parent.addView(binding.rootLayout);
      return binding;
   }

   @NonNull
   public static ItemChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent)
   {
      // Inflated with attach false, so parent, if given, only supplies LayoutParams.
      View rootView = inflater.inflate(R.layout.item_choose, parent, false);
      // id is overwritten before each lookup, so it always holds the id of the view being checked.
      int id = R.id.ic_ivCheck;
      AppCompatImageView checkImageView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);

      if (checkImageView != null)
      {
         id = R.id.ic_ivChoose;
         AppCompatImageView chooseImageView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
         if (chooseImageView != null)
         {
            id = R.id.ic_txvPrimary;
            MaterialTextView primaryTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
            if (primaryTextView != null)
            {
               id = R.id.ic_txvSecondary;
               MaterialTextView secondaryTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
               // Throws ClassCastException if the top element is not a LinearLayout.
               if (secondaryTextView != null)
                  return new ItemChooseBinding((LinearLayout)rootView, checkImageView, chooseImageView, primaryTextView, secondaryTextView);
            }
         }
      }

      // This is reached when any lookup returns null, and id then names that view. For example,
      // with ic_ivCheck present but ic_ivChoose absent, the message names ic_ivChoose and neither
      // text view is looked up.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
