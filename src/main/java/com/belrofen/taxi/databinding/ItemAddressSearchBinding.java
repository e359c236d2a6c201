/*
 * Binds the item_address_search layout, whose root must be a LinearLayout. inflate builds the
 * tree, attaches it to a parent only on request, then calls bind. bind finds five required
 * children by id: a circle view, a text view, a plain focus view and two option containers. It
 * stores them with the root in final public fields. Any absent child ends binding with a
 * NullPointerException naming its resource id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circleview.CircleView;
import com.belrofen.taxi.R;

public final class ItemAddressSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleView addressCircle;

  @NonNull
  public final MaterialTextView iasTxvAddress;

  @NonNull
  public final View focusView;

  @NonNull
  public final LinearLayout optionsView;

  /**
   * Filled from the constructor's removeView argument, which bind finds under ias_viewRemove.
   */
  @NonNull
  public final LinearLayoutCompat iasViewRemove;

  private ItemAddressSearchBinding(@NonNull LinearLayout rootView,
      @NonNull CircleView addressCircle, @NonNull MaterialTextView iasTxvAddress,
      @NonNull View focusView, @NonNull LinearLayout optionsView,
      @NonNull LinearLayoutCompat removeView) {
    this.rootView = rootView;
    this.addressCircle = addressCircle;
    this.iasTxvAddress = iasTxvAddress;
    this.focusView = focusView;
    this.optionsView = optionsView;
    this.iasViewRemove = removeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the layout params come from the parent.
    // addView then attaches only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_address_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ias_cvAddress;
      CircleView addressCircle = ViewBindings.findChildViewById(rootView, id);
      if (addressCircle == null) {
        break missingId;
      }

      id = R.id.ias_txvAddress;
      MaterialTextView iasTxvAddress = ViewBindings.findChildViewById(rootView, id);
      if (iasTxvAddress == null) {
        break missingId;
      }

      id = R.id.ias_viewFocus;
      View focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      // Found as a plain LinearLayout, while the remove view is a LinearLayoutCompat. The result
      // of findChildViewById is cast to the declared type on assignment, so a view of another
      // class here fails with ClassCastException rather than the missing-id error.
      id = R.id.ias_viewOptions;
      LinearLayout optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.ias_viewRemove;
      LinearLayoutCompat removeView = ViewBindings.findChildViewById(rootView, id);
      if (removeView == null) {
        break missingId;
      }

      return new ItemAddressSearchBinding((LinearLayout) rootView, addressCircle, iasTxvAddress,
          focusView, optionsView, removeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
