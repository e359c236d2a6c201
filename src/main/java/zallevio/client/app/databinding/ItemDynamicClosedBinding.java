/*
 * Gives callers typed references to four views of the item_dynamic_closed layout under a
 * LinearLayout root. inflate creates the view tree and always ends in bind, which is also usable
 * alone on an existing tree. bind resolves every id before constructing anything and throws on the
 * first miss, so an instance only ever holds a complete, non-null set. Nothing is cached between
 * instances; each call to bind searches the given tree anew.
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

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of item_dynamic_closed that its callers read, looked up by id.
 */
public final class ItemDynamicClosedBinding implements ViewBinding
{
   /**
    * Private root, returned by getRoot as its concrete LinearLayout type.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * A MaterialAutoCompleteTextView, so callers reach it with that class's methods and no cast.
    */
   @NonNull
   public final MaterialAutoCompleteTextView idcAcSpinner;

   @NonNull
   public final MaterialTextView idcTxvDescription;

   @NonNull
   public final MaterialTextView idcTxvName;

   @NonNull
   public final MaterialTextView idcTxvObligatory;

   /**
    * Only bind reaches this constructor, after all four ids have been found.
    */
   private ItemDynamicClosedBinding(@NonNull LinearLayout rootView, @NonNull MaterialAutoCompleteTextView idcAcSpinner, @NonNull MaterialTextView idcTxvDescription, @NonNull MaterialTextView idcTxvName, @NonNull MaterialTextView idcTxvObligatory)
   {
      this.rootView = rootView;
      this.idcAcSpinner = idcAcSpinner;
      this.idcTxvDescription = idcTxvDescription;
      this.idcTxvName = idcTxvName;
      this.idcTxvObligatory = idcTxvObligatory;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemDynamicClosedBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Inflates with no parent and no attaching.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemDynamicClosedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The inflater does no attaching. A given parent still provides the root's layout params,
      // and attaching follows the caller's flag below.
      View root = inflater.inflate(R.layout.item_dynamic_closed, parent, false);
      // Calls addView on the parent directly, so a true flag with a null parent throws
      // NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemDynamicClosedBinding bind(@NonNull View rootView)
   {
      // Shared by all lookups so that missing gets exactly the id that failed.
      int id;
      // The check order fixes which id is reported when several are absent. For example, with
      // idc_txvName and idc_txvObligatory both absent, idc_txvName is named.
      id = R.id.idc_acSpinner;
      MaterialAutoCompleteTextView idcAcSpinner = ViewBindings.findChildViewById(rootView, id);
      if (idcAcSpinner == null)
         throw missing(rootView, id);
      id = R.id.idc_txvDescription;
      MaterialTextView idcTxvDescription = ViewBindings.findChildViewById(rootView, id);
      if (idcTxvDescription == null)
         throw missing(rootView, id);
      id = R.id.idc_txvName;
      MaterialTextView idcTxvName = ViewBindings.findChildViewById(rootView, id);
      if (idcTxvName == null)
         throw missing(rootView, id);
      id = R.id.idc_txvObligatory;
      MaterialTextView idcTxvObligatory = ViewBindings.findChildViewById(rootView, id);
      if (idcTxvObligatory == null)
         throw missing(rootView, id);
      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ItemDynamicClosedBinding((LinearLayout) rootView, idcAcSpinner, idcTxvDescription, idcTxvName, idcTxvObligatory);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // Converts the integer id to its package:type/entry resource name for the message.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
