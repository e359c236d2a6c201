/*
 * Wraps the activity_passenger layout: a CoordinatorLayout root with a TabLayout, a toolbar and a
 * ViewPager2. Each inflate overload inflates the tree detached, may add it to parent and then
 * calls bind, which resolves the three children by id and constructs the binding only when none is
 * missing.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import zallevio.client.app.R;

/**
 * Views of activity_passenger that its callers read, looked up by id.
 */
public final class ActivityPassengerBinding implements ViewBinding
{
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final TabLayout apTabLayout;

   @NonNull
   public final MaterialToolbar apToolbar;

   @NonNull
   public final ViewPager2 apViewPager;

   private ActivityPassengerBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout apTabLayout, @NonNull MaterialToolbar apToolbar, @NonNull ViewPager2 apViewPager)
   {
      this.rootView = rootView;
      this.apTabLayout = apTabLayout;
      this.apToolbar = apToolbar;
      this.apViewPager = apViewPager;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityPassengerBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With a null parent the inflater cannot turn the root's layout_ attributes into
      // LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPassengerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach is false so root stays the layout's top view, because the inflater returns parent
      // when attach is true.
      View root = inflater.inflate(R.layout.activity_passenger, parent, false);
      // Requires parent to be non-null whenever attachToParent is true.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityPassengerBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.ap_tabLayout;
      TabLayout apTabLayout = ViewBindings.findChildViewById(rootView, id);
      // If ap_tabLayout is absent, ap_toolbar and ap_viewPager are never looked up, and the
      // message names ap_tabLayout.
      if (apTabLayout == null)
         throw missing(rootView, id);
      id = R.id.ap_toolbar;
      MaterialToolbar apToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apToolbar == null)
         throw missing(rootView, id);
      id = R.id.ap_viewPager;
      ViewPager2 apViewPager = ViewBindings.findChildViewById(rootView, id);
      if (apViewPager == null)
         throw missing(rootView, id);
      // Throws ClassCastException here if the layout's top element is not a CoordinatorLayout.
      return new ActivityPassengerBinding((CoordinatorLayout) rootView, apTabLayout, apToolbar, apViewPager);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName builds the text, for example Missing required view with ID:
      // package:id/ap_toolbar.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
