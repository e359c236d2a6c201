/*
 * Holds the views of the dialog_back layout: a LinearLayout root with a no button and a yes
 * button. inflate inflates detached, optionally adds the root to parent and calls bind, which
 * finds both buttons or throws naming the first absent.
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
 * Views of dialog_back that its callers read, looked up by id.
 */
public final class DialogBackBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton dbBtnNo;

   @NonNull
   public final MaterialButton dbBtnYes;

   private DialogBackBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dbBtnNo, @NonNull MaterialButton dbBtnYes)
   {
      this.rootView = rootView;
      this.dbBtnNo = dbBtnNo;
      this.dbBtnYes = dbBtnYes;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogBackBinding inflate(@NonNull LayoutInflater inflater)
   {
      // There is no parent, so the root gets no LayoutParams from its layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false makes root the layout root, since the inflater would return parent otherwise.
      View root = inflater.inflate(R.layout.dialog_back, parent, false);
      // A null parent with attachToParent true throws at addView.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogBackBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.db_btnNo;
      MaterialButton dbBtnNo = ViewBindings.findChildViewById(rootView, id);
      // db_btnNo is checked first, so with both buttons absent the message names db_btnNo.
      if (dbBtnNo == null)
         throw missing(rootView, id);
      id = R.id.db_btnYes;
      MaterialButton dbBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (dbBtnYes == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new DialogBackBinding((LinearLayout) rootView, dbBtnNo, dbBtnYes);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName gives package:id/name text and throws Resources.NotFoundException for an
      // unknown id.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
