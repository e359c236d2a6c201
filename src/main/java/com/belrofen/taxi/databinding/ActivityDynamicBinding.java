/*
 * Binds the activity_dynamic layout, whose root is a CoordinatorLayout, to a button, a circular
 * progress indicator, a RecyclerView, a title and a toolbar. inflate parses the layout without
 * attaching it, optionally adds it to a parent, then calls bind. bind looks up the five IDs in
 * order and throws a NullPointerException naming the first that is absent.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActivityDynamicBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton adBtnContinue;

  /**
   * A CircularProgressIndicator bound from ID ad_prgLoading.
   */
  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  /**
   * Bound from ID ad_rvDynamic; only the view is held here.
   */
  @NonNull
  public final RecyclerView dynamicList;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Bound from ID ap_toolbar, which uses the ap_ prefix unlike the other ad_ IDs in this layout.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; bind calls it only after all five views are non-null.
   */
  private ActivityDynamicBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton adBtnContinue,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull RecyclerView dynamicList,
      @NonNull MaterialTextView titleText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adBtnContinue = adBtnContinue;
    this.loadingIndicator = loadingIndicator;
    this.dynamicList = dynamicList;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply LayoutParams without attaching; attaching happens only
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    // A break leaves this block with id naming the failed lookup; for example, if ad_rvDynamic is
    // missing, the message names that resource.
    missingId: {
      id = R.id.ad_btnContinue;
      MaterialButton adBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (adBtnContinue == null) {
        break missingId;
      }

      id = R.id.ad_prgLoading;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.ad_rvDynamic;
      RecyclerView dynamicList = ViewBindings.findChildViewById(rootView, id);
      if (dynamicList == null) {
        break missingId;
      }

      id = R.id.ad_txvTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Looked up last, so a missing ap_toolbar is reported only after the four ad_ views have
      // been found.
      id = R.id.ap_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a CoordinatorLayout.
      return new ActivityDynamicBinding((CoordinatorLayout) rootView, adBtnContinue,
          loadingIndicator, dynamicList, titleText, toolbar);
    }
    // getResourceName gives the package:type/name form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
