/*
 * Wraps the activity_history layout: a CoordinatorLayout root with a TabLayout, a toolbar and a
 * ViewPager2. inflate creates the tree without attaching it, optionally adds it to parent and
 * hands it to bind, which finds the three children by id and builds the binding only when all
 * exist.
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
 * Views of activity_history that its callers read, looked up by id.
 */
public final class ActivityHistoryBinding implements ViewBinding
{
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final TabLayout ahTabLayout;

   @NonNull
   public final MaterialToolbar ahToolbar;

   @NonNull
   public final ViewPager2 ahViewPager;

   private ActivityHistoryBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout ahTabLayout, @NonNull MaterialToolbar ahToolbar, @NonNull ViewPager2 ahViewPager)
   {
      this.rootView = rootView;
      this.ahTabLayout = ahTabLayout;
      this.ahToolbar = ahToolbar;
      this.ahViewPager = ahViewPager;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Inflates with no parent, which leaves the root without LayoutParams until something adds
      // it.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach is false so the inflater returns the layout root; passing true would return parent.
      View root = inflater.inflate(R.layout.activity_history, parent, false);
      // parent is dereferenced here, so attachToParent true with a null parent throws
      // NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityHistoryBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.ah_tabLayout;
      // findChildViewById looks only below rootView, so the root itself cannot satisfy this id.
      TabLayout ahTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (ahTabLayout == null)
         throw missing(rootView, id);
      id = R.id.ah_toolbar;
      MaterialToolbar ahToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ahToolbar == null)
         throw missing(rootView, id);
      id = R.id.ah_viewPager;
      ViewPager2 ahViewPager = ViewBindings.findChildViewById(rootView, id);
      if (ahViewPager == null)
         throw missing(rootView, id);
      // The cast requires the layout's top element to be a CoordinatorLayout, otherwise it throws
      // ClassCastException.
      return new ActivityHistoryBinding((CoordinatorLayout) rootView, ahTabLayout, ahToolbar, ahViewPager);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // Returns the exception for bind to throw, and the message holds the full resource name,
      // such as package:id/ah_viewPager.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
