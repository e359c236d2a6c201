package com.zallevio.core.databinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zallevio.core.views.container.BoundedLinearLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutCountryDialogBinding implements ViewBinding {

  public final RecyclerView countryList;

  public final MaterialTextView title;

  public final TextInputLayout searchLayout;

  /**
   * Keeps the list, title and search layout; root and contentView are accepted but not stored, so
   * this binding gives no access to them.
   */
  public LayoutCountryDialogBinding(final BoundedLinearLayout root,
      final RecyclerView countryList, final BoundedLinearLayout contentView,
      final MaterialTextView title, final TextInputLayout searchLayout) {
    this.countryList = countryList;
    this.title = title;
    this.searchLayout = searchLayout;
  }
}
