/*
 * Holds the view tree inflated from act_verify_password and ten of its descendants: three buttons,
 * a password input, two LinearLayout containers, a toolbar, two text views and a plain View. Both
 * inflate overloads end in bind, which resolves the ten ids one by one under the root. It calls
 * the private constructor only when all ten exist. The instance holds no state beyond these final
 * references, and getRoot yields the root passed to bind.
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
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import com.belrofen.taxi.R;

/**
 * Typed handles to the views of act_verify_password; every public field is non-null once bind
 * returns.
 */
public final class ActVerifyPasswordBinding implements ViewBinding {
  /**
   * This is typed RelativeLayout because bind casts the root before constructing, and getRoot
   * returns this type rather than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton alpBtnForgot;

  @NonNull
  public final MaterialButton alpBtnNext;

  @NonNull
  public final TextInputLayout alpTilPassword;

  /**
   * btnRegresarLoginUser, like the ids from layoutPassword through viewLoad, has no alp_ prefix.
   * toolbar and viewLoad are the same ids that act_verify_email's binding looks up.
   */
  @NonNull
  public final MaterialButton btnRegresarLoginUser;

  /**
   * layoutPassword and layoutRecovery are both LinearLayouts, so the compiler cannot catch one
   * being passed in the other's place in the constructor call.
   */
  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutRecovery;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvDetail;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * This is declared as a plain View, so any view type with the id viewLoad satisfies the lookup.
   */
  @NonNull
  public final View viewLoad;

  private ActVerifyPasswordBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton alpBtnForgot, @NonNull MaterialButton alpBtnNext, @NonNull TextInputLayout alpTilPassword, @NonNull MaterialButton btnRegresarLoginUser, @NonNull LinearLayout layoutPassword, @NonNull LinearLayout layoutRecovery, @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvDetail, @NonNull MaterialTextView tvTitle, @NonNull View viewLoad) {
    this.rootView = rootView;
    this.alpBtnForgot = alpBtnForgot;
    this.alpBtnNext = alpBtnNext;
    this.alpTilPassword = alpTilPassword;
    this.btnRegresarLoginUser = btnRegresarLoginUser;
    this.layoutPassword = layoutPassword;
    this.layoutRecovery = layoutRecovery;
    this.toolbar = toolbar;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
    this.viewLoad = viewLoad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the result is the layout root and not the parent;
    // addView below attaches it only on request.
    View root = inflater.inflate(R.layout.act_verify_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVerifyPasswordBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is named in the exception.
    int id;
    missingId: {
      // When several views are missing, only the first in this order is reported, starting with
      // alp_btnForgot.
      id = R.id.alp_btnForgot;
      MaterialButton alpBtnForgot = ViewBindings.findChildViewById(rootView, id);
      if (alpBtnForgot == null) {
        break missingId;
      }

      id = R.id.alp_btnNext;
      MaterialButton alpBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (alpBtnNext == null) {
        break missingId;
      }

      id = R.id.alp_tilPassword;
      TextInputLayout alpTilPassword = ViewBindings.findChildViewById(rootView, id);
      if (alpTilPassword == null) {
        break missingId;
      }

      id = R.id.btnRegresarLoginUser;
      MaterialButton btnRegresarLoginUser = ViewBindings.findChildViewById(rootView, id);
      if (btnRegresarLoginUser == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layoutRecovery;
      LinearLayout layoutRecovery = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecovery == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      MaterialTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLoad;
      View viewLoad = ViewBindings.findChildViewById(rootView, id);
      if (viewLoad == null) {
        break missingId;
      }

      // The positional arguments must follow the constructor's parameter order. tvDetail and
      // tvTitle are both MaterialTextView, so a swap would still compile. The cast fails unless
      // the root is a RelativeLayout.
      return new ActVerifyPasswordBinding((RelativeLayout) rootView, alpBtnForgot, alpBtnNext, alpTilPassword, btnRegresarLoginUser, layoutPassword, layoutRecovery, toolbar, tvDetail, tvTitle, viewLoad);
    }
    // Example: if only tvTitle is missing, id holds R.id.tvTitle here and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
