/*
 * Gives callers typed references to five views of the activity_passenger_contacts layout, all
 * found under a RelativeLayout root. Inflation and binding are split: inflate creates the tree and
 * always ends in bind, while bind alone can wrap a tree that was inflated elsewhere. bind resolves
 * the ids in a fixed order and throws on the first miss, so a binding never exists with a view
 * missing. No state beyond the held views is shared between calls.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import zallevio.client.app.R;

/**
 * Views of activity_passenger_contacts that its callers read, looked up by id.
 */
public final class ActivityTorriRioBinding implements ViewBinding
{
   /**
    * Private root, exposed as a RelativeLayout through getRoot.
    */
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Public view fields are final and non-null, each checked in bind before the constructor runs.
    */
   @NonNull
   public final ProgressBar accPbLoading;

   @NonNull
   public final RecyclerView accRvContacts;

   @NonNull
   public final TextInputLayout accTilName;

   @NonNull
   public final MaterialToolbar accToolbar;

   @NonNull
   public final LinearLayout accViewContacts;

   /**
    * Only bind calls this constructor, after all five lookups have succeeded.
    */
   private ActivityTorriRioBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar accPbLoading, @NonNull RecyclerView accRvContacts, @NonNull TextInputLayout accTilName, @NonNull MaterialToolbar accToolbar, @NonNull LinearLayout accViewContacts)
   {
      this.rootView = rootView;
      this.accPbLoading = accPbLoading;
      this.accRvContacts = accRvContacts;
      this.accTilName = accTilName;
      this.accToolbar = accToolbar;
      this.accViewContacts = accViewContacts;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityTorriRioBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Shorthand for inflating with no parent and no attaching.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityTorriRioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The layout is inflated without attaching so that the caller's flag alone decides whether
      // addView runs. A non-null parent still supplies layout params for the root.
      View root = inflater.inflate(R.layout.activity_passenger_contacts, parent, false);
      // A true flag with a null parent makes addView throw NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityTorriRioBinding bind(@NonNull View rootView)
   {
      int id;
      // The lookup order here sets which id is reported when more than one is absent. For example,
      // if acc_rvContacts and acc_toolbar are both absent, acc_rvContacts is named.
      id = R.id.acc_pbLoading;
      ProgressBar accPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (accPbLoading == null)
         throw missing(rootView, id);
      id = R.id.acc_rvContacts;
      RecyclerView accRvContacts = ViewBindings.findChildViewById(rootView, id);
      if (accRvContacts == null)
         throw missing(rootView, id);
      id = R.id.acc_tilName;
      TextInputLayout accTilName = ViewBindings.findChildViewById(rootView, id);
      if (accTilName == null)
         throw missing(rootView, id);
      id = R.id.acc_toolbar;
      MaterialToolbar accToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accToolbar == null)
         throw missing(rootView, id);
      id = R.id.acc_viewContacts;
      LinearLayout accViewContacts = ViewBindings.findChildViewById(rootView, id);
      if (accViewContacts == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityTorriRioBinding((RelativeLayout) rootView, accPbLoading, accRvContacts, accTilName, accToolbar, accViewContacts);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The exception is built here and thrown by the caller, which keeps each check in bind to a
      // single throw statement.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
