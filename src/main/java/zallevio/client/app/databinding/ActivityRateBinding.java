/*
 * Gives callers typed, non-null references to the views of the activity_rate layout, so they read
 * fields instead of repeating id lookups. Either inflate overload builds the view tree and hands
 * its root to bind, or a caller passes an existing tree straight to bind. bind finds each required
 * child by id, stops at the first one absent, and passes the whole set to the private constructor.
 * An instance holds only these view references, and getRoot returns the LinearLayout they were all
 * found under.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import zallevio.client.app.R;

/**
 * Views of activity_rate that its callers read, looked up by id.
 */
public final class ActivityRateBinding implements ViewBinding
{
   /**
    * Kept private and reached through getRoot, whose return type narrows the ViewBinding contract
    * to LinearLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * Like every public field below, this is final and set once by the constructor from a lookup
    * that bind has already checked for null, so readers need no null test.
    */
   @NonNull
   public final MaterialButton arBtnRate;

   @NonNull
   public final AppCompatImageButton arImbClose;

   @NonNull
   public final MaterialRatingBar arRatingBar;

   @NonNull
   public final RecyclerView arRvOptions;

   @NonNull
   public final TextInputLayout arTilCode;

   @NonNull
   public final TextInputLayout arTilComment;

   @NonNull
   public final MaterialTextView arTxvPayment;

   @NonNull
   public final MaterialTextView arTxvPrice;

   @NonNull
   public final LinearLayout arViewCode;

   /**
    * Private, so instances come only from bind, the one place that confirms every view exists
    * before any field is set.
    */
   private ActivityRateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton arBtnRate, @NonNull AppCompatImageButton arImbClose, @NonNull MaterialRatingBar arRatingBar, @NonNull RecyclerView arRvOptions, @NonNull TextInputLayout arTilCode, @NonNull TextInputLayout arTilComment, @NonNull MaterialTextView arTxvPayment, @NonNull MaterialTextView arTxvPrice, @NonNull LinearLayout arViewCode)
   {
      this.rootView = rootView;
      this.arBtnRate = arBtnRate;
      this.arImbClose = arImbClose;
      this.arRatingBar = arRatingBar;
      this.arRvOptions = arRvOptions;
      this.arTilCode = arTilCode;
      this.arTilComment = arTilComment;
      this.arTxvPayment = arTxvPayment;
      this.arTxvPrice = arTxvPrice;
      this.arViewCode = arViewCode;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Passing no parent means the inflated root gets no layout params from a container and is
      // attached nowhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The attach flag passed to the inflater is always false. The parent is still used to build
      // the root's layout params, and attaching is left to the caller's flag below.
      View root = inflater.inflate(R.layout.activity_rate, parent, false);
      // With attachToParent true the parent must be non-null, or the addView call throws
      // NullPointerException.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityRateBinding bind(@NonNull View rootView)
   {
      // One id variable is reused for each lookup, so when a check fails it holds exactly the id
      // handed to missing.
      int id;
      id = R.id.ar_btnRate;
      // findChildViewById searches below rootView by id. Lookups run in field order, so if both
      // ar_btnRate and ar_imbClose are absent, the error names ar_btnRate.
      MaterialButton arBtnRate = ViewBindings.findChildViewById(rootView, id);
      if (arBtnRate == null)
         throw missing(rootView, id);
      id = R.id.ar_imbClose;
      AppCompatImageButton arImbClose = ViewBindings.findChildViewById(rootView, id);
      if (arImbClose == null)
         throw missing(rootView, id);
      id = R.id.ar_ratingBar;
      MaterialRatingBar arRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (arRatingBar == null)
         throw missing(rootView, id);
      id = R.id.ar_rvOptions;
      RecyclerView arRvOptions = ViewBindings.findChildViewById(rootView, id);
      if (arRvOptions == null)
         throw missing(rootView, id);
      id = R.id.ar_tilCode;
      TextInputLayout arTilCode = ViewBindings.findChildViewById(rootView, id);
      if (arTilCode == null)
         throw missing(rootView, id);
      id = R.id.ar_tilComment;
      TextInputLayout arTilComment = ViewBindings.findChildViewById(rootView, id);
      if (arTilComment == null)
         throw missing(rootView, id);
      id = R.id.ar_txvPayment;
      MaterialTextView arTxvPayment = ViewBindings.findChildViewById(rootView, id);
      if (arTxvPayment == null)
         throw missing(rootView, id);
      id = R.id.ar_txvPrice;
      MaterialTextView arTxvPrice = ViewBindings.findChildViewById(rootView, id);
      if (arTxvPrice == null)
         throw missing(rootView, id);
      id = R.id.ar_viewCode;
      LinearLayout arViewCode = ViewBindings.findChildViewById(rootView, id);
      if (arViewCode == null)
         throw missing(rootView, id);
      // The cast requires the layout's root to be a LinearLayout. A root of another class throws
      // ClassCastException here, and only after all nine lookups have passed.
      return new ActivityRateBinding((LinearLayout) rootView, arBtnRate, arImbClose, arRatingBar, arRvOptions, arTilCode, arTilComment, arTxvPayment, arTxvPrice, arViewCode);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName yields the full name in package:type/entry form, so the message shows the
      // layout id rather than a raw integer.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
