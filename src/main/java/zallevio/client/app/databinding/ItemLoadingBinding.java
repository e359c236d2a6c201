/*
 * Inflates the item_loading layout and exposes only its LinearLayout root. The two-argument
 * inflate requires the ip_progress indicator to exist below the root before it builds the binding.
 * The three-argument inflate adds the root to parent afterwards when asked.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import zallevio.client.app.R;

public final class ItemLoadingBinding implements ViewBinding
{
   @NonNull
   public final LinearLayout rootLayout;

   public ItemLoadingBinding(@NonNull LinearLayout rootLayout)
   {
      this.rootLayout = rootLayout;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootLayout;
   }

   @NonNull
   public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // parent must be non-null when attachToParent is true.
      ItemLoadingBinding binding = inflate(inflater, parent);
      if (attachToParent)
         parent.addView(binding.getRoot());
      return binding;
   }

   @NonNull
   public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent)
   {
      // Attach false makes rootView the layout root, and parent, if given, supplies LayoutParams
      // only.
      View rootView = inflater.inflate(R.layout.item_loading, parent, false);
      int id = R.id.ip_progress;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator)ViewBindings.findChildViewById(rootView, id);

      if (progressIndicator == null)
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

      // Throws ClassCastException if the top element is not a LinearLayout.
      return new ItemLoadingBinding((LinearLayout)rootView);
   }
}
