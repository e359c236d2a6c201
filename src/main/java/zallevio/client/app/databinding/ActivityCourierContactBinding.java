/*
 * Inflates or wraps the activity_courier_contact layout and keeps references to its confirm
 * button, contact card, country code picker, name and number inputs, toolbar and title. Both
 * inflate overloads end in bind, which looks up the seven views by id in field order. It throws
 * through missing on the first absent view and otherwise passes all of them to the private
 * constructor.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.zallevio.core.views.country.CountryCodePicker;

import zallevio.client.app.R;

/**
 * Views of activity_courier_contact that its callers read, looked up by id.
 */
public final class ActivityCourierContactBinding implements ViewBinding
{
   /**
    * Top-level view of the layout. bind casts its argument to RelativeLayout, so any other root
    * type throws ClassCastException after the lookups.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton accBtnConfirm;

   /**
    * Although named as a button, this id is bound as a MaterialCardView. The layout must declare a
    * MaterialCardView or subclass here, or the cast in bind throws.
    */
   @NonNull
   public final MaterialCardView accBtnContact;

   /**
    * Typed as the project's CountryCodePicker, so the layout must declare that class or a subclass
    * at acc_ccpCountry.
    */
   @NonNull
   public final CountryCodePicker accCcpCountry;

   /**
    * The ids acc_btnConfirm, acc_tilName and acc_toolbar are also used by
    * ActivityCostCenterBinding. R.id constants are shared across layouts, but each binding
    * searches only under its own root, so the two never resolve to the same view.
    */
   @NonNull
   public final TextInputLayout accTilName;

   @NonNull
   public final TextInputLayout accTilNumber;

   @NonNull
   public final MaterialToolbar accToolbar;

   @NonNull
   public final MaterialTextView accTxvTitle;

   /**
    * Only bind calls this, after each view has been found.
    */
   private ActivityCourierContactBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton accBtnConfirm, @NonNull MaterialCardView accBtnContact, @NonNull CountryCodePicker accCcpCountry, @NonNull TextInputLayout accTilName, @NonNull TextInputLayout accTilNumber, @NonNull MaterialToolbar accToolbar, @NonNull MaterialTextView accTxvTitle)
   {
      this.rootView = rootView;
      this.accBtnConfirm = accBtnConfirm;
      this.accBtnContact = accBtnContact;
      this.accCcpCountry = accCcpCountry;
      this.accTilName = accTilName;
      this.accTilNumber = accTilNumber;
      this.accToolbar = accToolbar;
      this.accTxvTitle = accTxvTitle;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityCourierContactBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the root has no layout params until the caller places it.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCourierContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // parent supplies layout params while attach stays false, and the view is added afterwards
      // by hand so bind gets the layout root. Attaching requires a non-null parent.
      View root = inflater.inflate(R.layout.activity_courier_contact, parent, false);
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityCourierContactBinding bind(@NonNull View rootView)
   {
      // Reassigning id before each lookup keeps the error message tied to the view that was not
      // found.
      int id;
      id = R.id.acc_btnConfirm;
      MaterialButton accBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (accBtnConfirm == null)
         throw missing(rootView, id);
      id = R.id.acc_btnContact;
      MaterialCardView accBtnContact = ViewBindings.findChildViewById(rootView, id);
      if (accBtnContact == null)
         throw missing(rootView, id);
      id = R.id.acc_ccpCountry;
      CountryCodePicker accCcpCountry = ViewBindings.findChildViewById(rootView, id);
      if (accCcpCountry == null)
         throw missing(rootView, id);
      id = R.id.acc_tilName;
      TextInputLayout accTilName = ViewBindings.findChildViewById(rootView, id);
      if (accTilName == null)
         throw missing(rootView, id);
      id = R.id.acc_tilNumber;
      TextInputLayout accTilNumber = ViewBindings.findChildViewById(rootView, id);
      if (accTilNumber == null)
         throw missing(rootView, id);
      id = R.id.acc_toolbar;
      MaterialToolbar accToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accToolbar == null)
         throw missing(rootView, id);
      id = R.id.acc_txvTitle;
      MaterialTextView accTxvTitle = ViewBindings.findChildViewById(rootView, id);
      if (accTxvTitle == null)
         throw missing(rootView, id);
      // Reached only when all seven views exist.
      return new ActivityCourierContactBinding((RelativeLayout) rootView, accBtnConfirm, accBtnContact, accCcpCountry, accTilName, accTilNumber, accToolbar, accTxvTitle);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // Produces a message such as one ending in id/acc_txvTitle, using the package:type/entry
      // resource name.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
