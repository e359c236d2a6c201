/*
 * Holds typed references to the views of the activity_courier layout so callers can reach each one
 * through a field. Either inflate overload parses the layout without attaching it, adds it to a
 * parent if asked, then passes the root to bind. bind looks up twenty-two child views by ID in a
 * fixed order. The first lookup that returns null ends the search and throws a
 * NullPointerException naming that ID's resource; otherwise every view goes to the private
 * constructor and is exposed as a public final field. The root must be a RelativeLayout because
 * bind casts it to one.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActivityCourierBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is typed RelativeLayout because bind casts the inflated
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton acBtnApply;

  /**
   * Bound from ID ac_ivDestination, so search the layout for that ID rather than for the field
   * name.
   */
  @NonNull
  public final AppCompatImageView destinationContactAction;

  /**
   * Bound from ID ac_ivOrigin; the field name and the layout ID differ.
   */
  @NonNull
  public final AppCompatImageView originContactAction;

  @NonNull
  public final TextInputLayout acTilDescription;

  @NonNull
  public final MaterialToolbar acToolbar;

  /**
   * Bound from ID ac_txvDestination; the main, name, phone and secondary fields below use
   * ac_txvDestination plus a suffix.
   */
  @NonNull
  public final MaterialTextView destinationContactHint;

  @NonNull
  public final MaterialTextView destinationMainText;

  @NonNull
  public final MaterialTextView destinationContactName;

  @NonNull
  public final MaterialTextView destinationContactPhone;

  @NonNull
  public final MaterialTextView destinationSecondaryText;

  /**
   * Bound from ID ac_txvOrigin, which mirrors the destination fields with the same suffixes.
   */
  @NonNull
  public final MaterialTextView originContactHint;

  @NonNull
  public final MaterialTextView originMainText;

  @NonNull
  public final MaterialTextView originContactName;

  @NonNull
  public final MaterialTextView originContactPhone;

  @NonNull
  public final MaterialTextView originSecondaryText;

  @NonNull
  public final MaterialTextView acTxvReceive;

  @NonNull
  public final MaterialTextView acTxvSend;

  @NonNull
  public final LinearLayout acViewDestination;

  @NonNull
  public final LinearLayout acViewOrigin;

  @NonNull
  public final MaterialCardView acViewReceive;

  @NonNull
  public final MaterialCardView acViewSend;

  /**
   * Bound from ID sv, which has no ac_ prefix.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private, so an instance is only created by bind once every lookup has succeeded. The arguments
   * are stored in the same order as the fields are declared.
   */
  private ActivityCourierBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton acBtnApply, @NonNull AppCompatImageView destinationContactAction,
      @NonNull AppCompatImageView originContactAction, @NonNull TextInputLayout acTilDescription,
      @NonNull MaterialToolbar acToolbar, @NonNull MaterialTextView destinationContactHint,
      @NonNull MaterialTextView destinationMainText,
      @NonNull MaterialTextView destinationContactName,
      @NonNull MaterialTextView destinationContactPhone,
      @NonNull MaterialTextView destinationSecondaryText, @NonNull MaterialTextView originContactHint,
      @NonNull MaterialTextView originMainText, @NonNull MaterialTextView originContactName,
      @NonNull MaterialTextView originContactPhone, @NonNull MaterialTextView originSecondaryText,
      @NonNull MaterialTextView acTxvReceive, @NonNull MaterialTextView acTxvSend,
      @NonNull LinearLayout acViewDestination, @NonNull LinearLayout acViewOrigin,
      @NonNull MaterialCardView acViewReceive, @NonNull MaterialCardView acViewSend,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.acBtnApply = acBtnApply;
    this.destinationContactAction = destinationContactAction;
    this.originContactAction = originContactAction;
    this.acTilDescription = acTilDescription;
    this.acToolbar = acToolbar;
    this.destinationContactHint = destinationContactHint;
    this.destinationMainText = destinationMainText;
    this.destinationContactName = destinationContactName;
    this.destinationContactPhone = destinationContactPhone;
    this.destinationSecondaryText = destinationSecondaryText;
    this.originContactHint = originContactHint;
    this.originMainText = originMainText;
    this.originContactName = originContactName;
    this.originContactPhone = originContactPhone;
    this.originSecondaryText = originSecondaryText;
    this.acTxvReceive = acTxvReceive;
    this.acTxvSend = acTxvSend;
    this.acViewDestination = acViewDestination;
    this.acViewOrigin = acViewOrigin;
    this.acViewReceive = acViewReceive;
    this.acViewSend = acViewSend;
    this.scrollView = scrollView;
  }

  /**
   * Returns the view passed to bind; after inflate, that is the newly inflated layout, whether or
   * not it was added to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to build LayoutParams from, and
   * the returned root is not attached anywhere.
   */
  @NonNull
  public static ActivityCourierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested, so the parent still supplies LayoutParams
    // while addView below does the attaching. This makes inflate return the layout root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_courier, parent, false);
    // A non-null parent is required when attachToParent is true; with null, the addView call
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already inside the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, not only on one from inflate. Lookups stop at
   * the first ID that is not found.
   */
  @NonNull
  public static ActivityCourierBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    // Leaving this labelled block with break skips the return and reaches the throw while id still
    // holds the failed ID. For example, if ac_toolbar is absent, the first four lookups succeed,
    // id is R.id.ac_toolbar, and the message names that resource.
    missingId: {
      id = R.id.ac_btnApply;
      MaterialButton acBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (acBtnApply == null) {
        break missingId;
      }

      // The field is called destinationContactAction, but it is found by ac_ivDestination.
      id = R.id.ac_ivDestination;
      AppCompatImageView destinationContactAction = ViewBindings.findChildViewById(rootView, id);
      if (destinationContactAction == null) {
        break missingId;
      }

      id = R.id.ac_ivOrigin;
      AppCompatImageView originContactAction = ViewBindings.findChildViewById(rootView, id);
      if (originContactAction == null) {
        break missingId;
      }

      id = R.id.ac_tilDescription;
      TextInputLayout acTilDescription = ViewBindings.findChildViewById(rootView, id);
      if (acTilDescription == null) {
        break missingId;
      }

      id = R.id.ac_toolbar;
      MaterialToolbar acToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acToolbar == null) {
        break missingId;
      }

      id = R.id.ac_txvDestination;
      MaterialTextView destinationContactHint = ViewBindings.findChildViewById(rootView, id);
      if (destinationContactHint == null) {
        break missingId;
      }

      id = R.id.ac_txvDestinationMain;
      MaterialTextView destinationMainText = ViewBindings.findChildViewById(rootView, id);
      if (destinationMainText == null) {
        break missingId;
      }

      id = R.id.ac_txvDestinationName;
      MaterialTextView destinationContactName = ViewBindings.findChildViewById(rootView, id);
      if (destinationContactName == null) {
        break missingId;
      }

      id = R.id.ac_txvDestinationPhone;
      MaterialTextView destinationContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (destinationContactPhone == null) {
        break missingId;
      }

      id = R.id.ac_txvDestinationSecondary;
      MaterialTextView destinationSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (destinationSecondaryText == null) {
        break missingId;
      }

      id = R.id.ac_txvOrigin;
      MaterialTextView originContactHint = ViewBindings.findChildViewById(rootView, id);
      if (originContactHint == null) {
        break missingId;
      }

      id = R.id.ac_txvOriginMain;
      MaterialTextView originMainText = ViewBindings.findChildViewById(rootView, id);
      if (originMainText == null) {
        break missingId;
      }

      id = R.id.ac_txvOriginName;
      MaterialTextView originContactName = ViewBindings.findChildViewById(rootView, id);
      if (originContactName == null) {
        break missingId;
      }

      id = R.id.ac_txvOriginPhone;
      MaterialTextView originContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (originContactPhone == null) {
        break missingId;
      }

      id = R.id.ac_txvOriginSecondary;
      MaterialTextView originSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (originSecondaryText == null) {
        break missingId;
      }

      id = R.id.ac_txvReceive;
      MaterialTextView acTxvReceive = ViewBindings.findChildViewById(rootView, id);
      if (acTxvReceive == null) {
        break missingId;
      }

      id = R.id.ac_txvSend;
      MaterialTextView acTxvSend = ViewBindings.findChildViewById(rootView, id);
      if (acTxvSend == null) {
        break missingId;
      }

      id = R.id.ac_viewDestination;
      LinearLayout acViewDestination = ViewBindings.findChildViewById(rootView, id);
      if (acViewDestination == null) {
        break missingId;
      }

      id = R.id.ac_viewOrigin;
      LinearLayout acViewOrigin = ViewBindings.findChildViewById(rootView, id);
      if (acViewOrigin == null) {
        break missingId;
      }

      id = R.id.ac_viewReceive;
      MaterialCardView acViewReceive = ViewBindings.findChildViewById(rootView, id);
      if (acViewReceive == null) {
        break missingId;
      }

      id = R.id.ac_viewSend;
      MaterialCardView acViewSend = ViewBindings.findChildViewById(rootView, id);
      if (acViewSend == null) {
        break missingId;
      }

      // The scroll container is the last lookup, so it is checked only after all the ac_ views
      // have been found.
      id = R.id.sv;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only after
      // every lookup has succeeded.
      return new ActivityCourierBinding((RelativeLayout) rootView, acBtnApply, destinationContactAction,
          originContactAction, acTilDescription, acToolbar, destinationContactHint, destinationMainText,
          destinationContactName, destinationContactPhone, destinationSecondaryText, originContactHint,
          originMainText, originContactName, originContactPhone, originSecondaryText, acTxvReceive,
          acTxvSend, acViewDestination, acViewOrigin, acViewReceive, acViewSend, scrollView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a binding with some views
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
