/*
 * Inflates or wraps the activity_login_email layout and keeps references to its Facebook, Google
 * and next buttons, email input, toolbar, and an email recycler view with its container. Both
 * inflate overloads end in bind, which resolves the seven views by id and throws through missing
 * on the first absent one. The lookup order there differs from the field order: the ale_ views are
 * resolved before the two ace_ views.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import zallevio.client.app.R;

/**
 * Views of activity_login_email that its callers read, looked up by id.
 */
public final class ActivityLoginEmailBinding implements ViewBinding
{
   /**
    * Top-level view. bind casts its argument to RelativeLayout, so another root type throws
    * ClassCastException once all lookups pass.
    */
   @NonNull
   private final RelativeLayout rootView;

   /**
    * The two ace_ fields use a different id prefix from the ale_ fields but live in the same
    * layout, and both are required by bind.
    */
   @NonNull
   public final LinearLayout aceViewEmail;

   @NonNull
   public final RecyclerView aceRvEmail;

   @NonNull
   public final MaterialButton aleBtnFacebook;

   @NonNull
   public final MaterialButton aleBtnGoogle;

   @NonNull
   public final MaterialButton aleBtnNext;

   @NonNull
   public final TextInputLayout aleTilEmail;

   @NonNull
   public final MaterialToolbar aleToolbar;

   /**
    * Parameters follow field order, not bind's lookup order. Any reordering must keep each
    * argument matched to its field, since several share a type.
    */
   private ActivityLoginEmailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout aceViewEmail, @NonNull RecyclerView aceRvEmail, @NonNull MaterialButton aleBtnFacebook, @NonNull MaterialButton aleBtnGoogle, @NonNull MaterialButton aleBtnNext, @NonNull TextInputLayout aleTilEmail, @NonNull MaterialToolbar aleToolbar)
   {
      this.rootView = rootView;
      this.aceViewEmail = aceViewEmail;
      this.aceRvEmail = aceRvEmail;
      this.aleBtnFacebook = aleBtnFacebook;
      this.aleBtnGoogle = aleBtnGoogle;
      this.aleBtnNext = aleBtnNext;
      this.aleTilEmail = aleTilEmail;
      this.aleToolbar = aleToolbar;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater)
   {
      // No parent is given, so the root has no layout params until the caller adds it.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach stays false so the inflater returns the layout root, which bind needs. The view is
      // then added manually, which requires a non-null parent.
      View root = inflater.inflate(R.layout.activity_login_email, parent, false);
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityLoginEmailBinding bind(@NonNull View rootView)
   {
      // The reused id variable ties each error message to the lookup that just failed.
      int id;
      id = R.id.ale_btnFacebook;
      MaterialButton aleBtnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (aleBtnFacebook == null)
         throw missing(rootView, id);
      id = R.id.ale_btnGoogle;
      MaterialButton aleBtnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (aleBtnGoogle == null)
         throw missing(rootView, id);
      id = R.id.ale_btnNext;
      MaterialButton aleBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (aleBtnNext == null)
         throw missing(rootView, id);
      id = R.id.ale_tilEmail;
      TextInputLayout aleTilEmail = ViewBindings.findChildViewById(rootView, id);
      if (aleTilEmail == null)
         throw missing(rootView, id);
      id = R.id.ale_toolbar;
      MaterialToolbar aleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aleToolbar == null)
         throw missing(rootView, id);
      // The ace_ views are resolved last. If both an ale_ view and an ace_ view are absent, the
      // error names the ale_ one.
      id = R.id.ace_rvEmail;
      RecyclerView aceRvEmail = ViewBindings.findChildViewById(rootView, id);
      if (aceRvEmail == null)
         throw missing(rootView, id);
      id = R.id.ace_viewEmail;
      LinearLayout aceViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (aceViewEmail == null)
         throw missing(rootView, id);
      // Reached only when all seven views exist. The arguments are reordered here into field
      // order.
      return new ActivityLoginEmailBinding((RelativeLayout) rootView, aceViewEmail, aceRvEmail, aleBtnFacebook, aleBtnGoogle, aleBtnNext, aleTilEmail, aleToolbar);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message carries the full package:type/entry name, for example one ending in
      // id/ace_rvEmail.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
