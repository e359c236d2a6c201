/*
 * Maps the profile layout, a LinearLayout root, to typed references so screen code reads and fills
 * its views without its own lookups. The one-argument inflate delegates to the three-argument one,
 * which inflates R.layout.activity_profile and passes the root to bind. bind resolves the children
 * in alphabetical id order and either returns a binding holding all of them or throws naming the
 * first missing id; it never returns a partial binding.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.belrofen.taxi.R;

/**
 * Binding for the profile layout. It has eighteen required children: three buttons, a circular
 * photo, the apToolbar and thirteen text views.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * The root is private; callers reach it only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton apBtnEdit;

  @NonNull
  public final MaterialButton apBtnLogout;

  @NonNull
  public final MaterialButton apBtnPassword;

  /**
   * photoImage is a CircularImageView from a third-party library, found by ap_ivPhoto; a plain
   * ImageView under that id would fail the typed assignment in bind.
   */
  @NonNull
  public final CircularImageView photoImage;

  @NonNull
  public final MaterialToolbar apToolbar;

  /**
   * The thirteen text fields drop the ap_txv prefix of their ids; for example, clientText is
   * ap_txvClient and tokenTimeText is ap_txvTokenTime.
   */
  @NonNull
  public final MaterialTextView clientText;

  @NonNull
  public final MaterialTextView companyText;

  /**
   * currentTokenText, deviceTokenText and tokenTimeText are plain text views; the binding only
   * holds them and sets no text.
   */
  @NonNull
  public final MaterialTextView currentTokenText;

  @NonNull
  public final MaterialTextView deviceIdText;

  @NonNull
  public final MaterialTextView deviceTokenText;

  @NonNull
  public final MaterialTextView emailText;

  @NonNull
  public final MaterialTextView firstNameText;

  @NonNull
  public final MaterialTextView fullNameText;

  @NonNull
  public final MaterialTextView lastNameText;

  @NonNull
  public final MaterialTextView phoneText;

  @NonNull
  public final MaterialTextView profileText;

  @NonNull
  public final MaterialTextView tokenTimeText;

  @NonNull
  public final MaterialTextView versionText;

  /**
   * Nineteen parameters, one per field; bind passes them by position and most share
   * MaterialTextView, so a swapped pair would still compile and bind the wrong views.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton apBtnEdit, @NonNull MaterialButton apBtnLogout,
      @NonNull MaterialButton apBtnPassword, @NonNull CircularImageView photoImage,
      @NonNull MaterialToolbar apToolbar, @NonNull MaterialTextView clientText,
      @NonNull MaterialTextView companyText, @NonNull MaterialTextView currentTokenText,
      @NonNull MaterialTextView deviceIdText, @NonNull MaterialTextView deviceTokenText,
      @NonNull MaterialTextView emailText, @NonNull MaterialTextView firstNameText,
      @NonNull MaterialTextView fullNameText, @NonNull MaterialTextView lastNameText,
      @NonNull MaterialTextView phoneText, @NonNull MaterialTextView profileText,
      @NonNull MaterialTextView tokenTimeText, @NonNull MaterialTextView versionText) {
    this.rootView = rootView;
    this.apBtnEdit = apBtnEdit;
    this.apBtnLogout = apBtnLogout;
    this.apBtnPassword = apBtnPassword;
    this.photoImage = photoImage;
    this.apToolbar = apToolbar;
    this.clientText = clientText;
    this.companyText = companyText;
    this.currentTokenText = currentTokenText;
    this.deviceIdText = deviceIdText;
    this.deviceTokenText = deviceTokenText;
    this.emailText = emailText;
    this.firstNameText = firstNameText;
    this.fullNameText = fullNameText;
    this.lastNameText = lastNameText;
    this.phoneText = phoneText;
    this.profileText = profileText;
    this.tokenTimeText = tokenTimeText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout params from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root; a given parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // A true attachToParent needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.ap_btnEdit;
      // findChildViewById looks only below rootView, so the root's own id never matches; the
      // generic return takes its type from this declaration.
      MaterialButton apBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (apBtnEdit == null) {
        break missingId;
      }

      id = R.id.ap_btnLogout;
      MaterialButton apBtnLogout = ViewBindings.findChildViewById(rootView, id);
      if (apBtnLogout == null) {
        break missingId;
      }

      id = R.id.ap_btnPassword;
      MaterialButton apBtnPassword = ViewBindings.findChildViewById(rootView, id);
      if (apBtnPassword == null) {
        break missingId;
      }

      id = R.id.ap_ivPhoto;
      CircularImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // ap_toolbar is also used by other bindings here; each lookup is scoped to this rootView, so
      // the shared name does not reach into other screens.
      id = R.id.ap_toolbar;
      MaterialToolbar apToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apToolbar == null) {
        break missingId;
      }

      id = R.id.ap_txvClient;
      MaterialTextView clientText = ViewBindings.findChildViewById(rootView, id);
      if (clientText == null) {
        break missingId;
      }

      id = R.id.ap_txvCompany;
      MaterialTextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.ap_txvCurrentToken;
      MaterialTextView currentTokenText = ViewBindings.findChildViewById(rootView, id);
      if (currentTokenText == null) {
        break missingId;
      }

      id = R.id.ap_txvDeviceId;
      MaterialTextView deviceIdText = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdText == null) {
        break missingId;
      }

      id = R.id.ap_txvDeviceToken;
      MaterialTextView deviceTokenText = ViewBindings.findChildViewById(rootView, id);
      if (deviceTokenText == null) {
        break missingId;
      }

      id = R.id.ap_txvEmail;
      MaterialTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.ap_txvFirstName;
      MaterialTextView firstNameText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameText == null) {
        break missingId;
      }

      id = R.id.ap_txvFullName;
      MaterialTextView fullNameText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameText == null) {
        break missingId;
      }

      id = R.id.ap_txvLastName;
      MaterialTextView lastNameText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameText == null) {
        break missingId;
      }

      id = R.id.ap_txvPhone;
      MaterialTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.ap_txvProfile;
      MaterialTextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = R.id.ap_txvTokenTime;
      MaterialTextView tokenTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tokenTimeText == null) {
        break missingId;
      }

      // Last of eighteen lookups; reaching the constructor below means none returned null.
      id = R.id.ap_txvVersion;
      MaterialTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching the field type and getRoot.
      return new ActivityProfileBinding((LinearLayout) rootView, apBtnEdit, apBtnLogout,
          apBtnPassword, photoImage, apToolbar, clientText, companyText, currentTokenText,
          deviceIdText, deviceTokenText, emailText, firstNameText, fullNameText, lastNameText,
          phoneText, profileText, tokenTimeText, versionText);
    }
    // If ap_txvEmail were the only missing view, ten lookups succeed, id equals R.id.ap_txvEmail,
    // and getResourceName gives its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
