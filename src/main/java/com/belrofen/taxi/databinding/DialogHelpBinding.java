/*
 * Holds the LinearLayout root of dialog_help and four required buttons with dbc_ ids. Both inflate
 * overloads end in bind, which looks the buttons up in a fixed order. The first absent button
 * breaks out of the labelled block and causes a NullPointerException naming it. Otherwise the
 * private constructor stores all five references once.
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
 * Typed handles to the views of dialog_help; bind throws rather than leave any field null.
 */
public final class DialogHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dbcBtnCall;

  @NonNull
  public final MaterialButton dbcBtnCancel;

  @NonNull
  public final MaterialButton dbcBtnClaimBook;

  @NonNull
  public final MaterialButton dbcBtnEmail;

  private DialogHelpBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dbcBtnCall, @NonNull MaterialButton dbcBtnCancel, @NonNull MaterialButton dbcBtnClaimBook, @NonNull MaterialButton dbcBtnEmail) {
    this.rootView = rootView;
    this.dbcBtnCall = dbcBtnCall;
    this.dbcBtnCancel = dbcBtnCancel;
    this.dbcBtnClaimBook = dbcBtnClaimBook;
    this.dbcBtnEmail = dbcBtnEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned, while the parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_help, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order dbc_btnCall, dbc_btnCancel, dbc_btnClaimBook, dbc_btnEmail decides which
      // id is reported when several are missing.
      id = R.id.dbc_btnCall;
      MaterialButton dbcBtnCall = ViewBindings.findChildViewById(rootView, id);
      if (dbcBtnCall == null) {
        break missingId;
      }

      id = R.id.dbc_btnCancel;
      MaterialButton dbcBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dbcBtnCancel == null) {
        break missingId;
      }

      id = R.id.dbc_btnClaimBook;
      MaterialButton dbcBtnClaimBook = ViewBindings.findChildViewById(rootView, id);
      if (dbcBtnClaimBook == null) {
        break missingId;
      }

      id = R.id.dbc_btnEmail;
      MaterialButton dbcBtnEmail = ViewBindings.findChildViewById(rootView, id);
      if (dbcBtnEmail == null) {
        break missingId;
      }

      // All four arguments are MaterialButtons, so a reordering would compile yet wire the wrong
      // buttons, and they must follow the constructor's parameter order. The cast requires a
      // LinearLayout root.
      return new DialogHelpBinding((LinearLayout) rootView, dbcBtnCall, dbcBtnCancel, dbcBtnClaimBook, dbcBtnEmail);
    }
    // Example: with dbc_btnCall present and dbc_btnCancel absent, id holds R.id.dbc_btnCancel, and
    // that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
