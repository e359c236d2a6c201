/*
 * Binds the item_airline layout, whose root is a MaterialCardView. inflate builds the tree,
 * attaches it to a parent only on request and calls bind, which needs an image view and a text
 * view found by id. The views and root are kept in final fields, and a missing child raises a
 * NullPointerException naming its id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemAirlineBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView iaIvState;

  @NonNull
  public final MaterialTextView nameText;

  private ItemAirlineBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView iaIvState, @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.iaIvState = iaIvState;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAirlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_airline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAirlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ia_ivState;
      AppCompatImageView iaIvState = ViewBindings.findChildViewById(rootView, id);
      if (iaIvState == null) {
        break missingId;
      }

      id = R.id.ia_txvName;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so bind on a tree whose root is another class throws
      // ClassCastException after both children were found.
      return new ItemAirlineBinding((MaterialCardView) rootView, iaIvState, nameText);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
