/*
 * Wraps the dialog_card layout: a LinearLayout root with an accept button and a cancel button. The
 * inflate overloads inflate detached, may add the root to parent and pass it to bind, which finds
 * both buttons or throws for the first missing one.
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

import zallevio.client.app.R;

/**
 * Views of dialog_card that its callers read, looked up by id.
 */
public final class DialogCardBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton dcBtnAccept;

   @NonNull
   public final MaterialButton dcBtnCancel;

   private DialogCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dcBtnAccept, @NonNull MaterialButton dcBtnCancel)
   {
      this.rootView = rootView;
      this.dcBtnAccept = dcBtnAccept;
      this.dcBtnCancel = dcBtnCancel;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogCardBinding inflate(@NonNull LayoutInflater inflater)
   {
      // No parent is given, so no LayoutParams come from the root's layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false keeps the returned view the layout root, not parent.
      View root = inflater.inflate(R.layout.dialog_card, parent, false);
      // A null parent combined with attachToParent true throws NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogCardBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.dc_btnAccept;
      MaterialButton dcBtnAccept = ViewBindings.findChildViewById(rootView, id);
      // dc_btnAccept is looked up first, so with both buttons absent the message names it.
      if (dcBtnAccept == null)
         throw missing(rootView, id);
      id = R.id.dc_btnCancel;
      MaterialButton dcBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dcBtnCancel == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the top element is not a LinearLayout.
      return new DialogCardBinding((LinearLayout) rootView, dcBtnAccept, dcBtnCancel);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName gives text like package:id/dc_btnCancel and throws
      // Resources.NotFoundException for an id it does not know.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
