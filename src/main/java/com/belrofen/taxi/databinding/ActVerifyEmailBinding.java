/*
 * Holds the view tree inflated from act_verify_email together with seven of its descendants, each
 * found by id. Both inflate overloads end in bind, which finds each required child under the root
 * in a fixed order. Only after every lookup succeeds does bind call the private constructor, so
 * instances come from inflate or bind alone. Fields are final and set once, and getRoot returns
 * the same root view that bind received.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import com.belrofen.taxi.R;

/**
 * Typed handles to the views of act_verify_email; every public field is non-null once bind
 * returns.
 */
public final class ActVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton aleBtnFacebook;

  @NonNull
  public final MaterialButton aleBtnNext;

  @NonNull
  public final LinearLayout aleLlSuggestions;

  @NonNull
  public final RecyclerView aleRvSuggestions;

  @NonNull
  public final TextInputLayout aleTilEmail;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View viewLoad;

  private ActVerifyEmailBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton aleBtnFacebook, @NonNull MaterialButton aleBtnNext, @NonNull LinearLayout aleLlSuggestions, @NonNull RecyclerView aleRvSuggestions, @NonNull TextInputLayout aleTilEmail, @NonNull MaterialToolbar toolbar, @NonNull View viewLoad) {
    this.rootView = rootView;
    this.aleBtnFacebook = aleBtnFacebook;
    this.aleBtnNext = aleBtnNext;
    this.aleLlSuggestions = aleLlSuggestions;
    this.aleRvSuggestions = aleRvSuggestions;
    this.aleTilEmail = aleTilEmail;
    this.toolbar = toolbar;
    this.viewLoad = viewLoad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the inflated root itself rather than
    // the parent. The parent is still passed so the root gets layout params suited to it, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.act_verify_email, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVerifyEmailBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is named in the exception.
    int id;
    missingId: {
      id = R.id.ale_btnFacebook;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null for a root that is not a ViewGroup.
      MaterialButton aleBtnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (aleBtnFacebook == null) {
        break missingId;
      }

      id = R.id.ale_btnNext;
      MaterialButton aleBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (aleBtnNext == null) {
        break missingId;
      }

      id = R.id.ale_llSuggestions;
      LinearLayout aleLlSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (aleLlSuggestions == null) {
        break missingId;
      }

      id = R.id.ale_rvSuggestions;
      RecyclerView aleRvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (aleRvSuggestions == null) {
        break missingId;
      }

      id = R.id.ale_tilEmail;
      TextInputLayout aleTilEmail = ViewBindings.findChildViewById(rootView, id);
      if (aleTilEmail == null) {
        break missingId;
      }

      // The toolbar id has no ale_ prefix and is the same id that the other verify bindings look
      // up.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewLoad;
      View viewLoad = ViewBindings.findChildViewById(rootView, id);
      if (viewLoad == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeeded, and a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new ActVerifyEmailBinding((RelativeLayout) rootView, aleBtnFacebook, aleBtnNext, aleLlSuggestions, aleRvSuggestions, aleTilEmail, toolbar, viewLoad);
    }
    // Example: if ale_btnFacebook and ale_btnNext exist but ale_llSuggestions does not, id still
    // holds R.id.ale_llSuggestions here, and getResourceName turns it into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
