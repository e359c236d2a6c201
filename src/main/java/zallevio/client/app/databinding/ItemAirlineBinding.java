/*
 * Wraps the item_airline layout: a MaterialCardView root with a state image view and a name text
 * view. inflate inflates detached, may add the card to parent and calls bind, which resolves both
 * children or throws naming the first absent.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of item_airline that its callers read, looked up by id.
 */
public final class ItemAirlineBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final AppCompatImageView iaIvState;

   @NonNull
   public final MaterialTextView iaTxvName;

   private ItemAirlineBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView iaIvState, @NonNull MaterialTextView iaTxvName)
   {
      this.rootView = rootView;
      this.iaIvState = iaIvState;
      this.iaTxvName = iaTxvName;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemAirlineBinding inflate(@NonNull LayoutInflater inflater)
   {
      // No parent is passed, so the card gets no LayoutParams from its layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemAirlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Inflating with a parent but attach false gives the card LayoutParams from parent while
      // keeping root as the card.
      View root = inflater.inflate(R.layout.item_airline, parent, false);
      // parent must be non-null when attachToParent is true.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemAirlineBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.ia_ivState;
      AppCompatImageView iaIvState = ViewBindings.findChildViewById(rootView, id);
      // ia_ivState is checked first, so if both ids are absent the message names it.
      if (iaIvState == null)
         throw missing(rootView, id);
      id = R.id.ia_txvName;
      MaterialTextView iaTxvName = ViewBindings.findChildViewById(rootView, id);
      if (iaTxvName == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the top element is not a MaterialCardView.
      return new ItemAirlineBinding((MaterialCardView) rootView, iaIvState, iaTxvName);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message shows the resource name, for example package:id/ia_txvName.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
