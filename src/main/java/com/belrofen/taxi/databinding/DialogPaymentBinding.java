/*
 * Inflates or wraps the dialog_payment layout and returns a holder with its yes and no buttons and
 * a plain TextView for the message. The inflate overloads funnel into bind, which resolves the
 * three views in a fixed order and stops at the first one absent, so a returned holder always has
 * all three. getRoot returns the same LinearLayout root that bind received.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.belrofen.taxi.R;

/**
 * Views of dialog_payment that its callers read, looked up by id.
 */
public final class DialogPaymentBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton dpBtnNo;

   @NonNull
   public final MaterialButton dpBtnYes;

   @NonNull
   public final TextView txvMessage;

   private DialogPaymentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dpBtnNo, @NonNull MaterialButton dpBtnYes, @NonNull TextView txvMessage)
   {
      this.rootView = rootView;
      this.dpBtnNo = dpBtnNo;
      this.dpBtnYes = dpBtnYes;
      this.txvMessage = txvMessage;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogPaymentBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The root is inflated without attaching, so the parent only supplies layout params. With
      // attachToParent true the parent must not be null.
      View root = inflater.inflate(R.layout.dialog_payment, parent, false);
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogPaymentBinding bind(@NonNull View rootView)
   {
      int id;
      // Lookup order is dp_btnNo, dp_btnYes, txvMessage. When several ids are absent, the
      // exception names the earliest of them.
      id = R.id.dp_btnNo;
      MaterialButton dpBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (dpBtnNo == null)
         throw missing(rootView, id);
      id = R.id.dp_btnYes;
      MaterialButton dpBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (dpBtnYes == null)
         throw missing(rootView, id);
      // txvMessage uses an id without the dp_ prefix of the buttons, and the lookup still searches
      // only under this root.
      id = R.id.txvMessage;
      TextView txvMessage = ViewBindings.findChildViewById(rootView, id);
      if (txvMessage == null)
         throw missing(rootView, id);
      return new DialogPaymentBinding((LinearLayout) rootView, dpBtnNo, dpBtnYes, txvMessage);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
