/*
 * Wraps the activity_login_number_code layout and its six required child views in a holder whose
 * fields are all set once by bind. Either inflate overload produces the root and then calls bind,
 * which checks ids in a fixed order before building anything; getRoot returns that same
 * RelativeLayout.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_login_number_code that its callers read, looked up by id.
 */
public final class ActivityLoginNumberCodeBinding implements ViewBinding
{
   /**
    * Set only from bind's argument, so getRoot returns exactly the view that was bound.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton alncBtnNext;

   @NonNull
   public final MaterialButton alncBtnResend;

   /**
    * Declared as a plain AppCompatEditText, so the layout must hold that class or a subclass under
    * alnc_pinCode.
    */
   @NonNull
   public final AppCompatEditText alncPinCode;

   @NonNull
   public final MaterialToolbar alncToolbar;

   @NonNull
   public final MaterialTextView alncTxvCount;

   @NonNull
   public final MaterialTextView alncTxvNumber;

   /**
    * Private, so callers obtain instances only from bind or inflate.
    */
   private ActivityLoginNumberCodeBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton alncBtnNext, @NonNull MaterialButton alncBtnResend, @NonNull AppCompatEditText alncPinCode, @NonNull MaterialToolbar alncToolbar, @NonNull MaterialTextView alncTxvCount, @NonNull MaterialTextView alncTxvNumber)
   {
      this.rootView = rootView;
      this.alncBtnNext = alncBtnNext;
      this.alncBtnResend = alncBtnResend;
      this.alncPinCode = alncPinCode;
      this.alncToolbar = alncToolbar;
      this.alncTxvCount = alncTxvCount;
      this.alncTxvNumber = alncTxvNumber;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityLoginNumberCodeBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Same as inflating with no parent and no attaching; the caller must place getRoot() itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLoginNumberCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Passing parent while attachToRoot is false lets the inflater size the root for that parent
      // yet still return the root rather than the parent.
      View root = inflater.inflate(R.layout.activity_login_number_code, parent, false);
      // If attachToParent is true, parent must not be null.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityLoginNumberCodeBinding bind(@NonNull View rootView)
   {
      // Updated before each lookup so a failed check passes the id just searched to missing.
      int id;
      // Checks run top to bottom, so if both alnc_btnNext and alnc_pinCode are absent the message
      // names alnc_btnNext only.
      id = R.id.alnc_btnNext;
      MaterialButton alncBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (alncBtnNext == null)
         throw missing(rootView, id);
      id = R.id.alnc_btnResend;
      MaterialButton alncBtnResend = ViewBindings.findChildViewById(rootView, id);
      if (alncBtnResend == null)
         throw missing(rootView, id);
      id = R.id.alnc_pinCode;
      AppCompatEditText alncPinCode = ViewBindings.findChildViewById(rootView, id);
      if (alncPinCode == null)
         throw missing(rootView, id);
      id = R.id.alnc_toolbar;
      MaterialToolbar alncToolbar = ViewBindings.findChildViewById(rootView, id);
      if (alncToolbar == null)
         throw missing(rootView, id);
      id = R.id.alnc_txvCount;
      MaterialTextView alncTxvCount = ViewBindings.findChildViewById(rootView, id);
      if (alncTxvCount == null)
         throw missing(rootView, id);
      id = R.id.alnc_txvNumber;
      MaterialTextView alncTxvNumber = ViewBindings.findChildViewById(rootView, id);
      if (alncTxvNumber == null)
         throw missing(rootView, id);
      // Needs the root element of the layout to be a RelativeLayout, else ClassCastException.
      return new ActivityLoginNumberCodeBinding((RelativeLayout) rootView, alncBtnNext, alncBtnResend, alncPinCode, alncToolbar, alncTxvCount, alncTxvNumber);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // Builds, but does not throw, the exception so bind can use it in a throw statement.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
