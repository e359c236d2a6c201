/*
 * Binds the item_courier_destination layout. inflate builds the LinearLayout root, attaches it to
 * a parent only on request, and calls bind. bind requires a contact text view and a title text
 * view by id and keeps them with the root. A missing child aborts with a NullPointerException
 * naming its resource id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ItemCourierDestinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView contactText;

  @NonNull
  public final MaterialTextView titleText;

  private ItemCourierDestinationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView contactText, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.contactText = contactText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourierDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets it set the root's layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_courier_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourierDestinationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The contact view is checked before the title, so when both are missing only
      // icd_destinationContact is reported.
      id = R.id.icd_destinationContact;
      MaterialTextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.icd_destinationTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemCourierDestinationBinding((LinearLayout) rootView, contactText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
