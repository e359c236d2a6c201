/*
 * Inflates the fragment_history layout and exposes its RelativeLayout root, a RecyclerView, a
 * SwipeRefreshLayout and a text view as public final fields. The three-argument inflate delegates
 * to the two-argument one, which both inflates and looks up the children. There is no separate
 * bind step, and the constructor is public.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

public final class FragmentHistoryBinding implements ViewBinding
{
   @NonNull
   public final RelativeLayout rootLayout;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final SwipeRefreshLayout swipeRefreshLayout;

   @NonNull
   public final MaterialTextView textView;

   public FragmentHistoryBinding(@NonNull RelativeLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialTextView textView)
   {
      this.rootLayout = rootLayout;
      this.recyclerView = recyclerView;
      this.swipeRefreshLayout = swipeRefreshLayout;
      this.textView = textView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootLayout;
   }

   @NonNull
   public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Inflation and lookups happen first, and the root is added to parent only after the binding
      // is built, so a missing view never leaves a root added to parent.
      FragmentHistoryBinding binding = inflate(inflater, parent);
      // parent must be non-null when attachToParent is true.
      if (attachToParent)
         parent.addView(binding.getRoot());
      return binding;
   }

   @NonNull
   public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent)
   {
      View rootView = inflater.inflate(R.layout.fragment_history, parent, false);
      // id always holds the last id tried, so the exception after the nested checks names the
      // first view found missing.
      int id = R.id.fh_recyclerView;
      RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);

      if (recyclerView != null)
      {
         id = R.id.fh_swipeRefreshLayout;
         SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(rootView, id);
         if (swipeRefreshLayout != null)
         {
            id = R.id.fh_txvHistory;
            MaterialTextView textView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
            if (textView != null)
               return new FragmentHistoryBinding((RelativeLayout)rootView, recyclerView, swipeRefreshLayout, textView);
         }
      }

      // This is reached when any lookup returns null. For example, if fh_swipeRefreshLayout is
      // absent, id still holds it and fh_txvHistory is never tried.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
