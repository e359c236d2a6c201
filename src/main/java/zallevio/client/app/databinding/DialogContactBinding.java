/*
 * Wraps the dialog_contact layout: a MaterialCardView root with accept and cancel buttons and a
 * message text view. inflate inflates detached, may add the card to parent and calls bind. bind
 * resolves the three children in a fixed order and constructs the binding only after all are
 * found.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of dialog_contact that its callers read, looked up by id.
 */
public final class DialogContactBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final MaterialButton dcBtnAccept;

   @NonNull
   public final MaterialButton dcBtnCancel;

   @NonNull
   public final MaterialTextView dcTxvMessage;

   private DialogContactBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton dcBtnAccept, @NonNull MaterialButton dcBtnCancel, @NonNull MaterialTextView dcTxvMessage)
   {
      this.rootView = rootView;
      this.dcBtnAccept = dcBtnAccept;
      this.dcBtnCancel = dcBtnCancel;
      this.dcTxvMessage = dcTxvMessage;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogContactBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Passing no parent leaves the card without LayoutParams from its layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach is false so root is the card itself, since with true the inflater would return
      // parent.
      View root = inflater.inflate(R.layout.dialog_contact, parent, false);
      // parent must be non-null when attachToParent is true.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogContactBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.dc_btnAccept;
      MaterialButton dcBtnAccept = ViewBindings.findChildViewById(rootView, id);
      // The order is accept, cancel, message, and the first absent id in that order is the one
      // reported.
      if (dcBtnAccept == null)
         throw missing(rootView, id);
      id = R.id.dc_btnCancel;
      MaterialButton dcBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dcBtnCancel == null)
         throw missing(rootView, id);
      id = R.id.dc_txvMessage;
      MaterialTextView dcTxvMessage = ViewBindings.findChildViewById(rootView, id);
      if (dcTxvMessage == null)
         throw missing(rootView, id);
      // The cast requires the layout's top element to be a MaterialCardView, or it throws
      // ClassCastException.
      return new DialogContactBinding((MaterialCardView) rootView, dcBtnAccept, dcBtnCancel, dcTxvMessage);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message carries the resource name, for example package:id/dc_txvMessage.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
