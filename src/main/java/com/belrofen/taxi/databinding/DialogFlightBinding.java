/*
 * Holds the MaterialCardView root of dialog_flight and five of its descendants: two buttons and
 * three text views. Inflation always passes through bind, which checks each id in turn. When one
 * is absent, bind throws at once through missing, so the private constructor sees only found
 * views. The references are final and set once.
 */
package com.belrofen.taxi.databinding;

import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.belrofen.taxi.R;

/**
 * Views of dialog_flight that its callers read, looked up by id.
 */
public final class DialogFlightBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   /**
    * Fields are declared in a different order from the constructor parameters, which follow the
    * lookup order in bind. Assignment is by name, so the order of declaration has no effect.
    */
   @NonNull
   public final TextView txvTime;

   @NonNull
   public final TextView txvCode;

   @NonNull
   public final TextView txvCity;

   @NonNull
   public final MaterialButton dfBtnClose;

   @NonNull
   public final MaterialButton dfBtnUpdate;

   private DialogFlightBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton dfBtnClose, @NonNull MaterialButton dfBtnUpdate, @NonNull TextView txvCity, @NonNull TextView txvCode, @NonNull TextView txvTime)
   {
      this.txvTime = txvTime;
      this.txvCode = txvCode;
      this.txvCity = txvCity;
      this.rootView = rootView;
      this.dfBtnClose = dfBtnClose;
      this.dfBtnUpdate = dfBtnUpdate;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogFlightBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogFlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Inflated detached so the layout root itself is returned, and attaching happens only on
      // request below.
      View root = inflater.inflate(R.layout.dialog_flight, parent, false);
      // Without braces, only addView is conditional. bind runs in both cases, and a null parent
      // with attachToParent set to true throws NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogFlightBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.df_btnClose;
      MaterialButton dfBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (dfBtnClose == null)
         throw missing(rootView, id);
      id = R.id.df_btnUpdate;
      MaterialButton dfBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (dfBtnUpdate == null)
         throw missing(rootView, id);
      id = R.id.txvCity;
      TextView txvCity = ViewBindings.findChildViewById(rootView, id);
      if (txvCity == null)
         throw missing(rootView, id);
      id = R.id.txvCode;
      TextView txvCode = ViewBindings.findChildViewById(rootView, id);
      if (txvCode == null)
         throw missing(rootView, id);
      id = R.id.txvTime;
      TextView txvTime = ViewBindings.findChildViewById(rootView, id);
      if (txvTime == null)
         throw missing(rootView, id);
      // txvCity, txvCode and txvTime are all TextViews, so the compiler would accept them in any
      // order, and they must match the constructor's parameter order. The cast needs a
      // MaterialCardView root.
      return new DialogFlightBinding((MaterialCardView) rootView, dfBtnClose, dfBtnUpdate, txvCity, txvCode, txvTime);
   }

   /**
    * Returns the exception instead of throwing it, so each check in bind reads as its own throw
    * statement. The stack trace is captured here, when the exception is created.
    */
   private static NullPointerException missing(View rootView, int id)
   {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
