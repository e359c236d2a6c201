package zallevio.client.app.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds final, non-null references to the dynamic screen's button, progress indicator, list and
 * text view. They are set once in the constructor, so a new view tree needs a new binding.
 */
public final class ActivityDynamicBinding implements ViewBinding
{
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final MaterialButton button;

   @NonNull
   public final CircularProgressIndicator progressIndicator;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final MaterialTextView textView;

   public ActivityDynamicBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton button, @NonNull CircularProgressIndicator progressIndicator, @NonNull RecyclerView recyclerView, @NonNull MaterialTextView textView)
   {
      this.rootView = rootView;
      this.button = button;
      this.progressIndicator = progressIndicator;
      this.recyclerView = recyclerView;
      this.textView = textView;
   }

   /**
    * Returns the CoordinatorLayout root, the view to pass to setContentView.
    */
   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }
}
