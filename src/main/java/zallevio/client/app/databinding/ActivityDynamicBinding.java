/*
 * Builds a typed handle on the activity_dynamic layout: a CoordinatorLayout root plus a continue
 * button, a loading indicator, a RecyclerView and a title. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order and constructs the binding only when all four
 * exist. The fields are final, so a binding stays tied to the one view tree it was built from.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_dynamic that its callers read, looked up by id.
 */
public final class ActivityDynamicBinding implements ViewBinding
{
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final MaterialButton adBtnContinue;

   @NonNull
   public final CircularProgressIndicator adPrgLoading;

   @NonNull
   public final RecyclerView adRvDynamic;

   @NonNull
   public final MaterialTextView adTxvTitle;

   private ActivityDynamicBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton adBtnContinue, @NonNull CircularProgressIndicator adPrgLoading, @NonNull RecyclerView adRvDynamic, @NonNull MaterialTextView adTxvTitle)
   {
      this.rootView = rootView;
      this.adBtnContinue = adBtnContinue;
      this.adPrgLoading = adPrgLoading;
      this.adRvDynamic = adRvDynamic;
      this.adTxvTitle = adTxvTitle;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater)
   {
      // A null parent gives the inflater nothing to build LayoutParams from, so the root's layout_
      // attributes are dropped.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // attachToRoot stays false because with true, inflate would return the parent rather than
      // this layout's root, and bind needs the root.
      View root = inflater.inflate(R.layout.activity_dynamic, parent, false);
      // parent must be non-null when attachToParent is true, because addView is called on it.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityDynamicBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.ad_btnContinue;
      MaterialButton adBtnContinue = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order, so if ad_btnContinue and ad_txvTitle are both absent the
      // exception names ad_btnContinue.
      if (adBtnContinue == null)
         throw missing(rootView, id);
      id = R.id.ad_prgLoading;
      CircularProgressIndicator adPrgLoading = ViewBindings.findChildViewById(rootView, id);
      if (adPrgLoading == null)
         throw missing(rootView, id);
      id = R.id.ad_rvDynamic;
      RecyclerView adRvDynamic = ViewBindings.findChildViewById(rootView, id);
      if (adRvDynamic == null)
         throw missing(rootView, id);
      id = R.id.ad_txvTitle;
      MaterialTextView adTxvTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTxvTitle == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the layout's top element is not a CoordinatorLayout.
      return new ActivityDynamicBinding((CoordinatorLayout) rootView, adBtnContinue, adPrgLoading, adRvDynamic, adTxvTitle);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName gives the readable form package:id/name, and it throws
      // Resources.NotFoundException itself for an id the resources do not know.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
