/*
 * Binds the item_payment layout: a LinearLayout root holding two image views and two text views.
 * inflate creates the root unattached, optionally adds it to parent, and hands it to bind. bind
 * resolves the four children in order and calls the private constructor only when all exist, so
 * every public field is non-null; a missing child throws a NullPointerException carrying that
 * child's resource name.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ipBtnSelected;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView info;

  @NonNull
  public final MaterialTextView name;

  private ItemPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ipBtnSelected, @NonNull AppCompatImageView icon,
      @NonNull MaterialTextView info, @NonNull MaterialTextView name) {
    this.rootView = rootView;
    this.ipBtnSelected = ipBtnSelected;
    this.icon = icon;
    this.info = info;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root; attaching to parent,
    // when asked, is done by addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves id set to the lookup that just failed, which the code after this block
    // turns into the error message.
    missingId: {
      id = R.id.ip_btnSelected;
      AppCompatImageView ipBtnSelected = ViewBindings.findChildViewById(rootView, id);
      if (ipBtnSelected == null) {
        break missingId;
      }

      id = R.id.ip_ivIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ip_txvInfo;
      MaterialTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // R.id.ip_txvName is also the name id in ItemPassengerBinding; the search is confined to the
      // views under this rootView, so the shared id matches only this layout's view.
      id = R.id.ip_txvName;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemPaymentBinding((LinearLayout) rootView, ipBtnSelected, icon, info, name);
    }
    // Only reached through a break, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
