/*
 * Inflates or wraps the dialog_password layout, whose only required view is an accept button. Both
 * inflate overloads reach bind, which resolves that button under the root and casts the root to
 * LinearLayout. The resulting holder exposes the button and the root.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.belrofen.taxi.R;

/**
 * Views of dialog_password that its callers read, looked up by id.
 */
public final class DialogPasswordBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton dcBtnAccept;

   private DialogPasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dcBtnAccept)
   {
      this.rootView = rootView;
      this.dcBtnAccept = dcBtnAccept;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The parent only shapes the root's layout params here. Attaching is done by hand, so a null
      // parent with attachToParent true fails at addView.
      View root = inflater.inflate(R.layout.dialog_password, parent, false);
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogPasswordBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.dc_btnAccept;
      MaterialButton dcBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (dcBtnAccept == null)
         throw missing(rootView, id);
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogPasswordBinding((LinearLayout) rootView, dcBtnAccept);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName turns the int id into its package:id/name form, so the message reads
      // id/dc_btnAccept rather than a bare number.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
