/*
 * Wraps the dialog_email layout: a MaterialCardView root with close and continue buttons and a
 * message text view. inflate inflates detached, may add the card to parent and then calls bind.
 * bind looks up the close button, the continue button and then the message view, an order that
 * differs from the constructor's parameter order, and builds the binding only when all three
 * exist.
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
 * Views of dialog_email that its callers read, looked up by id.
 */
public final class DialogEmailBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final TextView tvMessage;

   @NonNull
   public final MaterialButton drBtnClose;

   @NonNull
   public final MaterialButton drBtnContinue;

   private DialogEmailBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvMessage, @NonNull MaterialButton drBtnClose, @NonNull MaterialButton drBtnContinue)
   {
      this.rootView = rootView;
      this.tvMessage = tvMessage;
      this.drBtnClose = drBtnClose;
      this.drBtnContinue = drBtnContinue;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the card gets no LayoutParams from its layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false makes root the card and not parent.
      View root = inflater.inflate(R.layout.dialog_email, parent, false);
      // parent must be non-null if attachToParent is true.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogEmailBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.dr_btnClose;
      MaterialButton drBtnClose = ViewBindings.findChildViewById(rootView, id);
      // If both dr_btnClose and dr_btnContinue are absent, the message names dr_btnClose because
      // it is checked first.
      if (drBtnClose == null)
         throw missing(rootView, id);
      id = R.id.dr_btnContinue;
      MaterialButton drBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (drBtnContinue == null)
         throw missing(rootView, id);
      id = R.id.de_txvMessage;
      // tvMessage is filled from the view with id de_txvMessage.
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null)
         throw missing(rootView, id);
      // The arguments follow the constructor order, with the text view first rather than in lookup
      // order, and this throws ClassCastException if the top element is not a MaterialCardView.
      return new DialogEmailBinding((MaterialCardView) rootView, tvMessage, drBtnClose, drBtnContinue);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName renders the id as package:id/name, and for an id these resources lack it
      // throws Resources.NotFoundException.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
