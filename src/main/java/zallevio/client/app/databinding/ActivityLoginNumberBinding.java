/*
 * Inflates or wraps the activity_login_number layout and resolves its six required child views,
 * among them a CountryCodePicker, a MaterialCheckBox and a TextInputLayout, into final fields. The
 * short inflate overload calls the long one with no parent, and the long one inflates, optionally
 * attaches, then binds. A holder exists only if all six lookups succeeded.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.zallevio.core.views.country.CountryCodePicker;

import zallevio.client.app.R;

/**
 * Views of activity_login_number that its callers read, looked up by id.
 */
public final class ActivityLoginNumberBinding implements ViewBinding
{
   /**
    * Returned by getRoot with its concrete RelativeLayout type, narrowing the View type the
    * ViewBinding interface declares.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton alnBtnNext;

   @NonNull
   public final CountryCodePicker alnCcpCountry;

   @NonNull
   public final MaterialCheckBox alnChcTerm;

   /**
    * Holds the TextInputLayout wrapper, not the text field inside it; that field is reached
    * through getEditText.
    */
   @NonNull
   public final TextInputLayout alnTilNumber;

   @NonNull
   public final MaterialTextView alnTxvInfo;

   @NonNull
   public final MaterialTextView alnTxvTerm;

   private ActivityLoginNumberBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton alnBtnNext, @NonNull CountryCodePicker alnCcpCountry, @NonNull MaterialCheckBox alnChcTerm, @NonNull TextInputLayout alnTilNumber, @NonNull MaterialTextView alnTxvInfo, @NonNull MaterialTextView alnTxvTerm)
   {
      this.rootView = rootView;
      this.alnBtnNext = alnBtnNext;
      this.alnCcpCountry = alnCcpCountry;
      this.alnChcTerm = alnChcTerm;
      this.alnTilNumber = alnTilNumber;
      this.alnTxvInfo = alnTxvInfo;
      this.alnTxvTerm = alnTxvTerm;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityLoginNumberBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLoginNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Parent is passed only for layout params; attachToRoot stays false so the returned View is
      // the layout's own root, which bind expects.
      View root = inflater.inflate(R.layout.activity_login_number, parent, false);
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityLoginNumberBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.aln_btnNext;
      MaterialButton alnBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (alnBtnNext == null)
         throw missing(rootView, id);
      id = R.id.aln_ccpCountry;
      // The lookup is generic, so a view of another class under aln_ccpCountry fails here with
      // ClassCastException rather than returning null.
      CountryCodePicker alnCcpCountry = ViewBindings.findChildViewById(rootView, id);
      if (alnCcpCountry == null)
         throw missing(rootView, id);
      id = R.id.aln_chcTerm;
      MaterialCheckBox alnChcTerm = ViewBindings.findChildViewById(rootView, id);
      if (alnChcTerm == null)
         throw missing(rootView, id);
      id = R.id.aln_tilNumber;
      TextInputLayout alnTilNumber = ViewBindings.findChildViewById(rootView, id);
      if (alnTilNumber == null)
         throw missing(rootView, id);
      id = R.id.aln_txvInfo;
      MaterialTextView alnTxvInfo = ViewBindings.findChildViewById(rootView, id);
      if (alnTxvInfo == null)
         throw missing(rootView, id);
      id = R.id.aln_txvTerm;
      MaterialTextView alnTxvTerm = ViewBindings.findChildViewById(rootView, id);
      if (alnTxvTerm == null)
         throw missing(rootView, id);
      // Reached only when all six views were found; the cast then needs the root element to be a
      // RelativeLayout.
      return new ActivityLoginNumberBinding((RelativeLayout) rootView, alnBtnNext, alnCcpCountry, alnChcTerm, alnTilNumber, alnTxvInfo, alnTxvTerm);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName yields the id's full package:type/entry name, and throws
      // Resources.NotFoundException if the id is unknown to these resources.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
