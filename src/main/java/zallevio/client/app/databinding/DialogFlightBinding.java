/*
 * Wraps the dialog_flight layout: a MaterialCardView root with close and update buttons and three
 * text views exposed under positional names. inflate inflates detached, may add the card to parent
 * and calls bind. bind resolves the five children in a fixed order and builds the binding only
 * when every one is found.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import zallevio.client.app.R;

/**
 * Views of dialog_flight that its callers read, looked up by id.
 */
public final class DialogFlightBinding implements ViewBinding
{
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final MaterialButton dfBtnClose;

   @NonNull
   public final MaterialButton dfBtnUpdate;

   /**
    * Filled from the view with id df_txvCity.
    */
   @NonNull
   public final AppCompatTextView firstTextView;

   /**
    * Filled from the view with id df_txvCode.
    */
   @NonNull
   public final AppCompatTextView secondTextView;

   /**
    * Filled from the view with id df_txvTime.
    */
   @NonNull
   public final AppCompatTextView thirdTextView;

   private DialogFlightBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton dfBtnClose, @NonNull MaterialButton dfBtnUpdate, @NonNull AppCompatTextView firstTextView, @NonNull AppCompatTextView secondTextView, @NonNull AppCompatTextView thirdTextView)
   {
      this.rootView = rootView;
      this.dfBtnClose = dfBtnClose;
      this.dfBtnUpdate = dfBtnUpdate;
      this.firstTextView = firstTextView;
      this.secondTextView = secondTextView;
      this.thirdTextView = thirdTextView;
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
      // A null parent means no LayoutParams come from the card's layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogFlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false keeps root as the card itself, since true would make inflate return parent.
      View root = inflater.inflate(R.layout.dialog_flight, parent, false);
      // parent must be non-null whenever attachToParent is true.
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
      // Lookups run close, update, city, code, time, and the first id absent in that order is the
      // one the exception names.
      if (dfBtnClose == null)
         throw missing(rootView, id);
      id = R.id.df_btnUpdate;
      MaterialButton dfBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (dfBtnUpdate == null)
         throw missing(rootView, id);
      id = R.id.df_txvCity;
      AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null)
         throw missing(rootView, id);
      id = R.id.df_txvCode;
      AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null)
         throw missing(rootView, id);
      id = R.id.df_txvTime;
      AppCompatTextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null)
         throw missing(rootView, id);
      // Throws ClassCastException here if the top element is not a MaterialCardView.
      return new DialogFlightBinding((MaterialCardView) rootView, dfBtnClose, dfBtnUpdate, firstTextView, secondTextView, thirdTextView);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName yields text such as package:id/df_txvTime and throws
      // Resources.NotFoundException for an unknown id.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
