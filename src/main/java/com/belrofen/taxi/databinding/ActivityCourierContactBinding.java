/*
 * Binds the activity_courier_contact layout, whose root is a RelativeLayout, to seven typed
 * fields. inflate parses the layout without attaching it, optionally adds it to a parent, then
 * calls bind. bind looks up each child ID in turn and throws a NullPointerException naming the
 * first ID it cannot find. The IDs acc_tilName, acc_toolbar and acc_txvTitle are also used by the
 * contacts-list binding. Each binding searches only its own root, so the shared names do not
 * clash.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

import pe.com.dorravio.views.country.CountryCodePicker;

public final class ActivityCourierContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton accBtnConfirm;

  /**
   * A MaterialCardView bound from ID acc_btnContact; it is a card, not a button class.
   */
  @NonNull
  public final MaterialCardView accBtnContact;

  /**
   * Bound from ID acc_ccpCountry; its type is a CountryCodePicker, not a standard Android or
   * Material widget.
   */
  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final TextInputLayout accTilName;

  /**
   * Bound from ID acc_tilNumber.
   */
  @NonNull
  public final TextInputLayout numberLayout;

  @NonNull
  public final MaterialToolbar accToolbar;

  /**
   * Bound from ID acc_txvTitle.
   */
  @NonNull
  public final MaterialTextView titleText;

  /**
   * Private; it is reached only from bind after all seven lookups have returned non-null views.
   */
  private ActivityCourierContactBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton accBtnConfirm, @NonNull MaterialCardView accBtnContact,
      @NonNull CountryCodePicker countryPicker, @NonNull TextInputLayout accTilName,
      @NonNull TextInputLayout numberLayout, @NonNull MaterialToolbar accToolbar,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.accBtnConfirm = accBtnConfirm;
    this.accBtnContact = accBtnContact;
    this.countryPicker = countryPicker;
    this.accTilName = accTilName;
    this.numberLayout = numberLayout;
    this.accToolbar = accToolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourierContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourierContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so the parent supplies LayoutParams while the explicit addView decides whether to
    // attach; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_courier_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourierContactBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's ID, which the
    // throw below then names.
    missingId: {
      id = R.id.acc_btnConfirm;
      MaterialButton accBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (accBtnConfirm == null) {
        break missingId;
      }

      id = R.id.acc_btnContact;
      MaterialCardView accBtnContact = ViewBindings.findChildViewById(rootView, id);
      if (accBtnContact == null) {
        break missingId;
      }

      id = R.id.acc_ccpCountry;
      CountryCodePicker countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.acc_tilName;
      TextInputLayout accTilName = ViewBindings.findChildViewById(rootView, id);
      if (accTilName == null) {
        break missingId;
      }

      id = R.id.acc_tilNumber;
      TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.acc_toolbar;
      MaterialToolbar accToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accToolbar == null) {
        break missingId;
      }

      id = R.id.acc_txvTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; otherwise ClassCastException is thrown.
      return new ActivityCourierContactBinding((RelativeLayout) rootView, accBtnConfirm,
          accBtnContact, countryPicker, accTilName, numberLayout, accToolbar, titleText);
    }
    // Converts the failed numeric ID into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
