/*
 * Gives callers typed references to five views of the fragment_passenger_visitor layout under a
 * RelativeLayout root. A caller gets an instance either from inflate, which creates the tree and
 * then calls bind, or from bind on a tree it already has. bind looks up each id, throws on the
 * first absent one, and builds the instance only when all are found. The fields never change after
 * construction, so an instance stays tied to one view tree for its whole life.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.zallevio.core.views.country.CountryCodePicker;

import zallevio.client.app.R;

/**
 * Views of fragment_passenger_visitor that its callers read, looked up by id.
 */
public final class FragmentPassengerVisitorBinding implements ViewBinding
{
   /**
    * Root of the bound tree, returned by getRoot with its concrete RelativeLayout type.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton fpvBtnConfirm;

   /**
    * This field is a MaterialCardView, not a button class, so callers treat it as a clickable card
    * view.
    */
   @NonNull
   public final MaterialCardView fpvBtnContact;

   /**
    * Typed as the project's CountryCodePicker. bind fails on the cast-free lookup only if the id
    * is absent, not if the view has another class.
    */
   @NonNull
   public final CountryCodePicker fpvCcpCountry;

   @NonNull
   public final TextInputLayout fpvTilName;

   @NonNull
   public final TextInputLayout fpvTilNumber;

   /**
    * Reached only from bind, so every argument has already passed a null check.
    */
   private FragmentPassengerVisitorBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton fpvBtnConfirm, @NonNull MaterialCardView fpvBtnContact, @NonNull CountryCodePicker fpvCcpCountry, @NonNull TextInputLayout fpvTilName, @NonNull TextInputLayout fpvTilNumber)
   {
      this.rootView = rootView;
      this.fpvBtnConfirm = fpvBtnConfirm;
      this.fpvBtnContact = fpvBtnContact;
      this.fpvCcpCountry = fpvCcpCountry;
      this.fpvTilName = fpvTilName;
      this.fpvTilNumber = fpvTilNumber;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static FragmentPassengerVisitorBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Delegates with a null parent and no attaching.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentPassengerVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attaching is done separately below instead of by the inflater, while the parent, when
      // given, still shapes the root's layout params.
      View root = inflater.inflate(R.layout.fragment_passenger_visitor, parent, false);
      // Requires a non-null parent when true, since addView is called on it directly.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static FragmentPassengerVisitorBinding bind(@NonNull View rootView)
   {
      // Reused for every lookup so that missing always receives the id that just failed.
      int id;
      // Ids are checked in field order. If fpv_btnConfirm is present but fpv_btnContact and
      // fpv_tilName are absent, the error names fpv_btnContact.
      id = R.id.fpv_btnConfirm;
      MaterialButton fpvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fpvBtnConfirm == null)
         throw missing(rootView, id);
      id = R.id.fpv_btnContact;
      MaterialCardView fpvBtnContact = ViewBindings.findChildViewById(rootView, id);
      if (fpvBtnContact == null)
         throw missing(rootView, id);
      id = R.id.fpv_ccpCountry;
      CountryCodePicker fpvCcpCountry = ViewBindings.findChildViewById(rootView, id);
      if (fpvCcpCountry == null)
         throw missing(rootView, id);
      id = R.id.fpv_tilName;
      TextInputLayout fpvTilName = ViewBindings.findChildViewById(rootView, id);
      if (fpvTilName == null)
         throw missing(rootView, id);
      id = R.id.fpv_tilNumber;
      TextInputLayout fpvTilNumber = ViewBindings.findChildViewById(rootView, id);
      if (fpvTilNumber == null)
         throw missing(rootView, id);
      // The root cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new FragmentPassengerVisitorBinding((RelativeLayout) rootView, fpvBtnConfirm, fpvBtnContact, fpvCcpCountry, fpvTilName, fpvTilNumber);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // Builds the message from the id's full resource name in package:type/entry form.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
