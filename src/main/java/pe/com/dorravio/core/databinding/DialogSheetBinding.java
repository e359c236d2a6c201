/*
 * Binds the dialog_sheet layout to typed fields: inflate builds the views, then bind looks up
 * twelve required children under a FrameLayout root and hands them, with the root, to the private
 * constructor. The binding holds nothing beyond these references, and getRoot gives back the same
 * view that was passed to bind. If any child is absent, bind stops at the first one and throws a
 * NullPointerException carrying its resource name.
 */
package pe.com.dorravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import pe.com.dorravio.core.R;

/**
 * Each public field is final and set once in the constructor, so a binding reflects the tree as it
 * was when bind ran; views added or replaced later are not picked up.
 */
public final class DialogSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView body;

  /**
   * Typed as plain View, so any widget kind at this ID satisfies the binding.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final LinearLayout customView;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final LinearLayout viewButton;

  @NonNull
  public final LinearLayout viewMain;

  private DialogSheetBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView body,
      @NonNull View bottomSpace, @NonNull MaterialButton btnAccept,
      @NonNull MaterialButton btnCancel, @NonNull MaterialCardView card,
      @NonNull AppCompatImageButton closeButton, @NonNull LinearLayout customView,
      @NonNull LinearLayout head, @NonNull LinearLayout main, @NonNull MaterialTextView title,
      @NonNull LinearLayout viewButton, @NonNull LinearLayout viewMain) {
    this.rootView = rootView;
    this.body = body;
    this.bottomSpace = bottomSpace;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.card = card;
    this.closeButton = closeButton;
    this.customView = customView;
    this.head = head;
    this.main = main;
    this.title = title;
    this.viewButton = viewButton;
    this.viewMain = viewMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller must place getRoot into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so inflate returns the layout root itself rather than
    // the parent; attaching is done by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSheetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Each lookup first records its ID in id, so breaking out leaves id pointing at the view that
    // was not found; with body and bottomSpace present but the accept button absent, the message
    // names R.id.dialog_sheet_btnaccept's resource.
    missingId: {
      id = R.id.dialog_sheet_body;
      MaterialTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_btnaccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_btncancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_close;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_custom_view;
      LinearLayout customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_view_button;
      LinearLayout viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      id = R.id.dialog_sheet_viewMain;
      LinearLayout viewMain = ViewBindings.findChildViewById(rootView, id);
      if (viewMain == null) {
        break missingId;
      }

      // The root cast happens only after all twelve lookups succeed, so a root that is not a
      // FrameLayout fails with ClassCastException rather than the missing-view error.
      return new DialogSheetBinding((FrameLayout) rootView, body, bottomSpace, btnAccept, btnCancel,
          card, closeButton, customView, head, main, title, viewButton, viewMain);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
