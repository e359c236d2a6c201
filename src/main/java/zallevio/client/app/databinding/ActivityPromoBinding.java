/*
 * Inflates or wraps the activity_promo layout and collects seven required child views, among them
 * a RecyclerView, a SwipeRefreshLayout, a TextInputLayout and a LinearLayout container, into final
 * fields around a RelativeLayout root. Both inflate overloads end in bind, which looks ids up in a
 * fixed order, so a holder is only built when all seven exist.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_promo that its callers read, looked up by id.
 */
public final class ActivityPromoBinding implements ViewBinding
{
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton apBtnAdd;

   /**
    * A TextInputLayout wrapper; its inner text field is reached through getEditText.
    */
   @NonNull
   public final TextInputLayout apPromo;

   /**
    * Only the reference is kept; no adapter or layout manager is set on it here.
    */
   @NonNull
   public final RecyclerView apRvPromo;

   @NonNull
   public final SwipeRefreshLayout apSwipeRefreshLayout;

   @NonNull
   public final MaterialToolbar apToolbar;

   @NonNull
   public final MaterialTextView apTxvTitle;

   @NonNull
   public final LinearLayout apViewAdd;

   /**
    * Private so every instance comes from bind with all seven views checked.
    */
   private ActivityPromoBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton apBtnAdd, @NonNull TextInputLayout apPromo, @NonNull RecyclerView apRvPromo, @NonNull SwipeRefreshLayout apSwipeRefreshLayout, @NonNull MaterialToolbar apToolbar, @NonNull MaterialTextView apTxvTitle, @NonNull LinearLayout apViewAdd)
   {
      this.rootView = rootView;
      this.apBtnAdd = apBtnAdd;
      this.apPromo = apPromo;
      this.apRvPromo = apRvPromo;
      this.apSwipeRefreshLayout = apSwipeRefreshLayout;
      this.apToolbar = apToolbar;
      this.apTxvTitle = apTxvTitle;
      this.apViewAdd = apViewAdd;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityPromoBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // attachToRoot stays false so the inflater returns this layout's root; parent, when given,
      // only supplies layout params.
      View root = inflater.inflate(R.layout.activity_promo, parent, false);
      // A true flag needs a non-null parent; the root is attached before bind can throw.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityPromoBinding bind(@NonNull View rootView)
   {
      // Reassigned before each lookup so missing receives the id that was not found.
      int id;
      id = R.id.ap_btnAdd;
      MaterialButton apBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (apBtnAdd == null)
         throw missing(rootView, id);
      id = R.id.ap_promo;
      TextInputLayout apPromo = ViewBindings.findChildViewById(rootView, id);
      if (apPromo == null)
         throw missing(rootView, id);
      id = R.id.ap_rvPromo;
      RecyclerView apRvPromo = ViewBindings.findChildViewById(rootView, id);
      if (apRvPromo == null)
         throw missing(rootView, id);
      id = R.id.ap_swipeRefreshLayout;
      // A view under ap_swipeRefreshLayout of another class throws ClassCastException at this
      // assignment, not NullPointerException.
      SwipeRefreshLayout apSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (apSwipeRefreshLayout == null)
         throw missing(rootView, id);
      id = R.id.ap_toolbar;
      MaterialToolbar apToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apToolbar == null)
         throw missing(rootView, id);
      id = R.id.ap_txvTitle;
      MaterialTextView apTxvTitle = ViewBindings.findChildViewById(rootView, id);
      if (apTxvTitle == null)
         throw missing(rootView, id);
      id = R.id.ap_viewAdd;
      LinearLayout apViewAdd = ViewBindings.findChildViewById(rootView, id);
      if (apViewAdd == null)
         throw missing(rootView, id);
      // Reached only with all seven views found; the cast needs a RelativeLayout root element.
      return new ActivityPromoBinding((RelativeLayout) rootView, apBtnAdd, apPromo, apRvPromo, apSwipeRefreshLayout, apToolbar, apTxvTitle, apViewAdd);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName gives the full resource name of the id, and throws
      // Resources.NotFoundException if the id is unknown.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
