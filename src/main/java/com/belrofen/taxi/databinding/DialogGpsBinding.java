/*
 * Holds the LinearLayout root of dialog_gps and its one required button. inflate delegates to
 * bind, which looks for dg_btnAccept under the root. If the button is found, bind constructs the
 * binding; if it is absent, bind breaks out of the labelled block and throws an exception naming
 * that id.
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
import com.belrofen.taxi.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed handles to the views of dialog_gps; bind throws rather than leave any field null.
 */
public final class DialogGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dgBtnAccept;

  private DialogGpsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dgBtnAccept) {
    this.rootView = rootView;
    this.dgBtnAccept = dgBtnAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root itself is returned. Attaching, if requested, happens
    // explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGpsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dg_btnAccept;
      MaterialButton dgBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (dgBtnAccept == null) {
        break missingId;
      }

      // This line is reached only when the button was found, and a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DialogGpsBinding((LinearLayout) rootView, dgBtnAccept);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
