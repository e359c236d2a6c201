/*
 * Binds the activity_courier_contacts layout, whose root is a RelativeLayout, to a progress bar, a
 * RecyclerView, a text input, a toolbar, a title and a LinearLayout container. inflate parses the
 * layout without attaching it, optionally adds it to a parent, then calls bind. bind looks up six
 * child IDs in order and throws a NullPointerException naming the first one that is missing.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActivityCourierContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from ID acc_pbLoading.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from ID acc_rvContacts; this binding holds only the view, so any adapter or layout
   * manager has to be set on it elsewhere.
   */
  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final MaterialToolbar accToolbar;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Bound from ID acc_viewContacts.
   */
  @NonNull
  public final LinearLayout contactsContainer;

  /**
   * Private; instances come only from bind, once every view has been found.
   */
  private ActivityCourierContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView contactsList,
      @NonNull TextInputLayout nameLayout, @NonNull MaterialToolbar accToolbar,
      @NonNull MaterialTextView titleText, @NonNull LinearLayout contactsContainer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.contactsList = contactsList;
    this.nameLayout = nameLayout;
    this.accToolbar = accToolbar;
    this.titleText = titleText;
    this.contactsContainer = contactsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourierContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourierContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so LayoutParams come from the parent while addView handles the attaching;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_courier_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourierContactsBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    // Breaking out of this block jumps to the throw with id set to the lookup that returned null.
    missingId: {
      id = R.id.acc_pbLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.acc_rvContacts;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      // acc_tilName is also an ID in activity_courier_contact; the lookup here searches only this
      // root.
      id = R.id.acc_tilName;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.acc_toolbar;
      MaterialToolbar accToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accToolbar == null) {
        break missingId;
      }

      id = R.id.acc_txvTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.acc_viewContacts;
      LinearLayout contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityCourierContactsBinding((RelativeLayout) rootView, progressBar,
          contactsList, nameLayout, accToolbar, titleText, contactsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
