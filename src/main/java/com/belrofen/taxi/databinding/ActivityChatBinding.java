/*
 * Binds the activity_chat layout's eight views to typed fields under a CoordinatorLayout root.
 * inflate builds the tree from R.layout.activity_chat, attaches it to a parent if asked, and
 * delegates to bind. bind resolves each id in turn and builds the binding only after every lookup
 * succeeds; the first failed lookup ends the search with a NullPointerException naming that id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.belrofen.taxi.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView messageCard;

  @NonNull
  public final FloatingActionButton sendButton;

  @NonNull
  public final CircularImageView driverPhoto;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView carInfoText;

  @NonNull
  public final MaterialTextView driverNameText;

  @NonNull
  public final AppCompatEditText messageInput;

  /**
   * Stores the views that bind has already verified as present; it does no checks of its own and
   * is reachable only through bind.
   */
  private ActivityChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView messageCard, @NonNull FloatingActionButton sendButton,
      @NonNull CircularImageView driverPhoto, @NonNull RecyclerView chatList,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView carInfoText,
      @NonNull MaterialTextView driverNameText, @NonNull AppCompatEditText messageInput) {
    this.rootView = rootView;
    this.messageCard = messageCard;
    this.sendButton = sendButton;
    this.driverPhoto = driverPhoto;
    this.chatList = chatList;
    this.toolbar = toolbar;
    this.carInfoText = carInfoText;
    this.driverNameText = driverNameText;
    this.messageInput = messageInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters here. Attaching is done separately, so
    // the returned root is the layout's own CoordinatorLayout rather than the parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order: message card, send button, driver photo, chat list, toolbar,
    // then the three text views. A break skips construction and leaves id holding the id that
    // returned null.
    missingId: {
      id = R.id.ac_cvMessage;
      MaterialCardView messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = R.id.ac_fabSend;
      FloatingActionButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.ac_ivDriverPhoto;
      CircularImageView driverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoto == null) {
        break missingId;
      }

      id = R.id.ac_rvChat;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.ac_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ac_txvCarInfo;
      MaterialTextView carInfoText = ViewBindings.findChildViewById(rootView, id);
      if (carInfoText == null) {
        break missingId;
      }

      id = R.id.ac_txvDriverName;
      MaterialTextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }

      id = R.id.ac_txvMessage;
      // The message input is an AppCompatEditText; a view of another type under this id would fail
      // with ClassCastException at this assignment rather than with the missing-view error.
      AppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      // The cast requires activity_chat's root element to be a CoordinatorLayout.
      return new ActivityChatBinding((CoordinatorLayout) rootView, messageCard, sendButton,
          driverPhoto, chatList, toolbar, carInfoText, driverNameText, messageInput);
    }
    // getResourceName turns the failed numeric id into its readable package:type/entry name. An id
    // with no resource name would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
