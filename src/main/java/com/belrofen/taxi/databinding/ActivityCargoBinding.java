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

/**
 * Binding for the activity_cargo layout. Every view field is non-null once an instance exists,
 * because bind never builds one while any listed view is absent.
 */
public final class ActivityCargoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView description;

  @NonNull
  public final MaterialCardView addChargerButton;

  @NonNull
  public final MaterialCardView addDestinationButton;

  @NonNull
  public final MaterialCardView addOriginButton;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final MaterialButton photoButton;

  @NonNull
  public final MaterialCardView removeChargerButton;

  @NonNull
  public final MaterialCardView removeDestinationButton;

  @NonNull
  public final MaterialCardView removeOriginButton;

  @NonNull
  public final MaterialToolbar toolbar;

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
   * Private, so bind is the only way in, and bind has already found every view. The constructor
   * only stores what it is given.
   */
  private ActivityCargoBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialAutoCompleteTextView description,
      @NonNull MaterialCardView addChargerButton,
      @NonNull MaterialCardView addDestinationButton,
      @NonNull MaterialCardView addOriginButton, @NonNull MaterialButton applyButton,
      @NonNull MaterialButton photoButton, @NonNull MaterialCardView removeChargerButton,
      @NonNull MaterialCardView removeDestinationButton,
      @NonNull MaterialCardView removeOriginButton, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView chargerText, @NonNull MaterialTextView destinationText,
      @NonNull MaterialTextView originText, @NonNull LinearLayout destinationOptions,
      @NonNull LinearLayout originOptions) {
    this.rootView = rootView;
    this.description = description;
    this.addChargerButton = addChargerButton;
    this.addDestinationButton = addDestinationButton;
    this.addOriginButton = addOriginButton;
    this.applyButton = applyButton;
    this.photoButton = photoButton;
    this.removeChargerButton = removeChargerButton;
    this.removeDestinationButton = removeDestinationButton;
    this.removeOriginButton = removeOriginButton;
    this.toolbar = toolbar;
    this.chargerText = chargerText;
    this.destinationText = destinationText;
    this.originText = originText;
    this.destinationOptions = destinationOptions;
    this.originOptions = originOptions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container until something adds it
   * to one.
   */
  @NonNull
  public static ActivityCargoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityCargoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the root is added by hand below, so bind sees the layout's
    // own root and not the parent. Passing parent still lets the inflater build the root's layout
    // params for that container.
    View root = inflater.inflate(R.layout.activity_cargo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout root. The cast runs only after every lookup
   * succeeds. A root of another type with all views present throws ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  public static ActivityCargoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order decides which id gets reported. If several views are missing, only the
      // first one in this sequence is named.
      id = R.id.ac_acTxvDescription;
      MaterialAutoCompleteTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ac_btnAddCharger;
      MaterialCardView addChargerButton = ViewBindings.findChildViewById(rootView, id);
      if (addChargerButton == null) {
        break missingId;
      }

      id = R.id.ac_btnAddDestination;
      MaterialCardView addDestinationButton = ViewBindings.findChildViewById(rootView, id);
      if (addDestinationButton == null) {
        break missingId;
      }

      id = R.id.ac_btnAddOrigin;
      MaterialCardView addOriginButton = ViewBindings.findChildViewById(rootView, id);
      if (addOriginButton == null) {
        break missingId;
      }

      id = R.id.ac_btnApply;
      MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.ac_btnPhoto;
      MaterialButton photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.ac_btnRemoveCharger;
      MaterialCardView removeChargerButton = ViewBindings.findChildViewById(rootView, id);
      if (removeChargerButton == null) {
        break missingId;
      }

      id = R.id.ac_btnRemoveDestination;
      MaterialCardView removeDestinationButton = ViewBindings.findChildViewById(rootView, id);
      if (removeDestinationButton == null) {
        break missingId;
      }

      id = R.id.ac_btnRemoveOrigin;
      MaterialCardView removeOriginButton = ViewBindings.findChildViewById(rootView, id);
      if (removeOriginButton == null) {
        break missingId;
      }

      id = R.id.ac_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // The argument order must match the constructor's parameter list. Neighbours such as the
      // MaterialCardView buttons share a type, so swapping two of them still compiles.
      return new ActivityCargoBinding((RelativeLayout) rootView, description, addChargerButton,
          addDestinationButton, addOriginButton, applyButton, photoButton, removeChargerButton,
          removeDestinationButton, removeOriginButton, toolbar, chargerText, destinationText,
          originText, destinationOptions, originOptions);
    }
    // id still holds the id that failed. getResourceName gives its package:type/entry form, for
    // example com.belrofen.taxi:id/ac_btnApply.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException. Callers that catch other exception types
    // will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
