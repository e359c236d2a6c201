/*
 * Gives typed access to the activity_password layout: a LinearLayout root holding a save image
 * view, new and old password input layouts and a toolbar. inflate creates the tree detached and
 * optionally adds it to parent, then bind looks up the four children in a fixed order.
 * Construction happens only after every lookup succeeded, so each public field refers to a view
 * inside this root.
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
 * Views of activity_password that its callers read, looked up by id.
 */
public final class ActivityPasswordBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppCompatImageView aepBtnSave;

   @NonNull
   public final TextInputLayout aepTilNewPassword;

   @NonNull
   public final TextInputLayout aepTilOldPassword;

   @NonNull
   public final MaterialToolbar aepToolbar;

   private ActivityPasswordBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView aepBtnSave, @NonNull TextInputLayout aepTilNewPassword, @NonNull TextInputLayout aepTilOldPassword, @NonNull MaterialToolbar aepToolbar)
   {
      this.rootView = rootView;
      this.aepBtnSave = aepBtnSave;
      this.aepTilNewPassword = aepTilNewPassword;
      this.aepTilOldPassword = aepTilOldPassword;
      this.aepToolbar = aepToolbar;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With a null parent, no LayoutParams are derived from the root's layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Inflated with attach false so that root is the layout root, since with true the inflater
      // would hand back parent.
      View root = inflater.inflate(R.layout.activity_password, parent, false);
      // parent must be non-null here, or addView throws NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityPasswordBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.aep_btnSave;
      AppCompatImageView aepBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (aepBtnSave == null)
         throw missing(rootView, id);
      id = R.id.aep_tilNewPassword;
      TextInputLayout aepTilNewPassword = ViewBindings.findChildViewById(rootView, id);
      // The new-password layout is checked before the old one, so if both are absent the message
      // names aep_tilNewPassword.
      if (aepTilNewPassword == null)
         throw missing(rootView, id);
      id = R.id.aep_tilOldPassword;
      TextInputLayout aepTilOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (aepTilOldPassword == null)
         throw missing(rootView, id);
      id = R.id.aep_toolbar;
      MaterialToolbar aepToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aepToolbar == null)
         throw missing(rootView, id);
      // The cast fails with ClassCastException if the top element is not a LinearLayout.
      return new ActivityPasswordBinding((LinearLayout) rootView, aepBtnSave, aepTilNewPassword, aepTilOldPassword, aepToolbar);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName renders the id as package:id/name and throws Resources.NotFoundException
      // for an id these resources lack.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
