/*
 * Inflates or wraps the activity_profile layout and resolves fifteen required child views, three
 * buttons, a toolbar and eleven text views, into final fields around a LinearLayout root. Control
 * always ends in bind, which checks ids one after another and builds the holder only when all
 * fifteen were found. The root's LinearLayout type is shared by the field, getRoot and the cast in
 * bind.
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
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_profile that its callers read, looked up by id.
 */
public final class ActivityProfileBinding implements ViewBinding
{
   /**
    * LinearLayout here, matching the root element of activity_profile; getRoot returns it with
    * that type.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton apBtnEdit;

   @NonNull
   public final MaterialButton apBtnLogout;

   @NonNull
   public final MaterialButton apBtnPassword;

   @NonNull
   public final MaterialToolbar apToolbar;

   /**
    * The eleven MaterialTextView fields from apTxvClient to apTxvVersion are independent views;
    * the holder fills none of them with text.
    */
   @NonNull
   public final MaterialTextView apTxvClient;

   @NonNull
   public final MaterialTextView apTxvCompany;

   @NonNull
   public final MaterialTextView apTxvDeviceId;

   @NonNull
   public final MaterialTextView apTxvDeviceToken;

   @NonNull
   public final MaterialTextView apTxvEmail;

   @NonNull
   public final MaterialTextView apTxvFirstName;

   @NonNull
   public final MaterialTextView apTxvFullName;

   @NonNull
   public final MaterialTextView apTxvLastName;

   @NonNull
   public final MaterialTextView apTxvPhone;

   @NonNull
   public final MaterialTextView apTxvProfile;

   @NonNull
   public final MaterialTextView apTxvVersion;

   /**
    * Takes sixteen arguments in the order bind passes them; since many share the MaterialTextView
    * type, swapping two would still compile and mix up fields.
    */
   private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton apBtnEdit, @NonNull MaterialButton apBtnLogout, @NonNull MaterialButton apBtnPassword, @NonNull MaterialToolbar apToolbar, @NonNull MaterialTextView apTxvClient, @NonNull MaterialTextView apTxvCompany, @NonNull MaterialTextView apTxvDeviceId, @NonNull MaterialTextView apTxvDeviceToken, @NonNull MaterialTextView apTxvEmail, @NonNull MaterialTextView apTxvFirstName, @NonNull MaterialTextView apTxvFullName, @NonNull MaterialTextView apTxvLastName, @NonNull MaterialTextView apTxvPhone, @NonNull MaterialTextView apTxvProfile, @NonNull MaterialTextView apTxvVersion)
   {
      this.rootView = rootView;
      this.apBtnEdit = apBtnEdit;
      this.apBtnLogout = apBtnLogout;
      this.apBtnPassword = apBtnPassword;
      this.apToolbar = apToolbar;
      this.apTxvClient = apTxvClient;
      this.apTxvCompany = apTxvCompany;
      this.apTxvDeviceId = apTxvDeviceId;
      this.apTxvDeviceToken = apTxvDeviceToken;
      this.apTxvEmail = apTxvEmail;
      this.apTxvFirstName = apTxvFirstName;
      this.apTxvFullName = apTxvFullName;
      this.apTxvLastName = apTxvLastName;
      this.apTxvPhone = apTxvPhone;
      this.apTxvProfile = apTxvProfile;
      this.apTxvVersion = apTxvVersion;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      // Returns the stored root; no lookup happens here.
      return rootView;
   }

   @NonNull
   public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Equivalent to inflate(inflater, null, false): nothing is attached and the root gets no
      // layout params from a parent.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // attachToRoot is kept false so the inflater returns this layout's root rather than parent;
      // parent still shapes the root's layout params when non-null.
      View root = inflater.inflate(R.layout.activity_profile, parent, false);
      // Requires parent non-null when attachToParent is true; the root joins parent before bind,
      // so it remains attached if bind throws.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityProfileBinding bind(@NonNull View rootView)
   {
      // Holds the id being looked up, so each failing check hands missing the id it just tried.
      int id;
      // Checks run in field order starting here; with several ids absent, the message names only
      // the first, e.g. ap_btnEdit ahead of ap_txvVersion.
      id = R.id.ap_btnEdit;
      MaterialButton apBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (apBtnEdit == null)
         throw missing(rootView, id);
      id = R.id.ap_btnLogout;
      MaterialButton apBtnLogout = ViewBindings.findChildViewById(rootView, id);
      if (apBtnLogout == null)
         throw missing(rootView, id);
      id = R.id.ap_btnPassword;
      MaterialButton apBtnPassword = ViewBindings.findChildViewById(rootView, id);
      if (apBtnPassword == null)
         throw missing(rootView, id);
      id = R.id.ap_toolbar;
      MaterialToolbar apToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apToolbar == null)
         throw missing(rootView, id);
      id = R.id.ap_txvClient;
      MaterialTextView apTxvClient = ViewBindings.findChildViewById(rootView, id);
      if (apTxvClient == null)
         throw missing(rootView, id);
      id = R.id.ap_txvCompany;
      MaterialTextView apTxvCompany = ViewBindings.findChildViewById(rootView, id);
      if (apTxvCompany == null)
         throw missing(rootView, id);
      // Each lookup casts its result to the declared type; a view under ap_txvDeviceId that is not
      // a MaterialTextView throws ClassCastException instead of reaching the null check.
      id = R.id.ap_txvDeviceId;
      MaterialTextView apTxvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (apTxvDeviceId == null)
         throw missing(rootView, id);
      id = R.id.ap_txvDeviceToken;
      MaterialTextView apTxvDeviceToken = ViewBindings.findChildViewById(rootView, id);
      if (apTxvDeviceToken == null)
         throw missing(rootView, id);
      id = R.id.ap_txvEmail;
      MaterialTextView apTxvEmail = ViewBindings.findChildViewById(rootView, id);
      if (apTxvEmail == null)
         throw missing(rootView, id);
      id = R.id.ap_txvFirstName;
      MaterialTextView apTxvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (apTxvFirstName == null)
         throw missing(rootView, id);
      id = R.id.ap_txvFullName;
      MaterialTextView apTxvFullName = ViewBindings.findChildViewById(rootView, id);
      if (apTxvFullName == null)
         throw missing(rootView, id);
      id = R.id.ap_txvLastName;
      MaterialTextView apTxvLastName = ViewBindings.findChildViewById(rootView, id);
      if (apTxvLastName == null)
         throw missing(rootView, id);
      id = R.id.ap_txvPhone;
      MaterialTextView apTxvPhone = ViewBindings.findChildViewById(rootView, id);
      if (apTxvPhone == null)
         throw missing(rootView, id);
      id = R.id.ap_txvProfile;
      MaterialTextView apTxvProfile = ViewBindings.findChildViewById(rootView, id);
      if (apTxvProfile == null)
         throw missing(rootView, id);
      // Fifteenth and last lookup; passing it means all required views are present.
      id = R.id.ap_txvVersion;
      MaterialTextView apTxvVersion = ViewBindings.findChildViewById(rootView, id);
      if (apTxvVersion == null)
         throw missing(rootView, id);
      // The cast needs the layout's root element to be a LinearLayout; a RelativeLayout root would
      // throw ClassCastException here.
      return new ActivityProfileBinding((LinearLayout) rootView, apBtnEdit, apBtnLogout, apBtnPassword, apToolbar, apTxvClient, apTxvCompany, apTxvDeviceId, apTxvDeviceToken, apTxvEmail, apTxvFirstName, apTxvFullName, apTxvLastName, apTxvPhone, apTxvProfile, apTxvVersion);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // Returns rather than throws, so bind's throw missing(...) lets the compiler see that branch
      // end; getResourceName throws Resources.NotFoundException for an id unknown to these
      // resources.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
