/*
 * Gives callers typed, final references to thirteen views of activity_cargo plus its root. inflate
 * builds the layout and passes the root to bind, which checks each id in alphabetical order of its
 * name. bind throws at the first absent view and otherwise passes everything positionally to the
 * private constructor. All fields are set once there, so the binding always points at the tree
 * bind received, and getRoot returns that tree's root.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_cargo that its callers read, looked up by id.
 */
public final class ActivityCargoBinding implements ViewBinding
{
   /**
    * Comes from a cast in bind, so the layout's root must be a RelativeLayout.
    */
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Sits first in lookup order because ac_acTxv sorts before ac_btn.
    */
   @NonNull
   public final MaterialAutoCompleteTextView acAcTxvDescription;

   @NonNull
   public final MaterialButton acBtnAddCharger;

   @NonNull
   public final MaterialButton acBtnAddDestination;

   @NonNull
   public final MaterialButton acBtnAddOrigin;

   @NonNull
   public final MaterialButton acBtnApply;

   @NonNull
   public final MaterialButton acBtnPhoto;

   @NonNull
   public final MaterialButton acBtnRemoveCharger;

   @NonNull
   public final MaterialButton acBtnRemoveDestination;

   @NonNull
   public final MaterialButton acBtnRemoveOrigin;

   @NonNull
   public final MaterialToolbar acToolbar;

   @NonNull
   public final MaterialTextView acTxvCharger;

   @NonNull
   public final MaterialTextView acTxvDestination;

   @NonNull
   public final MaterialTextView acTxvOrigin;

   /**
    * Here the parameter order matches bind's lookup order, so each found view lands in the
    * position where it was looked up. A new view must be inserted at the same position in both
    * places.
    */
   private ActivityCargoBinding(@NonNull RelativeLayout rootView, @NonNull MaterialAutoCompleteTextView acAcTxvDescription, @NonNull MaterialButton acBtnAddCharger, @NonNull MaterialButton acBtnAddDestination, @NonNull MaterialButton acBtnAddOrigin, @NonNull MaterialButton acBtnApply, @NonNull MaterialButton acBtnPhoto, @NonNull MaterialButton acBtnRemoveCharger, @NonNull MaterialButton acBtnRemoveDestination, @NonNull MaterialButton acBtnRemoveOrigin, @NonNull MaterialToolbar acToolbar, @NonNull MaterialTextView acTxvCharger, @NonNull MaterialTextView acTxvDestination, @NonNull MaterialTextView acTxvOrigin)
   {
      this.rootView = rootView;
      this.acAcTxvDescription = acAcTxvDescription;
      this.acBtnAddCharger = acBtnAddCharger;
      this.acBtnAddDestination = acBtnAddDestination;
      this.acBtnAddOrigin = acBtnAddOrigin;
      this.acBtnApply = acBtnApply;
      this.acBtnPhoto = acBtnPhoto;
      this.acBtnRemoveCharger = acBtnRemoveCharger;
      this.acBtnRemoveDestination = acBtnRemoveDestination;
      this.acBtnRemoveOrigin = acBtnRemoveOrigin;
      this.acToolbar = acToolbar;
      this.acTxvCharger = acTxvCharger;
      this.acTxvDestination = acTxvDestination;
      this.acTxvOrigin = acTxvOrigin;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityCargoBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the root's layout_ attributes produce no layout params, and the view is
      // left detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCargoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // false makes the inflater use parent only to create layout params and return the layout
      // root, which bind requires, instead of parent.
      View root = inflater.inflate(R.layout.activity_cargo, parent, false);
      // Dereferences parent, so calling with attachToParent true and a null parent fails here.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityCargoBinding bind(@NonNull View rootView)
   {
      // A single id variable is reused so that missing always receives the id whose lookup just
      // returned null.
      int id;
      id = R.id.ac_acTxvDescription;
      // The generic lookup result is cast on assignment, so a view with this id but another class
      // throws ClassCastException here.
      MaterialAutoCompleteTextView acAcTxvDescription = ViewBindings.findChildViewById(rootView, id);
      if (acAcTxvDescription == null)
         throw missing(rootView, id);
      id = R.id.ac_btnAddCharger;
      MaterialButton acBtnAddCharger = ViewBindings.findChildViewById(rootView, id);
      if (acBtnAddCharger == null)
         throw missing(rootView, id);
      id = R.id.ac_btnAddDestination;
      MaterialButton acBtnAddDestination = ViewBindings.findChildViewById(rootView, id);
      if (acBtnAddDestination == null)
         throw missing(rootView, id);
      id = R.id.ac_btnAddOrigin;
      MaterialButton acBtnAddOrigin = ViewBindings.findChildViewById(rootView, id);
      if (acBtnAddOrigin == null)
         throw missing(rootView, id);
      // Checked after ac_btnAddOrigin because "Ad" sorts before "Ap". A layout missing both
      // ac_btnAddOrigin and ac_btnApply reports ac_btnAddOrigin.
      id = R.id.ac_btnApply;
      MaterialButton acBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (acBtnApply == null)
         throw missing(rootView, id);
      id = R.id.ac_btnPhoto;
      MaterialButton acBtnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (acBtnPhoto == null)
         throw missing(rootView, id);
      id = R.id.ac_btnRemoveCharger;
      MaterialButton acBtnRemoveCharger = ViewBindings.findChildViewById(rootView, id);
      if (acBtnRemoveCharger == null)
         throw missing(rootView, id);
      id = R.id.ac_btnRemoveDestination;
      MaterialButton acBtnRemoveDestination = ViewBindings.findChildViewById(rootView, id);
      if (acBtnRemoveDestination == null)
         throw missing(rootView, id);
      id = R.id.ac_btnRemoveOrigin;
      MaterialButton acBtnRemoveOrigin = ViewBindings.findChildViewById(rootView, id);
      if (acBtnRemoveOrigin == null)
         throw missing(rootView, id);
      // The toolbar falls between the buttons and the text views only because ac_toolbar sorts
      // there, not because of its view kind.
      id = R.id.ac_toolbar;
      MaterialToolbar acToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acToolbar == null)
         throw missing(rootView, id);
      id = R.id.ac_txvCharger;
      MaterialTextView acTxvCharger = ViewBindings.findChildViewById(rootView, id);
      if (acTxvCharger == null)
         throw missing(rootView, id);
      id = R.id.ac_txvDestination;
      MaterialTextView acTxvDestination = ViewBindings.findChildViewById(rootView, id);
      if (acTxvDestination == null)
         throw missing(rootView, id);
      id = R.id.ac_txvOrigin;
      MaterialTextView acTxvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (acTxvOrigin == null)
         throw missing(rootView, id);
      // Reached only after all thirteen lookups succeed. A root that is not a RelativeLayout then
      // throws ClassCastException.
      return new ActivityCargoBinding((RelativeLayout) rootView, acAcTxvDescription, acBtnAddCharger, acBtnAddDestination, acBtnAddOrigin, acBtnApply, acBtnPhoto, acBtnRemoveCharger, acBtnRemoveDestination, acBtnRemoveOrigin, acToolbar, acTxvCharger, acTxvDestination, acTxvOrigin);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName maps the numeric id to its resource name, so the error names the view
      // rather than showing an integer.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
