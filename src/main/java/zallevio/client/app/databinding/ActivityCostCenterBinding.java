/*
 * Inflates or wraps the activity_cost_center layout and holds references to its confirm button,
 * progress indicator, recycler view, name input layout and toolbar. Both inflate overloads end in
 * bind, which looks up each view by id once. It stops at the first absent one through missing,
 * then passes the results to the private constructor. After that, callers read the public final
 * fields, and getRoot returns the top-level CoordinatorLayout.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import zallevio.client.app.R;

/**
 * Views of activity_cost_center that its callers read, looked up by id.
 */
public final class ActivityCostCenterBinding implements ViewBinding
{
   /**
    * Top-level view of the layout. bind casts whatever view it receives to CoordinatorLayout, so
    * binding a root of another type throws ClassCastException after every lookup has already
    * succeeded.
    */
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final MaterialButton accBtnConfirm;

   @NonNull
   public final CircularProgressIndicator accProgressBar;

   @NonNull
   public final RecyclerView accRecyclerView;

   @NonNull
   public final TextInputLayout accTilName;

   @NonNull
   public final MaterialToolbar accToolbar;

   /**
    * Only bind calls this, so every argument has already been checked for null.
    */
   private ActivityCostCenterBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton accBtnConfirm, @NonNull CircularProgressIndicator accProgressBar, @NonNull RecyclerView accRecyclerView, @NonNull TextInputLayout accTilName, @NonNull MaterialToolbar accToolbar)
   {
      this.rootView = rootView;
      this.accBtnConfirm = accBtnConfirm;
      this.accProgressBar = accProgressBar;
      this.accRecyclerView = accRecyclerView;
      this.accTilName = accTilName;
      this.accToolbar = accToolbar;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityCostCenterBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Passes no parent and no attaching, so the root gets no layout params from a parent and the
      // caller must place it.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCostCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Passing parent with attach set to false lets the inflater build layout params for that
      // parent without adding the view. Attaching by hand afterwards keeps bind working on the
      // layout's own root rather than on parent. When attachToParent is true, parent must not be
      // null.
      View root = inflater.inflate(R.layout.activity_cost_center, parent, false);
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityCostCenterBinding bind(@NonNull View rootView)
   {
      // The single id variable is reassigned before each lookup, so missing always reports the id
      // that just failed.
      int id;
      id = R.id.acc_btnConfirm;
      MaterialButton accBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (accBtnConfirm == null)
         throw missing(rootView, id);
      id = R.id.acc_progressBar;
      CircularProgressIndicator accProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (accProgressBar == null)
         throw missing(rootView, id);
      id = R.id.acc_recyclerView;
      RecyclerView accRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accRecyclerView == null)
         throw missing(rootView, id);
      id = R.id.acc_tilName;
      TextInputLayout accTilName = ViewBindings.findChildViewById(rootView, id);
      if (accTilName == null)
         throw missing(rootView, id);
      id = R.id.acc_toolbar;
      MaterialToolbar accToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accToolbar == null)
         throw missing(rootView, id);
      return new ActivityCostCenterBinding((CoordinatorLayout) rootView, accBtnConfirm, accProgressBar, accRecyclerView, accTilName, accToolbar);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName gives the full package:type/entry form, so an absent confirm button yields
      // a message ending in id/acc_btnConfirm.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
