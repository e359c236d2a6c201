/*
 * Binds the view_chartstacked layout: a LinearLayout root holding a body container and a popup
 * card with title and subtitle texts. inflate creates the tree, and bind looks up the four
 * children by ID in the order the fields are declared, returning a binding whose final fields keep
 * those references for the caller. If any child is absent, bind throws a NullPointerException
 * naming the first one missing rather than returning a partial binding.
 */
package pe.com.dorravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import pe.com.dorravio.core.R;

public final class ViewChartstackedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final MaterialCardView popup;

  @NonNull
  public final MaterialTextView popupSubtitle;

  @NonNull
  public final MaterialTextView popupTitle;

  private ViewChartstackedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodyContainer, @NonNull MaterialCardView popup,
      @NonNull MaterialTextView popupSubtitle, @NonNull MaterialTextView popupTitle) {
    this.rootView = rootView;
    this.bodyContainer = bodyContainer;
    this.popup = popup;
    this.popupSubtitle = popupSubtitle;
    this.popupTitle = popupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartstackedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the call returns the layout root; when attachToParent is
    // true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_chartstacked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChartstackedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The last value written to id before a break is the missing view's ID; with the container and
    // popup present but no subtitle, the error names R.id.v_chartPopupSubtitle's resource.
    missingId: {
      id = R.id.v_chartBodyContainer;
      LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.v_chartPopup;
      MaterialCardView popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.v_chartPopupSubtitle;
      MaterialTextView popupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (popupSubtitle == null) {
        break missingId;
      }

      id = R.id.v_chartPopupTitle;
      MaterialTextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed.
      return new ViewChartstackedBinding((LinearLayout) rootView, bodyContainer, popup,
          popupSubtitle, popupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
