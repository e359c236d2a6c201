/*
 * Binds the item_passenger layout, a LinearLayout root with two text views and one plain View,
 * through the same inflate-then-bind path. bind resolves the three children in a fixed order and
 * builds the binding only when all are found; otherwise it throws a NullPointerException naming
 * the first id that failed.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemPassengerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView phone;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final View firstView;

  private ItemPassengerBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView phone,
      @NonNull MaterialTextView name, @NonNull View firstView) {
    this.rootView = rootView;
    this.phone = phone;
    this.name = name;
    this.firstView = firstView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the root view and not parent; attaching, if
    // requested, follows as a separate addView.
    View root = inflater.inflate(R.layout.item_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassengerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // findChildViewById is generic, so the assignment to MaterialTextView also checks the type
      // and throws ClassCastException if the view under this id is of another class.
      id = R.id.ibd_txvPhone;
      MaterialTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.ip_txvName;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // firstView is typed as plain View, so any view class under this id is accepted and only its
      // absence fails.
      id = R.id.ip_viewFirst;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      // Runs only when all three views were found; the root must be a LinearLayout or the cast
      // throws.
      return new ItemPassengerBinding((LinearLayout) rootView, phone, name, firstView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
