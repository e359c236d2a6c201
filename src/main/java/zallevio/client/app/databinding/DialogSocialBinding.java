/*
 * Wraps the dialog_social layout: a MaterialCardView root with accept and close buttons and a
 * phone text view. inflate inflates detached, may add the card to parent and calls bind. bind
 * looks up both buttons before the text view and constructs the binding only when all three exist.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import zallevio.client.app.R;

/**
 * Views of dialog_social that its callers read, looked up by id.
 */
public final class DialogSocialBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final TextView dsTxvPhone;

   @NonNull
   public final MaterialButton dsBtnAccept;

   @NonNull
   public final MaterialButton dsBtnClose;

   private DialogSocialBinding(@NonNull MaterialCardView rootView, @NonNull TextView dsTxvPhone, @NonNull MaterialButton dsBtnAccept, @NonNull MaterialButton dsBtnClose)
   {
      this.rootView = rootView;
      this.dsTxvPhone = dsTxvPhone;
      this.dsBtnAccept = dsBtnAccept;
      this.dsBtnClose = dsBtnClose;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogSocialBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the card gets no LayoutParams from its layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false keeps root as the card, since the inflater would otherwise return parent.
      View root = inflater.inflate(R.layout.dialog_social, parent, false);
      // A null parent with attachToParent true throws NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogSocialBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.ds_btnAccept;
      MaterialButton dsBtnAccept = ViewBindings.findChildViewById(rootView, id);
      // ds_btnAccept is checked first, so it is named when several ids are absent.
      if (dsBtnAccept == null)
         throw missing(rootView, id);
      id = R.id.ds_btnClose;
      MaterialButton dsBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (dsBtnClose == null)
         throw missing(rootView, id);
      id = R.id.ds_txvPhone;
      TextView dsTxvPhone = ViewBindings.findChildViewById(rootView, id);
      if (dsTxvPhone == null)
         throw missing(rootView, id);
      // The arguments follow the constructor order, with the text view first rather than in lookup
      // order, and the cast needs a MaterialCardView top element or it throws ClassCastException.
      return new DialogSocialBinding((MaterialCardView) rootView, dsTxvPhone, dsBtnAccept, dsBtnClose);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message holds the resource name, such as package:id/ds_txvPhone.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
