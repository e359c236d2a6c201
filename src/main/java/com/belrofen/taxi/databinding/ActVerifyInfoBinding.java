/*
 * Holds the view tree inflated from act_verify_info and four of its descendants: one button, two
 * text input layouts and a toolbar. The inflate overloads inflate the layout and delegate to bind.
 * bind resolves each child by id, stops at the first missing one, and only then builds the
 * instance through the private constructor. All fields are final and never reassigned.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import com.belrofen.taxi.R;

/**
 * Typed handles to the views of act_verify_info; every public field is non-null once bind
 * returns.
 */
public final class ActVerifyInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton aliBtnNext;

  @NonNull
  public final TextInputLayout aliTilLastName;

  @NonNull
  public final TextInputLayout aliTilName;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActVerifyInfoBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton aliBtnNext, @NonNull TextInputLayout aliTilLastName, @NonNull TextInputLayout aliTilName, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.aliBtnNext = aliBtnNext;
    this.aliTilLastName = aliTilLastName;
    this.aliTilName = aliTilName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVerifyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVerifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached here, and attaching, when requested, is done explicitly
    // below.
    View root = inflater.inflate(R.layout.act_verify_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVerifyInfoBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is named in the exception.
    int id;
    missingId: {
      // Lookups run in this order, so if both name fields are missing the error names
      // ali_tilLastName, which is checked first.
      id = R.id.ali_btnNext;
      MaterialButton aliBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (aliBtnNext == null) {
        break missingId;
      }

      id = R.id.ali_tilLastName;
      TextInputLayout aliTilLastName = ViewBindings.findChildViewById(rootView, id);
      if (aliTilLastName == null) {
        break missingId;
      }

      id = R.id.ali_tilName;
      TextInputLayout aliTilName = ViewBindings.findChildViewById(rootView, id);
      if (aliTilName == null) {
        break missingId;
      }

      // This is the shared toolbar id with no ali_ prefix, as in the other verify layouts.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The two TextInputLayout arguments are positional and share a type, so swapping them would
      // still compile but mix up the fields. The cast needs a RelativeLayout root.
      return new ActVerifyInfoBinding((RelativeLayout) rootView, aliBtnNext, aliTilLastName, aliTilName, toolbar);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
