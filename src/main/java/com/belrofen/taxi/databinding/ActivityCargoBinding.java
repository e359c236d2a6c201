/*
 * Binds the activity_cargo layout's views to typed fields, so callers can use them without
 * repeated id lookups. The inflate methods build the view tree from R.layout.activity_cargo,
 * optionally add it to a parent, and hand the root to bind. bind looks up fifteen child views by
 * id in a fixed order. It constructs the binding only when all of them are found; otherwise it
 * throws a NullPointerException naming the first missing id. All fields are final and set once in
 * the private constructor, so a binding keeps the same view references for its whole life.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActivityCargoBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is typed as RelativeLayout because bind casts the view it receives
   * to that type, and getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView acAcTxvDescription;

  @NonNull
  public final MaterialCardView acBtnAddCharger;

  @NonNull
  public final MaterialCardView acBtnAddDestination;

  @NonNull
  public final MaterialCardView acBtnAddOrigin;

  @NonNull
  public final MaterialButton acBtnApply;

  @NonNull
  public final MaterialButton acBtnPhoto;

  @NonNull
  public final MaterialCardView acBtnRemoveCharger;

  @NonNull
  public final MaterialCardView acBtnRemoveDestination;

  @NonNull
  public final MaterialCardView acBtnRemoveOrigin;

  @NonNull
  public final MaterialToolbar acToolbar;

  @NonNull
  public final MaterialTextView chargerText;

  @NonNull
  public final MaterialTextView destinationText;

  @NonNull
  public final MaterialTextView originText;

  @NonNull
  public final LinearLayout destinationOptions;

  @NonNull
  public final LinearLayout originOptions;

  /**
   * Private, so instances come only from bind, which has already checked every view for null; the
   * constructor itself does no checking and only stores the references.
   */
  private ActivityCargoBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialAutoCompleteTextView acAcTxvDescription,
      @NonNull MaterialCardView acBtnAddCharger,
      @NonNull MaterialCardView acBtnAddDestination,
      @NonNull MaterialCardView acBtnAddOrigin, @NonNull MaterialButton acBtnApply,
      @NonNull MaterialButton acBtnPhoto, @NonNull MaterialCardView acBtnRemoveCharger,
      @NonNull MaterialCardView acBtnRemoveDestination,
      @NonNull MaterialCardView acBtnRemoveOrigin, @NonNull MaterialToolbar acToolbar,
      @NonNull MaterialTextView chargerText, @NonNull MaterialTextView destinationText,
      @NonNull MaterialTextView originText, @NonNull LinearLayout destinationOptions,
      @NonNull LinearLayout originOptions) {
    this.rootView = rootView;
    this.acAcTxvDescription = acAcTxvDescription;
    this.acBtnAddCharger = acBtnAddCharger;
    this.acBtnAddDestination = acBtnAddDestination;
    this.acBtnAddOrigin = acBtnAddOrigin;
    this.acBtnApply = acBtnApply;
    this.acBtnPhoto = acBtnPhoto;
    this.acBtnRemoveCharger = acBtnRemoveCharger;
    this.acBtnRemoveDestination = acBtnRemoveDestination;
    this.acBtnRemoveOrigin = acBtnRemoveOrigin;
    this.acToolbar = acToolbar;
    this.chargerText = chargerText;
    this.destinationText = destinationText;
    this.originText = originText;
    this.destinationOptions = destinationOptions;
    this.originOptions = originOptions;
  }

  /**
   * Returns the RelativeLayout that bind received, which is the view to put on screen for this
   * layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment. Without a parent,
   * layout parameters declared on the root element in the layout are not applied by the inflater.
   */
  @NonNull
  public static ActivityCargoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCargoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a given parent supply layout parameters without attaching. That
    // keeps the return value as the layout's own root rather than the parent, so bind searches the
    // right tree.
    View root = inflater.inflate(R.layout.activity_cargo, parent, false);
    // When attachToParent is true, parent must be non-null; the root is then added as the parent's
    // last child before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCargoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Every lookup assigns id before searching, so a break leaves id set to the view that was not
    // found. Lookups follow the order of the field declarations, so when several views are absent
    // only the first in that order is reported.
    missingId: {
      id = R.id.ac_acTxvDescription;
      MaterialAutoCompleteTextView acAcTxvDescription = ViewBindings.findChildViewById(rootView, id);
      if (acAcTxvDescription == null) {
        break missingId;
      }

      id = R.id.ac_btnAddCharger;
      MaterialCardView acBtnAddCharger = ViewBindings.findChildViewById(rootView, id);
      if (acBtnAddCharger == null) {
        break missingId;
      }

      id = R.id.ac_btnAddDestination;
      MaterialCardView acBtnAddDestination = ViewBindings.findChildViewById(rootView, id);
      if (acBtnAddDestination == null) {
        break missingId;
      }

      id = R.id.ac_btnAddOrigin;
      MaterialCardView acBtnAddOrigin = ViewBindings.findChildViewById(rootView, id);
      if (acBtnAddOrigin == null) {
        break missingId;
      }

      id = R.id.ac_btnApply;
      MaterialButton acBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (acBtnApply == null) {
        break missingId;
      }

      id = R.id.ac_btnPhoto;
      MaterialButton acBtnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (acBtnPhoto == null) {
        break missingId;
      }

      id = R.id.ac_btnRemoveCharger;
      MaterialCardView acBtnRemoveCharger = ViewBindings.findChildViewById(rootView, id);
      if (acBtnRemoveCharger == null) {
        break missingId;
      }

      id = R.id.ac_btnRemoveDestination;
      MaterialCardView acBtnRemoveDestination = ViewBindings.findChildViewById(rootView, id);
      if (acBtnRemoveDestination == null) {
        break missingId;
      }

      id = R.id.ac_btnRemoveOrigin;
      MaterialCardView acBtnRemoveOrigin = ViewBindings.findChildViewById(rootView, id);
      if (acBtnRemoveOrigin == null) {
        break missingId;
      }

      id = R.id.ac_toolbar;
      MaterialToolbar acToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acToolbar == null) {
        break missingId;
      }

      id = R.id.ac_txvCharger;
      MaterialTextView chargerText = ViewBindings.findChildViewById(rootView, id);
      if (chargerText == null) {
        break missingId;
      }

      id = R.id.ac_txvDestination;
      MaterialTextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.ac_txvOrigin;
      MaterialTextView originText = ViewBindings.findChildViewById(rootView, id);
      if (originText == null) {
        break missingId;
      }

      id = R.id.ac_viewOptionsDestination;
      LinearLayout destinationOptions = ViewBindings.findChildViewById(rootView, id);
      if (destinationOptions == null) {
        break missingId;
      }

      id = R.id.ac_viewOptionsOrigin;
      LinearLayout originOptions = ViewBindings.findChildViewById(rootView, id);
      if (originOptions == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view. The cast requires the layout's root
      // element to be a RelativeLayout; any other root type throws ClassCastException here.
      return new ActivityCargoBinding((RelativeLayout) rootView, acAcTxvDescription, acBtnAddCharger,
          acBtnAddDestination, acBtnAddOrigin, acBtnApply, acBtnPhoto, acBtnRemoveCharger,
          acBtnRemoveDestination, acBtnRemoveOrigin, acToolbar, chargerText, destinationText,
          originText, destinationOptions, originOptions);
    }
    // id still holds the id that failed. getResourceName gives its package:type/entry form, for
    // example com.belrofen.taxi:id/ac_btnApply.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a fully
    // populated binding or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
