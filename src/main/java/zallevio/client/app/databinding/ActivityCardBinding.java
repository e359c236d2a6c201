/*
 * Gives callers typed, final references to twelve views of activity_card plus its root. inflate
 * builds the layout and passes its root to bind. bind looks each view up by id, stops with a
 * NullPointerException at the first absent one, and passes the views positionally to the private
 * constructor. Fields are assigned once there, and getRoot returns the same RelativeLayout for the
 * binding's whole life.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_card, looked up by id.
 */
public final class ActivityCardBinding implements ViewBinding
{
   /**
    * bind casts the incoming root to RelativeLayout, so the layout's root must be of that class or
    * a subclass.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton acBtnSendCard;

   @NonNull
   public final AppCompatImageView acIvCardIcon;

   @NonNull
   public final MaterialToolbar acToolbar;

   @NonNull
   public final MaterialTextView acTxvCardExpire;

   @NonNull
   public final MaterialTextView acTxvCardNumber;

   /**
    * acTxvCvv and the fields after it through acTxvNumber are TextInputLayout instances. They are
    * not MaterialTextView like the two acTxv fields above them.
    */
   @NonNull
   public final TextInputLayout acTxvCvv;

   @NonNull
   public final TextInputLayout acTxvDocument;

   @NonNull
   public final TextInputLayout acTxvExpire;

   @NonNull
   public final TextInputLayout acTxvLastNameOwner;

   @NonNull
   public final TextInputLayout acTxvNameOwner;

   @NonNull
   public final TextInputLayout acTxvNumber;

   /**
    * Typed as plain View, so any view class carrying ac_viewLoading is accepted. Each other field
    * must match its declared class.
    */
   @NonNull
   public final View acViewLoading;

   private ActivityCardBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton acBtnSendCard, @NonNull AppCompatImageView acIvCardIcon, @NonNull MaterialToolbar acToolbar, @NonNull MaterialTextView acTxvCardExpire, @NonNull MaterialTextView acTxvCardNumber, @NonNull TextInputLayout acTxvCvv, @NonNull TextInputLayout acTxvDocument, @NonNull TextInputLayout acTxvExpire, @NonNull TextInputLayout acTxvLastNameOwner, @NonNull TextInputLayout acTxvNameOwner, @NonNull TextInputLayout acTxvNumber, @NonNull View acViewLoading)
   {
      this.rootView = rootView;
      this.acBtnSendCard = acBtnSendCard;
      this.acIvCardIcon = acIvCardIcon;
      this.acToolbar = acToolbar;
      this.acTxvCardExpire = acTxvCardExpire;
      this.acTxvCardNumber = acTxvCardNumber;
      this.acTxvCvv = acTxvCvv;
      this.acTxvDocument = acTxvDocument;
      this.acTxvExpire = acTxvExpire;
      this.acTxvLastNameOwner = acTxvLastNameOwner;
      this.acTxvNameOwner = acTxvNameOwner;
      this.acTxvNumber = acTxvNumber;
      this.acViewLoading = acViewLoading;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the root's layout_ attributes produce no layout params, and the returned
      // view is not attached anywhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // false makes the inflater use parent only for layout params and return the layout root
      // itself, which bind needs, rather than parent.
      View root = inflater.inflate(R.layout.activity_card, parent, false);
      // parent is dereferenced here, so attachToParent true requires a non-null parent.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityCardBinding bind(@NonNull View rootView)
   {
      // The shared id variable lets missing report the id of whichever lookup just failed. Checks
      // go in alphabetical order of id names, so ac_btnSendCard is reported before anything else
      // absent.
      int id;
      id = R.id.ac_btnSendCard;
      // The generic lookup result is cast to the local's declared type on assignment, so a view of
      // the wrong class throws ClassCastException here.
      MaterialButton acBtnSendCard = ViewBindings.findChildViewById(rootView, id);
      if (acBtnSendCard == null)
         throw missing(rootView, id);
      id = R.id.ac_ivCardIcon;
      AppCompatImageView acIvCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (acIvCardIcon == null)
         throw missing(rootView, id);
      id = R.id.ac_toolbar;
      MaterialToolbar acToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acToolbar == null)
         throw missing(rootView, id);
      id = R.id.ac_txvCardExpire;
      MaterialTextView acTxvCardExpire = ViewBindings.findChildViewById(rootView, id);
      if (acTxvCardExpire == null)
         throw missing(rootView, id);
      id = R.id.ac_txvCardNumber;
      MaterialTextView acTxvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (acTxvCardNumber == null)
         throw missing(rootView, id);
      id = R.id.ac_txvCvv;
      TextInputLayout acTxvCvv = ViewBindings.findChildViewById(rootView, id);
      if (acTxvCvv == null)
         throw missing(rootView, id);
      id = R.id.ac_txvDocument;
      TextInputLayout acTxvDocument = ViewBindings.findChildViewById(rootView, id);
      if (acTxvDocument == null)
         throw missing(rootView, id);
      id = R.id.ac_txvExpire;
      TextInputLayout acTxvExpire = ViewBindings.findChildViewById(rootView, id);
      if (acTxvExpire == null)
         throw missing(rootView, id);
      id = R.id.ac_txvLastNameOwner;
      TextInputLayout acTxvLastNameOwner = ViewBindings.findChildViewById(rootView, id);
      if (acTxvLastNameOwner == null)
         throw missing(rootView, id);
      id = R.id.ac_txvNameOwner;
      TextInputLayout acTxvNameOwner = ViewBindings.findChildViewById(rootView, id);
      if (acTxvNameOwner == null)
         throw missing(rootView, id);
      id = R.id.ac_txvNumber;
      TextInputLayout acTxvNumber = ViewBindings.findChildViewById(rootView, id);
      if (acTxvNumber == null)
         throw missing(rootView, id);
      id = R.id.ac_viewLoading;
      // Assigned to View, so this lookup can fail only when the id is absent, never because of the
      // view's class.
      View acViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (acViewLoading == null)
         throw missing(rootView, id);
      // Runs only after all twelve lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new ActivityCardBinding((RelativeLayout) rootView, acBtnSendCard, acIvCardIcon, acToolbar, acTxvCardExpire, acTxvCardNumber, acTxvCvv, acTxvDocument, acTxvExpire, acTxvLastNameOwner, acTxvNameOwner, acTxvNumber, acViewLoading);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName converts the numeric id into its resource name, so the message names the
      // view instead of showing an integer.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
