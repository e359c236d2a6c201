/*
 * Gives typed references to the views of a country picker row. inflate builds the row from its
 * layout and passes it to bind, which looks up five children by id and wraps them with the root.
 * The first child that is not found makes bind throw a NullPointerException that names it, so no
 * partial binding is returned.
 */
package com.zallevio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallevio.core.R;

public final class ItemCountryPickerBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView countryNameTv;

  @NonNull
  public final LinearLayout flagHolderLly;

  @NonNull
  public final ImageView flagImv;

  @NonNull
  public final View preferenceDividerView;

  private ItemCountryPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView codeTv,
      @NonNull TextView countryNameTv, @NonNull LinearLayout flagHolderLly,
      @NonNull ImageView flagImv, @NonNull View preferenceDividerView) {
    this.rootView = rootView;
    this.codeTv = codeTv;
    this.countryNameTv = countryNameTv;
    this.flagHolderLly = flagHolderLly;
    this.flagImv = flagImv;
    this.preferenceDividerView = preferenceDividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false uses the parent for layout params only, and attaching by hand afterwards lets
    // bind receive the row itself rather than the parent. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_country_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryPickerBinding bind(@NonNull View rootView) {
    // Each lookup throws at once through missing, so when several children are absent, the order
    // here decides which one is named.
    int id = R.id.code_tv;
    TextView codeTv = ViewBindings.findChildViewById(rootView, id);
    if (codeTv == null) throw missing(rootView, id);
    id = R.id.country_name_tv;
    TextView countryNameTv = ViewBindings.findChildViewById(rootView, id);
    if (countryNameTv == null) throw missing(rootView, id);
    id = R.id.flag_holder_lly;
    LinearLayout flagHolderLly = ViewBindings.findChildViewById(rootView, id);
    if (flagHolderLly == null) throw missing(rootView, id);
    id = R.id.flag_imv;
    ImageView flagImv = ViewBindings.findChildViewById(rootView, id);
    if (flagImv == null) throw missing(rootView, id);
    id = R.id.preference_divider_view;
    View preferenceDividerView = ViewBindings.findChildViewById(rootView, id);
    if (preferenceDividerView == null) throw missing(rootView, id);
    // A root that has all five children but is not a LinearLayout throws ClassCastException here.
    return new ItemCountryPickerBinding((LinearLayout) rootView, codeTv, countryNameTv,
        flagHolderLly, flagImv, preferenceDividerView);
  }

  /**
   * Builds the exception without throwing it, so each call site writes throw missing(...) and the
   * compiler sees bind end there.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
