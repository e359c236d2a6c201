/*
 * Wraps the dialog_error layout: a LinearLayout root with an accept button and a message text
 * view. The inflate overloads inflate detached, may attach the root to parent and hand it to bind,
 * which resolves both children by id and builds the binding only when both exist.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of dialog_error that its callers read, looked up by id.
 */
public final class DialogErrorBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton deBtnAccept;

   @NonNull
   public final MaterialTextView deTxvMessage;

   private DialogErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton deBtnAccept, @NonNull MaterialTextView deTxvMessage)
   {
      this.rootView = rootView;
      this.deBtnAccept = deBtnAccept;
      this.deTxvMessage = deTxvMessage;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, no LayoutParams are built from the root's layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false makes inflate return the layout root rather than parent.
      View root = inflater.inflate(R.layout.dialog_error, parent, false);
      // attachToParent true requires a non-null parent.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogErrorBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.de_btnAccept;
      MaterialButton deBtnAccept = ViewBindings.findChildViewById(rootView, id);
      // The button is checked first, so with both views absent the message names de_btnAccept.
      if (deBtnAccept == null)
         throw missing(rootView, id);
      id = R.id.de_txvMessage;
      MaterialTextView deTxvMessage = ViewBindings.findChildViewById(rootView, id);
      if (deTxvMessage == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new DialogErrorBinding((LinearLayout) rootView, deBtnAccept, deTxvMessage);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message includes the resource name, such as package:id/de_txvMessage.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
