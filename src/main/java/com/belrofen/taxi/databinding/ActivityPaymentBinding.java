/*
 * Maps the payment layout, a CoordinatorLayout root, to a card used as the add button, a
 * RecyclerView, its SwipeRefreshLayout, a toolbar and an info text. inflate reads
 * R.layout.activity_payment and passes the root to bind, which finds the five children by id in a
 * fixed order and throws on the first one absent. Field names do not match their ids, so bind is
 * the place to see which id feeds which field.
 */
package com.belrofen.taxi.databinding;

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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView apBtnAddCard;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar apToolbar;

  @NonNull
  public final MaterialTextView infoText;

  private ActivityPaymentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView apBtnAddCard, @NonNull RecyclerView paymentList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar apToolbar,
      @NonNull MaterialTextView infoText) {
    this.rootView = rootView;
    this.apBtnAddCard = apBtnAddCard;
    this.paymentList = paymentList;
    this.swipeRefresh = swipeRefresh;
    this.apToolbar = apToolbar;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachment happens below through addView when asked,
    // so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.ap_btnAddCard;
      MaterialCardView apBtnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (apBtnAddCard == null) {
        break missingId;
      }

      id = R.id.ap_rvPayment;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.ap_swipeRefreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.ap_toolbar;
      MaterialToolbar apToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apToolbar == null) {
        break missingId;
      }

      // infoText uses the ip_ prefix, unlike the ap_ ids around it; the layout must still contain
      // a view with this id or bind throws.
      id = R.id.ip_txvInfo;
      MaterialTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout.
      return new ActivityPaymentBinding((CoordinatorLayout) rootView, apBtnAddCard, paymentList,
          swipeRefresh, apToolbar, infoText);
    }
    // getResourceName turns the int id into its package:type/entry name; if, for example,
    // ap_toolbar is the first one missing, the message names that id even when later ones are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
