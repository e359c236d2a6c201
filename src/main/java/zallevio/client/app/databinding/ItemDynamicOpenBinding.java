/*
 * Gives callers typed references to four views of the item_dynamic_open layout under a
 * LinearLayout root. A caller can inflate, which creates the tree and passes its root to bind, or
 * call bind on a tree it already holds. bind searches for every id in a fixed order and throws at
 * the first absent one. Only a complete set reaches the constructor, and no field changes
 * afterwards.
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

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of item_dynamic_open that its callers read, looked up by id.
 */
public final class ItemDynamicOpenBinding implements ViewBinding
{
   /**
    * Private root, exposed only through getRoot.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * This is the TextInputLayout container; the text field inside it is not held here and is
    * reached through the layout itself.
    */
   @NonNull
   public final TextInputLayout idoTilOpen;

   @NonNull
   public final MaterialTextView idoTxvDescription;

   @NonNull
   public final MaterialTextView idoTxvName;

   @NonNull
   public final MaterialTextView idoTxvObligatory;

   /**
    * Private so that the null checks in bind cannot be skipped.
    */
   private ItemDynamicOpenBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout idoTilOpen, @NonNull MaterialTextView idoTxvDescription, @NonNull MaterialTextView idoTxvName, @NonNull MaterialTextView idoTxvObligatory)
   {
      this.rootView = rootView;
      this.idoTilOpen = idoTilOpen;
      this.idoTxvDescription = idoTxvDescription;
      this.idoTxvName = idoTxvName;
      this.idoTxvObligatory = idoTxvObligatory;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ItemDynamicOpenBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Passes a null parent with attaching off.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemDynamicOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attaching is kept out of the inflater so that the flag below alone triggers addView.
      View root = inflater.inflate(R.layout.item_dynamic_open, parent, false);
      // With a true flag, the parent must be non-null for addView to succeed.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ItemDynamicOpenBinding bind(@NonNull View rootView)
   {
      int id;
      // Field order drives the checks. If ido_tilOpen is present but ido_txvDescription and
      // ido_txvName are absent, the error names ido_txvDescription.
      id = R.id.ido_tilOpen;
      TextInputLayout idoTilOpen = ViewBindings.findChildViewById(rootView, id);
      if (idoTilOpen == null)
         throw missing(rootView, id);
      id = R.id.ido_txvDescription;
      MaterialTextView idoTxvDescription = ViewBindings.findChildViewById(rootView, id);
      if (idoTxvDescription == null)
         throw missing(rootView, id);
      id = R.id.ido_txvName;
      MaterialTextView idoTxvName = ViewBindings.findChildViewById(rootView, id);
      if (idoTxvName == null)
         throw missing(rootView, id);
      id = R.id.ido_txvObligatory;
      MaterialTextView idoTxvObligatory = ViewBindings.findChildViewById(rootView, id);
      if (idoTxvObligatory == null)
         throw missing(rootView, id);
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDynamicOpenBinding((LinearLayout) rootView, idoTilOpen, idoTxvDescription, idoTxvName, idoTxvObligatory);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message uses the id's full package:type/entry resource name.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
