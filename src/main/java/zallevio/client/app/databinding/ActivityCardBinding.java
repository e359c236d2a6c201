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
 * Views of activity_card, looked up by id. ActCard reads them under shrunk names, a to l in the
 * order of their ids (a ac_btnSendCard ... l ac_viewLoading).
 */
public final class ActivityCardBinding implements ViewBinding
{
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton a;

   @NonNull
   public final AppCompatImageView b;

   @NonNull
   public final MaterialToolbar c;

   @NonNull
   public final MaterialTextView d;

   @NonNull
   public final MaterialTextView e;

   @NonNull
   public final TextInputLayout f;

   @NonNull
   public final TextInputLayout g;

   @NonNull
   public final TextInputLayout h;

   @NonNull
   public final TextInputLayout i;

   @NonNull
   public final TextInputLayout j;

   @NonNull
   public final TextInputLayout k;

   @NonNull
   public final View l;

   private ActivityCardBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton a, @NonNull AppCompatImageView b, @NonNull MaterialToolbar c, @NonNull MaterialTextView d, @NonNull MaterialTextView e, @NonNull TextInputLayout f, @NonNull TextInputLayout g, @NonNull TextInputLayout h, @NonNull TextInputLayout i, @NonNull TextInputLayout j, @NonNull TextInputLayout k, @NonNull View l)
   {
      this.rootView = rootView;
      this.a = a;
      this.b = b;
      this.c = c;
      this.d = d;
      this.e = e;
      this.f = f;
      this.g = g;
      this.h = h;
      this.i = i;
      this.j = j;
      this.k = k;
      this.l = l;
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
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      View root = inflater.inflate(R.layout.activity_card, parent, false);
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
      int id;
      id = R.id.ac_btnSendCard;
      MaterialButton a = ViewBindings.findChildViewById(rootView, id);
      if (a == null)
         throw missing(rootView, id);
      id = R.id.ac_ivCardIcon;
      AppCompatImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null)
         throw missing(rootView, id);
      id = R.id.ac_toolbar;
      MaterialToolbar c = ViewBindings.findChildViewById(rootView, id);
      if (c == null)
         throw missing(rootView, id);
      id = R.id.ac_txvCardExpire;
      MaterialTextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null)
         throw missing(rootView, id);
      id = R.id.ac_txvCardNumber;
      MaterialTextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null)
         throw missing(rootView, id);
      id = R.id.ac_txvCvv;
      TextInputLayout f = ViewBindings.findChildViewById(rootView, id);
      if (f == null)
         throw missing(rootView, id);
      id = R.id.ac_txvDocument;
      TextInputLayout g = ViewBindings.findChildViewById(rootView, id);
      if (g == null)
         throw missing(rootView, id);
      id = R.id.ac_txvExpire;
      TextInputLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null)
         throw missing(rootView, id);
      id = R.id.ac_txvLastNameOwner;
      TextInputLayout i = ViewBindings.findChildViewById(rootView, id);
      if (i == null)
         throw missing(rootView, id);
      id = R.id.ac_txvNameOwner;
      TextInputLayout j = ViewBindings.findChildViewById(rootView, id);
      if (j == null)
         throw missing(rootView, id);
      id = R.id.ac_txvNumber;
      TextInputLayout k = ViewBindings.findChildViewById(rootView, id);
      if (k == null)
         throw missing(rootView, id);
      id = R.id.ac_viewLoading;
      View l = ViewBindings.findChildViewById(rootView, id);
      if (l == null)
         throw missing(rootView, id);
      return new ActivityCardBinding((RelativeLayout) rootView, a, b, c, d, e, f, g, h, i, j, k, l);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
