/*
 * Wraps the dialog_booking_cancel layout: a LinearLayout root with an accept button and a cancel
 * button. Either inflate overload leads to bind, which resolves both buttons by id and builds the
 * binding only when both exist. bind also works on a tree inflated elsewhere.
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
 * Views of dialog_booking_cancel that its callers read, looked up by id.
 */
public final class DialogBookingCancelBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton dbcBtnAccept;

   @NonNull
   public final MaterialButton dbcBtnCancel;

   private DialogBookingCancelBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dbcBtnAccept, @NonNull MaterialButton dbcBtnCancel)
   {
      this.rootView = rootView;
      this.dbcBtnAccept = dbcBtnAccept;
      this.dbcBtnCancel = dbcBtnCancel;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogBookingCancelBinding inflate(@NonNull LayoutInflater inflater)
   {
      // This is a detached inflate with no parent, so the root's layout_ attributes yield no
      // LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogBookingCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The inflater never attaches, so root is this layout's top view.
      View root = inflater.inflate(R.layout.dialog_booking_cancel, parent, false);
      // Requires a non-null parent when attachToParent is true.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogBookingCancelBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.dbc_btnAccept;
      MaterialButton dbcBtnAccept = ViewBindings.findChildViewById(rootView, id);
      // dbc_btnAccept is tried before dbc_btnCancel, so if both are absent the error names
      // dbc_btnAccept.
      if (dbcBtnAccept == null)
         throw missing(rootView, id);
      id = R.id.dbc_btnCancel;
      MaterialButton dbcBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dbcBtnCancel == null)
         throw missing(rootView, id);
      // The cast throws ClassCastException when the top element is not a LinearLayout.
      return new DialogBookingCancelBinding((LinearLayout) rootView, dbcBtnAccept, dbcBtnCancel);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message shows the resource name, such as package:id/dbc_btnCancel.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
