/*
 * Inflates or wraps the dialog_logout layout and returns a holder whose two button fields are
 * never null. Both inflate overloads end in bind. bind looks up each button under the root, stops
 * at the first missing one, and casts the root to LinearLayout for getRoot.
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
 * Views of dialog_logout that its callers read, looked up by id.
 */
public final class DialogLogoutBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton dlBtnAccept;

   @NonNull
   public final MaterialButton dlBtnCancel;

   private DialogLogoutBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dlBtnAccept, @NonNull MaterialButton dlBtnCancel)
   {
      this.rootView = rootView;
      this.dlBtnAccept = dlBtnAccept;
      this.dlBtnCancel = dlBtnCancel;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The parent is passed only so the inflater can build layout params for the root. Attaching
      // is done by hand below, so attachToParent true with a null parent fails at addView.
      View root = inflater.inflate(R.layout.dialog_logout, parent, false);
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogLogoutBinding bind(@NonNull View rootView)
   {
      int id;
      // Buttons are checked in this order, so when both ids are absent the exception names
      // dl_btnAccept.
      id = R.id.dl_btnAccept;
      MaterialButton dlBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (dlBtnAccept == null)
         throw missing(rootView, id);
      id = R.id.dl_btnCancel;
      MaterialButton dlBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dlBtnCancel == null)
         throw missing(rootView, id);
      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when both buttons were found.
      return new DialogLogoutBinding((LinearLayout) rootView, dlBtnAccept, dlBtnCancel);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
