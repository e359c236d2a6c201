/*
 * Gives typed access to the activity_edit_profile layout: a LinearLayout root holding a save image
 * view, first-name and last-name input layouts and a toolbar. The one-argument inflate delegates
 * to the three-argument one, which inflates detached, optionally adds the root to parent and
 * passes it to bind. bind resolves the four children in a fixed order and throws on the first one
 * missing, so a returned binding never holds a null view.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import zallevio.client.app.R;

/**
 * Views of activity_edit_profile that its callers read, looked up by id.
 */
public final class ActivityEditProfileBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppCompatImageView aepBtnSave;

   @NonNull
   public final TextInputLayout aepTilFirstName;

   @NonNull
   public final TextInputLayout aepTilLastName;

   @NonNull
   public final MaterialToolbar aepToolbar;

   private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView aepBtnSave, @NonNull TextInputLayout aepTilFirstName, @NonNull TextInputLayout aepTilLastName, @NonNull MaterialToolbar aepToolbar)
   {
      this.rootView = rootView;
      this.aepBtnSave = aepBtnSave;
      this.aepTilFirstName = aepTilFirstName;
      this.aepTilLastName = aepTilLastName;
      this.aepToolbar = aepToolbar;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the root's layout_ attributes produce no LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Inflating with attach false keeps the return value the layout root, and the parent, when
      // given, only shapes LayoutParams.
      View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
      // Requires a non-null parent when attachToParent is true, since a null parent here ends in
      // NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityEditProfileBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.aep_btnSave;
      AppCompatImageView aepBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (aepBtnSave == null)
         throw missing(rootView, id);
      id = R.id.aep_tilFirstName;
      TextInputLayout aepTilFirstName = ViewBindings.findChildViewById(rootView, id);
      // aep_tilFirstName is only tried once aep_btnSave was found, so the error names the earliest
      // missing id in this order.
      if (aepTilFirstName == null)
         throw missing(rootView, id);
      id = R.id.aep_tilLastName;
      TextInputLayout aepTilLastName = ViewBindings.findChildViewById(rootView, id);
      if (aepTilLastName == null)
         throw missing(rootView, id);
      id = R.id.aep_toolbar;
      MaterialToolbar aepToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aepToolbar == null)
         throw missing(rootView, id);
      // Fails with ClassCastException when the inflated root is not a LinearLayout.
      return new ActivityEditProfileBinding((LinearLayout) rootView, aepBtnSave, aepTilFirstName, aepTilLastName, aepToolbar);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message carries the resource name, such as package:id/aep_toolbar, not the raw integer
      // id.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
