/*
 * Gives callers typed references to three views of the item_destination layout, found under a
 * LinearLayout root. inflate creates the tree and passes its root to bind, and bind can also wrap
 * a tree created elsewhere. bind checks each id in turn and throws on the first that is absent, so
 * every field is set once and non-null.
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

import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of item_destination that its callers read, looked up by id.
 */
public final class ItemDestinationBinding implements ViewBinding
{
   /**
    * Private root, handed out by getRoot as a LinearLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialTextView txvServiceDestination;

   @NonNull
   public final MaterialTextView txvServiceDestinationSecondary;

   /**
    * Held as a plain View, so callers get only View methods on it without a cast.
    */
   @NonNull
   public final View viewBottom;

   /**
    * Called only by bind once all three lookups have succeeded.
    */
   private ItemDestinationBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView txvServiceDestination, @NonNull MaterialTextView txvServiceDestinationSecondary, @NonNull View viewBottom)
   {
      this.rootView = rootView;
      this.txvServiceDestination = txvServiceDestination;
      this.txvServiceDestinationSecondary = txvServiceDestinationSecondary;
      this.viewBottom = viewBottom;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemDestinationBinding inflate(@NonNull LayoutInflater inflater)
   {
      // No parent is given, so the root is inflated without container layout params and is not
      // attached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemDestinationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The inflater never attaches. The caller's flag alone decides whether addView runs below.
      View root = inflater.inflate(R.layout.item_destination, parent, false);
      // A true flag needs a non-null parent, or addView throws NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemDestinationBinding bind(@NonNull View rootView)
   {
      int id;
      // Lookups run in field order, so with both id_txvServiceDestination and id_viewBottom
      // absent, the error names id_txvServiceDestination.
      id = R.id.id_txvServiceDestination;
      MaterialTextView txvServiceDestination = ViewBindings.findChildViewById(rootView, id);
      if (txvServiceDestination == null)
         throw missing(rootView, id);
      id = R.id.id_txvServiceDestinationSecondary;
      MaterialTextView txvServiceDestinationSecondary = ViewBindings.findChildViewById(rootView, id);
      if (txvServiceDestinationSecondary == null)
         throw missing(rootView, id);
      id = R.id.id_viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null)
         throw missing(rootView, id);
      // Requires the root to be a LinearLayout; any other class throws ClassCastException here.
      return new ItemDestinationBinding((LinearLayout) rootView, txvServiceDestination, txvServiceDestinationSecondary, viewBottom);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The full resource name in package:type/entry form makes the failing id readable in the
      // message.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
