/*
 * Wraps the item_check_box layout: a MaterialCardView root holding a second MaterialCardView and a
 * message text view. inflate inflates detached, may add the root to parent and calls bind, which
 * resolves both children or throws naming the first absent.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of item_check_box that its callers read, looked up by id.
 */
public final class ItemCheckBoxBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   /**
    * This is a card view found below the root by icb_cardView; findChildViewById searches only
    * beneath rootView, so this is never the root card itself.
    */
   @NonNull
   public final MaterialCardView icbCardView;

   @NonNull
   public final MaterialTextView icbTxvMessage;

   private ItemCheckBoxBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView icbCardView, @NonNull MaterialTextView icbTxvMessage)
   {
      this.rootView = rootView;
      this.icbCardView = icbCardView;
      this.icbTxvMessage = icbTxvMessage;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the root's layout_ attributes give no LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false makes root the outer card, not parent.
      View root = inflater.inflate(R.layout.item_check_box, parent, false);
      // parent must be non-null when attachToParent is true.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemCheckBoxBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.icb_cardView;
      MaterialCardView icbCardView = ViewBindings.findChildViewById(rootView, id);
      // icb_cardView is checked before icb_txvMessage, so it is named when both are absent.
      if (icbCardView == null)
         throw missing(rootView, id);
      id = R.id.icb_txvMessage;
      MaterialTextView icbTxvMessage = ViewBindings.findChildViewById(rootView, id);
      if (icbTxvMessage == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the top element is not a MaterialCardView.
      return new ItemCheckBoxBinding((MaterialCardView) rootView, icbCardView, icbTxvMessage);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message shows the resource name, such as package:id/icb_txvMessage.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
