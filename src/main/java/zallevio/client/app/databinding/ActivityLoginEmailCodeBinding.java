/*
 * Turns the activity_login_email_code layout into a holder of its seven required child views,
 * whose fields never change once set. Both inflate overloads end in bind, which looks each id up
 * under the root in a fixed order and stops at the first gap, so any holder returned has every
 * field filled. getRoot returns the same RelativeLayout that bind received.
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

import com.chaos.view.PinView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_login_email_code that its callers read, looked up by id.
 */
public final class ActivityLoginEmailCodeBinding implements ViewBinding
{
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton alecBtnNext;

   @NonNull
   public final MaterialButton alecBtnResend;

   /**
    * Must be a PinView or subclass in the layout; a view of another class under this id makes bind
    * fail with ClassCastException.
    */
   @NonNull
   public final PinView alecPinCode;

   @NonNull
   public final MaterialToolbar alecToolbar;

   @NonNull
   public final MaterialTextView alecTxvCount;

   @NonNull
   public final MaterialTextView alecTxvEmail;

   @NonNull
   public final MaterialTextView alecTxvTitle;

   /**
    * Private so that bind is the only way in, which is what keeps every field non-null.
    */
   private ActivityLoginEmailCodeBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton alecBtnNext, @NonNull MaterialButton alecBtnResend, @NonNull PinView alecPinCode, @NonNull MaterialToolbar alecToolbar, @NonNull MaterialTextView alecTxvCount, @NonNull MaterialTextView alecTxvEmail, @NonNull MaterialTextView alecTxvTitle)
   {
      this.rootView = rootView;
      this.alecBtnNext = alecBtnNext;
      this.alecBtnResend = alecBtnResend;
      this.alecPinCode = alecPinCode;
      this.alecToolbar = alecToolbar;
      this.alecTxvCount = alecTxvCount;
      this.alecTxvEmail = alecTxvEmail;
      this.alecTxvTitle = alecTxvTitle;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityLoginEmailCodeBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With a null parent the inflater has no container to build layout params from, so layout_*
      // attributes on the root element are not applied.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLoginEmailCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The inflater is never asked to attach, since it would then return the parent instead of
      // this layout's root; the parent here only supplies layout params.
      View root = inflater.inflate(R.layout.activity_login_email_code, parent, false);
      // attachToParent true needs a non-null parent; the root is added before bind runs, so it
      // stays in the parent even if bind throws.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityLoginEmailCodeBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.alec_btnNext;
      MaterialButton alecBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (alecBtnNext == null)
         throw missing(rootView, id);
      id = R.id.alec_btnResend;
      MaterialButton alecBtnResend = ViewBindings.findChildViewById(rootView, id);
      if (alecBtnResend == null)
         throw missing(rootView, id);
      id = R.id.alec_pinCode;
      PinView alecPinCode = ViewBindings.findChildViewById(rootView, id);
      if (alecPinCode == null)
         throw missing(rootView, id);
      id = R.id.alec_toolbar;
      MaterialToolbar alecToolbar = ViewBindings.findChildViewById(rootView, id);
      if (alecToolbar == null)
         throw missing(rootView, id);
      id = R.id.alec_txvCount;
      MaterialTextView alecTxvCount = ViewBindings.findChildViewById(rootView, id);
      if (alecTxvCount == null)
         throw missing(rootView, id);
      id = R.id.alec_txvEmail;
      MaterialTextView alecTxvEmail = ViewBindings.findChildViewById(rootView, id);
      if (alecTxvEmail == null)
         throw missing(rootView, id);
      id = R.id.alec_txvTitle;
      MaterialTextView alecTxvTitle = ViewBindings.findChildViewById(rootView, id);
      if (alecTxvTitle == null)
         throw missing(rootView, id);
      // The cast needs the layout's root element to be a RelativeLayout.
      return new ActivityLoginEmailCodeBinding((RelativeLayout) rootView, alecBtnNext, alecBtnResend, alecPinCode, alecToolbar, alecTxvCount, alecTxvEmail, alecTxvTitle);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // Returning the exception lets callers write throw missing(...), so the compiler sees each
      // failed branch end.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
