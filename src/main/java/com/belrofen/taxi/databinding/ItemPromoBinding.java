/*
 * Binds the item_promo layout, whose root is a RelativeLayout holding three text views and one
 * image view. inflate produces the root without attaching it, adds it to parent when requested,
 * and calls bind. bind looks up the four children in order and builds the binding only when all
 * are present, so each public field is non-null; otherwise it throws a NullPointerException that
 * names the first missing id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrofen.taxi.R;

public final class ItemPromoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView icon;

  private ItemPromoBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView date, @NonNull TextView description, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.description = description;
    this.icon = icon;
  }

  /**
   * Typed as RelativeLayout, matching the root this layout inflates to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the root itself; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // On any break, id still holds the id of the lookup that returned null, and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.ip_txvAmount;
      // The three text fields are typed TextView, so a view of any TextView subclass under these
      // ids passes the implicit type check.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.ip_txvDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ip_txvDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iv_promo;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other root
      // type.
      return new ItemPromoBinding((RelativeLayout) rootView, amount, date, description, icon);
    }
    // getResourceName gives the package:type/name form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
