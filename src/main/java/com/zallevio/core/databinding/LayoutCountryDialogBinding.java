/*
 * View binding for the country dialog layout. inflate builds the layout and hands its root to
 * bind, which looks up the list, search field and no-result text by id. bind stores them both
 * through the constructor's final fields and through the mutable fields it sets afterwards.
 */
package com.zallevio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallevio.core.R;

import com.zallevio.core.views.container.BoundedLinearLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutCountryDialogBinding implements ViewBinding {

  public final RecyclerView countryList;

  public final MaterialTextView title;

  public final TextInputLayout searchLayout;

  public LayoutCountryDialogBinding(final BoundedLinearLayout root,
      final RecyclerView countryList, final BoundedLinearLayout contentView,
      final MaterialTextView title, final TextInputLayout searchLayout) {
    this.countryList = countryList;
    this.title = title;
    this.searchLayout = searchLayout;
  }

  /**
   * Set only by bind. The constructor leaves it null, so getRoot returns null for bindings built
   * directly.
   */
  private BoundedLinearLayout rootView;

  public RecyclerView countryDialogRv;

  public TextInputLayout searchEdt;

  public MaterialTextView noResultTv;

  @Override
  public BoundedLinearLayout getRoot() {
    return rootView;
  }

  public static LayoutCountryDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, so
    // bind receives the right view. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.layout_country_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** The dialog's list, search field and no-result text, found by their ids in the layout. */
  public static LayoutCountryDialogBinding bind(View rootView) {
    // findChildViewById results are not null-checked, so any of these fields can be null if an id
    // is absent. countryList and countryDialogRv hold the same RecyclerView, and searchLayout and
    // searchEdt hold the same TextInputLayout.
    RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.country_dialog_rv);
    TextInputLayout search = ViewBindings.findChildViewById(rootView, R.id.search_edt);
    LayoutCountryDialogBinding binding = new LayoutCountryDialogBinding(
        (BoundedLinearLayout) rootView, list, (BoundedLinearLayout) rootView, null, search);
    binding.rootView = (BoundedLinearLayout) rootView;
    binding.countryDialogRv = list;
    binding.searchEdt = search;
    binding.noResultTv = ViewBindings.findChildViewById(rootView, R.id.no_result_tv);
    return binding;
  }
}
