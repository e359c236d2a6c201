/*
 * Inflates or wraps the activity_favorite layout and keeps references to its save button, name
 * input, toolbar and two address text views. Both inflate overloads lead to bind, which resolves
 * the five views by id in field order. It throws through missing at the first absent one and
 * otherwise builds the binding around a LinearLayout root.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_favorite that its callers read, looked up by id.
 */
public final class ActivityFavoriteBinding implements ViewBinding
{
   /**
    * Top-level view. bind casts its argument to LinearLayout, so a root of another type throws
    * ClassCastException after the lookups.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton afBtnSave;

   @NonNull
   public final TextInputLayout afTilName;

   @NonNull
   public final MaterialToolbar afToolbar;

   /**
    * The main and secondary address lines are separate required views, so removing either from the
    * layout makes bind fail.
    */
   @NonNull
   public final MaterialTextView afTxvAddressMain;

   @NonNull
   public final MaterialTextView afTxvAddressSecondary;

   /**
    * Only bind calls this, with every view already checked for null.
    */
   private ActivityFavoriteBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton afBtnSave, @NonNull TextInputLayout afTilName, @NonNull MaterialToolbar afToolbar, @NonNull MaterialTextView afTxvAddressMain, @NonNull MaterialTextView afTxvAddressSecondary)
   {
      this.rootView = rootView;
      this.afBtnSave = afBtnSave;
      this.afTilName = afTilName;
      this.afToolbar = afToolbar;
      this.afTxvAddressMain = afTxvAddressMain;
      this.afTxvAddressSecondary = afTxvAddressSecondary;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater)
   {
      // No parent is given, so the root has no layout params until placed by the caller.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The inflater uses parent only for layout params; the view is then added by hand so bind
      // receives the layout root. attachToParent true needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_favorite, parent, false);
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityFavoriteBinding bind(@NonNull View rootView)
   {
      // id is reassigned before each lookup so the exception names the view that failed.
      int id;
      id = R.id.af_btnSave;
      MaterialButton afBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (afBtnSave == null)
         throw missing(rootView, id);
      id = R.id.af_tilName;
      TextInputLayout afTilName = ViewBindings.findChildViewById(rootView, id);
      if (afTilName == null)
         throw missing(rootView, id);
      id = R.id.af_toolbar;
      MaterialToolbar afToolbar = ViewBindings.findChildViewById(rootView, id);
      if (afToolbar == null)
         throw missing(rootView, id);
      id = R.id.af_txvAddressMain;
      MaterialTextView afTxvAddressMain = ViewBindings.findChildViewById(rootView, id);
      if (afTxvAddressMain == null)
         throw missing(rootView, id);
      id = R.id.af_txvAddressSecondary;
      MaterialTextView afTxvAddressSecondary = ViewBindings.findChildViewById(rootView, id);
      if (afTxvAddressSecondary == null)
         throw missing(rootView, id);
      // Reached only when all five views exist.
      return new ActivityFavoriteBinding((LinearLayout) rootView, afBtnSave, afTilName, afToolbar, afTxvAddressMain, afTxvAddressSecondary);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // For an absent save button, the message ends in id/af_btnSave, from the package:type/entry
      // resource name.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
