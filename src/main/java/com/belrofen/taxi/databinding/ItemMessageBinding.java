/*
 * Holds typed references to eight child views of the item_message layout under a LinearLayout
 * root. inflate builds the layout and passes its root to bind, which looks up each child by id.
 * bind calls the private constructor only after every lookup succeeds, so every public field of an
 * instance is non-null. A missing child ends binding with a NullPointerException that names the
 * resource, and the root itself must be a LinearLayout for the final cast to succeed.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.belrofen.taxi.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularImageView guestPhoto;

  @NonNull
  public final AppCompatImageView sentIcon;

  @NonNull
  public final MaterialTextView guestHour;

  @NonNull
  public final MaterialTextView myHour;

  @NonNull
  public final MaterialTextView guestMessage;

  @NonNull
  public final MaterialTextView myMessage;

  @NonNull
  public final LinearLayout guestMessageView;

  @NonNull
  public final LinearLayout myMessageView;

  /**
   * Private, so instances come only from bind, after all nine views have been found.
   */
  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull CircularImageView guestPhoto,
      @NonNull AppCompatImageView sentIcon, @NonNull MaterialTextView guestHour,
      @NonNull MaterialTextView myHour, @NonNull MaterialTextView guestMessage,
      @NonNull MaterialTextView myMessage, @NonNull LinearLayout guestMessageView,
      @NonNull LinearLayout myMessageView) {
    this.rootView = rootView;
    this.guestPhoto = guestPhoto;
    this.sentIcon = sentIcon;
    this.guestHour = guestHour;
    this.myHour = myHour;
    this.guestMessage = guestMessage;
    this.myMessage = myMessage;
    this.guestMessageView = guestMessageView;
    this.myMessageView = myMessageView;
  }

  /**
   * Returns the root passed to bind, typed as LinearLayout rather than View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater use parent's layout params without adding the
    // root; LayoutInflater with true would return parent instead of the inflated root, so
    // attaching is done separately and bind always gets the root itself.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // addView is called on parent directly, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the failing id; e.g. if
    // the first three views exist but im_txvHourMe does not, id equals R.id.im_txvHourMe at the
    // break and the last four lookups are never tried.
    missingId: {
      id = R.id.im_ivPhotoGuest;
      CircularImageView guestPhoto = ViewBindings.findChildViewById(rootView, id);
      if (guestPhoto == null) {
        break missingId;
      }

      id = R.id.im_ivSent;
      AppCompatImageView sentIcon = ViewBindings.findChildViewById(rootView, id);
      if (sentIcon == null) {
        break missingId;
      }

      id = R.id.im_txvHourGuest;
      MaterialTextView guestHour = ViewBindings.findChildViewById(rootView, id);
      if (guestHour == null) {
        break missingId;
      }

      id = R.id.im_txvHourMe;
      MaterialTextView myHour = ViewBindings.findChildViewById(rootView, id);
      if (myHour == null) {
        break missingId;
      }

      id = R.id.im_txvMessageGuest;
      MaterialTextView guestMessage = ViewBindings.findChildViewById(rootView, id);
      if (guestMessage == null) {
        break missingId;
      }

      id = R.id.im_txvMessageMe;
      MaterialTextView myMessage = ViewBindings.findChildViewById(rootView, id);
      if (myMessage == null) {
        break missingId;
      }

      id = R.id.im_viewMessageGuest;
      LinearLayout guestMessageView = ViewBindings.findChildViewById(rootView, id);
      if (guestMessageView == null) {
        break missingId;
      }

      id = R.id.im_viewMessageMe;
      LinearLayout myMessageView = ViewBindings.findChildViewById(rootView, id);
      if (myMessageView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast throws ClassCastException if
      // the inflated root is not a LinearLayout.
      return new ItemMessageBinding((LinearLayout) rootView, guestPhoto, sentIcon, guestHour,
          myHour, guestMessage, myMessage, guestMessageView, myMessageView);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
