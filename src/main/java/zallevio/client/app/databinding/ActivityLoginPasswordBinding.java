/*
 * Binds the activity_login_password layout: it inflates or accepts a root, finds its six required
 * child views by id, and stores them with the root in final fields. Callers go through inflate or
 * bind; the constructor is private, so any holder they receive has passed every lookup.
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
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_login_password that its callers read, looked up by id.
 */
public final class ActivityLoginPasswordBinding implements ViewBinding
{
   /**
    * Typed RelativeLayout to match the cast in bind; changing the layout's root element means
    * changing this type as well.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton alpBtnForgot;

   @NonNull
   public final MaterialButton alpBtnNext;

   /**
    * A TextInputLayout, the container around a text field rather than the EditText itself.
    */
   @NonNull
   public final TextInputLayout alpTilPassword;

   @NonNull
   public final MaterialToolbar alpToolbar;

   @NonNull
   public final MaterialTextView alpTxvDetail;

   @NonNull
   public final MaterialTextView alpTxvTitle;

   /**
    * Stores references only; it does not inspect or modify the views.
    */
   private ActivityLoginPasswordBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton alpBtnForgot, @NonNull MaterialButton alpBtnNext, @NonNull TextInputLayout alpTilPassword, @NonNull MaterialToolbar alpToolbar, @NonNull MaterialTextView alpTxvDetail, @NonNull MaterialTextView alpTxvTitle)
   {
      this.rootView = rootView;
      this.alpBtnForgot = alpBtnForgot;
      this.alpBtnNext = alpBtnNext;
      this.alpTilPassword = alpTilPassword;
      this.alpToolbar = alpToolbar;
      this.alpTxvDetail = alpTxvDetail;
      this.alpTxvTitle = alpTxvTitle;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Delegates with a null parent and false, so nothing is attached and the root gets no
      // parent-derived layout params.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // attachToRoot is false here even when attachToParent is true; otherwise the inflater would
      // return parent, and bind would receive the parent instead of this layout's root.
      View root = inflater.inflate(R.layout.activity_login_password, parent, false);
      // A true flag with a null parent fails at addView with NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityLoginPasswordBinding bind(@NonNull View rootView)
   {
      int id;
      // First id checked, so it is the one reported when every view is missing.
      id = R.id.alp_btnForgot;
      MaterialButton alpBtnForgot = ViewBindings.findChildViewById(rootView, id);
      if (alpBtnForgot == null)
         throw missing(rootView, id);
      id = R.id.alp_btnNext;
      MaterialButton alpBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (alpBtnNext == null)
         throw missing(rootView, id);
      id = R.id.alp_tilPassword;
      // The assignment casts the found view to TextInputLayout; a view of another type under this
      // id throws ClassCastException here.
      TextInputLayout alpTilPassword = ViewBindings.findChildViewById(rootView, id);
      if (alpTilPassword == null)
         throw missing(rootView, id);
      id = R.id.alp_toolbar;
      MaterialToolbar alpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (alpToolbar == null)
         throw missing(rootView, id);
      id = R.id.alp_txvDetail;
      MaterialTextView alpTxvDetail = ViewBindings.findChildViewById(rootView, id);
      if (alpTxvDetail == null)
         throw missing(rootView, id);
      id = R.id.alp_txvTitle;
      MaterialTextView alpTxvTitle = ViewBindings.findChildViewById(rootView, id);
      if (alpTxvTitle == null)
         throw missing(rootView, id);
      // All six locals are non-null at this point.
      return new ActivityLoginPasswordBinding((RelativeLayout) rootView, alpBtnForgot, alpBtnNext, alpTilPassword, alpToolbar, alpTxvDetail, alpTxvTitle);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message carries the resource entry name, which is easier to trace than the raw integer
      // id.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
