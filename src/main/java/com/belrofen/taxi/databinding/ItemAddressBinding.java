/*
 * Binds the views of the item_address layout. inflate builds the view tree from the layout
 * resource, adds it to a parent only when asked, and hands the root to bind. bind looks up five
 * required children by id and stores them with the root in final fields; it can also be called
 * alone on a tree inflated elsewhere. A missing child stops binding with a NullPointerException
 * naming that id, and a root that is not a LinearLayout fails the cast.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout iaBtnFavorite;

  @NonNull
  public final AppCompatImageView iaIvFavorite;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView addressMain;

  @NonNull
  public final MaterialTextView addressSecondary;

  private ItemAddressBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout iaBtnFavorite, @NonNull AppCompatImageView iaIvFavorite,
      @NonNull AppCompatImageView icon, @NonNull MaterialTextView addressMain,
      @NonNull MaterialTextView addressSecondary) {
    this.rootView = rootView;
    this.iaBtnFavorite = iaBtnFavorite;
    this.iaIvFavorite = iaIvFavorite;
    this.icon = icon;
    this.addressMain = addressMain;
    this.addressSecondary = addressSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root's layout params
    // from that parent without attaching it. Attaching happens below only on request, and then
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labeled block is left by break it holds the first
    // id in lookup order that had no matching view. For example, if ia_ivIcon is absent but both
    // favorite views were found, the error names ia_ivIcon.
    int id;
    missingId: {
      id = R.id.ia_btnFavorite;
      RelativeLayout iaBtnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iaBtnFavorite == null) {
        break missingId;
      }

      id = R.id.ia_ivFavorite;
      AppCompatImageView iaIvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iaIvFavorite == null) {
        break missingId;
      }

      id = R.id.ia_ivIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ia_txvAddressMain;
      MaterialTextView addressMain = ViewBindings.findChildViewById(rootView, id);
      if (addressMain == null) {
        break missingId;
      }

      id = R.id.ia_txvAddressSecondary;
      MaterialTextView addressSecondary = ViewBindings.findChildViewById(rootView, id);
      if (addressSecondary == null) {
        break missingId;
      }

      return new ItemAddressBinding((LinearLayout) rootView, iaBtnFavorite, iaIvFavorite, icon, addressMain, addressSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
