/*
 * Wraps the activity_payment layout: a CoordinatorLayout root with an add-card button, a
 * RecyclerView, a SwipeRefreshLayout and a toolbar. Both inflate overloads inflate the tree
 * detached, may add it to parent and pass it to bind, and bind can also be called directly on a
 * tree inflated elsewhere. bind finds the four children in a fixed order and throws for the first
 * absent one, so no binding is built with a null field.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import zallevio.client.app.R;

/**
 * Views of activity_payment that its callers read, looked up by id.
 */
public final class ActivityPaymentBinding implements ViewBinding
{
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final MaterialButton apBtnAddCard;

   @NonNull
   public final RecyclerView apRvPayment;

   @NonNull
   public final SwipeRefreshLayout apSwipeRefreshLayout;

   @NonNull
   public final MaterialToolbar apToolbar;

   private ActivityPaymentBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton apBtnAddCard, @NonNull RecyclerView apRvPayment, @NonNull SwipeRefreshLayout apSwipeRefreshLayout, @NonNull MaterialToolbar apToolbar)
   {
      this.rootView = rootView;
      this.apBtnAddCard = apBtnAddCard;
      this.apRvPayment = apRvPayment;
      this.apSwipeRefreshLayout = apSwipeRefreshLayout;
      this.apToolbar = apToolbar;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater)
   {
      // This inflate is detached with no parent, so the root's layout_ attributes yield no
      // LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The inflater never attaches, so the returned view is the layout root, which bind requires.
      View root = inflater.inflate(R.layout.activity_payment, parent, false);
      // A true attachToParent with a null parent throws NullPointerException at addView.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityPaymentBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.ap_btnAddCard;
      MaterialButton apBtnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (apBtnAddCard == null)
         throw missing(rootView, id);
      id = R.id.ap_rvPayment;
      RecyclerView apRvPayment = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById searches every level beneath rootView, so ap_rvPayment is found at any
      // depth.
      if (apRvPayment == null)
         throw missing(rootView, id);
      id = R.id.ap_swipeRefreshLayout;
      SwipeRefreshLayout apSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (apSwipeRefreshLayout == null)
         throw missing(rootView, id);
      id = R.id.ap_toolbar;
      MaterialToolbar apToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apToolbar == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the layout's top element is not a CoordinatorLayout.
      return new ActivityPaymentBinding((CoordinatorLayout) rootView, apBtnAddCard, apRvPayment, apSwipeRefreshLayout, apToolbar);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The resource name, such as package:id/ap_btnAddCard, makes the message readable without
      // the raw int.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
