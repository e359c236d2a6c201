package zallevio.client.app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds the payment screen's card, list, swipe-refresh container and toolbar. All are final and
 * non-null, assigned once in the constructor, with the CoordinatorLayout root reachable only
 * through getRoot.
 */
public final class ActivityPaymentBinding implements ViewBinding
{
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final MaterialCardView cardView;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final SwipeRefreshLayout swipeRefreshLayout;

   @NonNull
   public final MaterialToolbar toolbar;

   public ActivityPaymentBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialCardView cardView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar)
   {
      this.rootView = rootView;
      this.cardView = cardView;
      this.recyclerView = recyclerView;
      this.swipeRefreshLayout = swipeRefreshLayout;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }
}
