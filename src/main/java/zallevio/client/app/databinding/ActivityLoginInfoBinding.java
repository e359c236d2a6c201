/*
 * Holds the views of the activity_login_info layout: a RelativeLayout root with a next button,
 * name and last-name input layouts and a toolbar. Callers create it through either inflate
 * overload or through bind on an already inflated tree. Every path ends in bind's ordered lookups,
 * which throw before construction if any of the four ids is absent.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import zallevio.client.app.R;

/**
 * Views of activity_login_info that its callers read, looked up by id.
 */
public final class ActivityLoginInfoBinding implements ViewBinding
{
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton aliBtnNext;

   @NonNull
   public final TextInputLayout aliTilLastName;

   @NonNull
   public final TextInputLayout aliTilName;

   @NonNull
   public final MaterialToolbar aliToolbar;

   private ActivityLoginInfoBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton aliBtnNext, @NonNull TextInputLayout aliTilLastName, @NonNull TextInputLayout aliTilName, @NonNull MaterialToolbar aliToolbar)
   {
      this.rootView = rootView;
      this.aliBtnNext = aliBtnNext;
      this.aliTilLastName = aliTilLastName;
      this.aliTilName = aliTilName;
      this.aliToolbar = aliToolbar;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityLoginInfoBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Behaves like inflate(inflater, null, false), giving a detached root with no parent
      // LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLoginInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Never lets the inflater attach, so root is the layout's own top view and not parent.
      View root = inflater.inflate(R.layout.activity_login_info, parent, false);
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityLoginInfoBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.ali_btnNext;
      MaterialButton aliBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (aliBtnNext == null)
         throw missing(rootView, id);
      id = R.id.ali_tilLastName;
      // Lookups go next button, last name, name, toolbar, and that order decides which id the
      // exception reports when several are absent.
      TextInputLayout aliTilLastName = ViewBindings.findChildViewById(rootView, id);
      if (aliTilLastName == null)
         throw missing(rootView, id);
      id = R.id.ali_tilName;
      TextInputLayout aliTilName = ViewBindings.findChildViewById(rootView, id);
      if (aliTilName == null)
         throw missing(rootView, id);
      id = R.id.ali_toolbar;
      MaterialToolbar aliToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aliToolbar == null)
         throw missing(rootView, id);
      // A layout whose top element is not a RelativeLayout fails at this cast with
      // ClassCastException.
      return new ActivityLoginInfoBinding((RelativeLayout) rootView, aliBtnNext, aliTilLastName, aliTilName, aliToolbar);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName turns the int id into text such as package:id/ali_tilName, and an id
      // unknown to these resources makes it throw Resources.NotFoundException.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
