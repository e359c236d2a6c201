/*
 * Maps the layout R.layout.activity_passenger_contacts, with a RelativeLayout root, to a progress
 * bar, a contacts RecyclerView, a name input, a toolbar and a LinearLayout container. inflate
 * passes the root to bind, which resolves the five children by their acc_ ids in order and throws
 * on the first missing one. The class name and the layout name differ, so the resource in use is
 * the one inflate names.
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
import com.belrofen.taxi.R;

public final class ActivityTorriRioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final MaterialToolbar accToolbar;

  @NonNull
  public final LinearLayout contactsContainer;

  private ActivityTorriRioBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingBar, @NonNull RecyclerView contactsList,
      @NonNull TextInputLayout nameLayout, @NonNull MaterialToolbar accToolbar,
      @NonNull LinearLayout contactsContainer) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.contactsList = contactsList;
    this.nameLayout = nameLayout;
    this.accToolbar = accToolbar;
    this.contactsContainer = contactsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTorriRioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTorriRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout root that bind expects; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_passenger_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTorriRioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.acc_pbLoading;
      // loadingBar is an android.widget.ProgressBar, not a Material view; the typed assignment
      // fails on any other class under acc_pbLoading.
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.acc_rvContacts;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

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

      id = R.id.acc_viewContacts;
      LinearLayout contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
        break missingId;
      }

      // All five were found; the root must be a RelativeLayout for this cast.
      return new ActivityTorriRioBinding((RelativeLayout) rootView, loadingBar,
          contactsList, nameLayout, accToolbar, contactsContainer);
    }
    // If, say, acc_tilName were missing, id holds R.id.acc_tilName after two successful lookups
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
