/*
 * Wraps the item_email layout: a LinearLayout root and one email text view. inflate inflates
 * detached, may add the root to parent and calls bind, which fails unless ie_txvEmail exists below
 * the root.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zallevio.client.app.R;

/**
 * Views of item_email that its callers read, looked up by id.
 */
public final class ItemEmailBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppCompatTextView ieTxvEmail;

   private ItemEmailBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView ieTxvEmail)
   {
      this.rootView = rootView;
      this.ieTxvEmail = ieTxvEmail;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemEmailBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the root gets no LayoutParams from its layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false keeps root as the layout's top view rather than parent.
      View root = inflater.inflate(R.layout.item_email, parent, false);
      // attachToParent true needs a non-null parent.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemEmailBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.ie_txvEmail;
      AppCompatTextView ieTxvEmail = ViewBindings.findChildViewById(rootView, id);
      // ie_txvEmail is the only lookup, so it is the only id the exception can name.
      if (ieTxvEmail == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the top element is not a LinearLayout.
      return new ItemEmailBinding((LinearLayout) rootView, ieTxvEmail);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName throws Resources.NotFoundException for an id these resources do not hold.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
