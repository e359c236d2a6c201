/*
 * Gives typed access to the views of the activity_airline layout, whose root must be a
 * CoordinatorLayout. inflate may add the root to a parent and then calls bind. bind finds six
 * children by id and either builds the binding through the private constructor or throws a
 * NullPointerException naming the first missing id. The fields tilName, txvDate and viewLoading
 * drop the aa_ prefix their ids carry, so a search by field name will not match the ids.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

import oblelio.android.expandablerecyclerview.ExpandableRecyclerView;

public final class ActivityAirlineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton aaFabCalendar;

  /**
   * ExpandableRecyclerView comes from the oblelio library, not from androidx.
   */
  @NonNull
  public final ExpandableRecyclerView aaRecyclerView;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final MaterialToolbar aaToolbar;

  @NonNull
  public final MaterialTextView txvDate;

  /**
   * Typed LinearLayout, so the view with id aa_viewLoading must be a LinearLayout or a subclass;
   * otherwise assigning the generic lookup result throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout viewLoading;

  private ActivityAirlineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton aaFabCalendar, @NonNull ExpandableRecyclerView aaRecyclerView,
      @NonNull TextInputLayout tilName, @NonNull MaterialToolbar aaToolbar,
      @NonNull MaterialTextView txvDate, @NonNull LinearLayout viewLoading) {
    this.rootView = rootView;
    this.aaFabCalendar = aaFabCalendar;
    this.aaRecyclerView = aaRecyclerView;
    this.tilName = tilName;
    this.aaToolbar = aaToolbar;
    this.txvDate = txvDate;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAirlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_airline, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the inflate call above leaves attaching to
      // this step.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAirlineBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing ends the block.
    int id;
    // Lookup order decides which id is reported: if both aa_tilName and aa_txvDate are missing,
    // the message names aa_tilName.
    missingId: {
      id = R.id.aa_fabCalendar;
      FloatingActionButton aaFabCalendar = ViewBindings.findChildViewById(rootView, id);
      if (aaFabCalendar == null) {
        break missingId;
      }

      id = R.id.aa_recyclerView;
      ExpandableRecyclerView aaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (aaRecyclerView == null) {
        break missingId;
      }

      id = R.id.aa_tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.aa_toolbar;
      MaterialToolbar aaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aaToolbar == null) {
        break missingId;
      }

      id = R.id.aa_txvDate;
      MaterialTextView txvDate = ViewBindings.findChildViewById(rootView, id);
      if (txvDate == null) {
        break missingId;
      }

      id = R.id.aa_viewLoading;
      LinearLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // Positional arguments must follow the constructor's order. The root cast fails with
      // ClassCastException for any root other than CoordinatorLayout.
      return new ActivityAirlineBinding((CoordinatorLayout) rootView, aaFabCalendar, aaRecyclerView,
          tilName, aaToolbar, txvDate, viewLoading);
    }
    // Reached only after a break, so id is the missing view's id, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
