/*
 * Turns an inflated R.layout.activity_promo tree, with a RelativeLayout root, into seven final
 * typed references. Both inflate overloads end in bind, which resolves the children in a fixed
 * order and either builds the binding or throws a NullPointerException naming the first id it
 * could not find; there is no partial result. Field names and ids differ, so bind shows which id
 * fills which field.
 */
package com.belrofen.taxi.databinding;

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
import com.belrofen.taxi.R;

/**
 * Binding for the promo layout. It has an add row with its input field and button, plus a
 * refreshable list, title and apToolbar.
 */
public final class ActivityPromoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton apBtnAdd;

  /**
   * apPromo is the TextInputLayout wrapper found by ap_promo, not the edit text inside it.
   */
  @NonNull
  public final TextInputLayout apPromo;

  @NonNull
  public final RecyclerView promoList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar apToolbar;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * addContainer comes from ap_viewAdd and promoList from ap_rvPromo.
   */
  @NonNull
  public final LinearLayout addContainer;

  private ActivityPromoBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton apBtnAdd, @NonNull TextInputLayout apPromo,
      @NonNull RecyclerView promoList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MaterialToolbar apToolbar, @NonNull MaterialTextView titleText,
      @NonNull LinearLayout addContainer) {
    this.rootView = rootView;
    this.apBtnAdd = apBtnAdd;
    this.apPromo = apPromo;
    this.promoList = promoList;
    this.swipeRefresh = swipeRefresh;
    this.apToolbar = apToolbar;
    this.titleText = titleText;
    this.addContainer = addContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached until added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so root is always the layout's
    // own root and bind can cast it.
    View root = inflater.inflate(R.layout.activity_promo, parent, false);
    // Requires parent to be non-null when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.ap_btnAdd;
      MaterialButton apBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (apBtnAdd == null) {
        break missingId;
      }

      id = R.id.ap_promo;
      // The typed assignment checks the class: a view with this id that is not a TextInputLayout
      // fails with ClassCastException.
      TextInputLayout apPromo = ViewBindings.findChildViewById(rootView, id);
      if (apPromo == null) {
        break missingId;
      }

      id = R.id.ap_rvPromo;
      RecyclerView promoList = ViewBindings.findChildViewById(rootView, id);
      if (promoList == null) {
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

      id = R.id.ap_txvTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Seventh and last lookup; if only ap_viewAdd were absent, the six before it succeed and the
      // message names ap_viewAdd.
      id = R.id.ap_viewAdd;
      LinearLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, the type getRoot returns.
      return new ActivityPromoBinding((RelativeLayout) rootView, apBtnAdd, apPromo, promoList,
          swipeRefresh, apToolbar, titleText, addContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
