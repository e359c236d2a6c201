package zallevio.client.app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * References for the passenger screen's tabs, toolbar and pager. Fields are final, so a binding
 * belongs to one inflated view tree and must be rebuilt for another.
 */
public final class ActivityPassengerBinding implements ViewBinding
{
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final MaterialToolbar toolbar;

   @NonNull
   public final ViewPager2 viewPager;

   public ActivityPassengerBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 viewPager)
   {
      this.rootView = rootView;
      this.tabLayout = tabLayout;
      this.toolbar = toolbar;
      this.viewPager = viewPager;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }
}
