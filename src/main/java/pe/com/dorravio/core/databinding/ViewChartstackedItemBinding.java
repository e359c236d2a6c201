/*
 * Binds the view_chartstacked_item layout: a LinearLayout root with a card, a label and two plain
 * views. inflate builds the tree, and bind gathers the four children by ID in a fixed order and
 * hands them, with the root, to the private constructor. A missing child stops bind with a
 * NullPointerException carrying that child's resource name.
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

public final class ViewChartstackedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView item;

  @NonNull
  public final MaterialTextView itemLabel;

  /**
   * itemLine and itemProgress are typed as plain View, so the binding accepts any widget kind at
   * these IDs, and callers get no subclass methods without a cast.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final View itemProgress;

  private ViewChartstackedItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView item, @NonNull MaterialTextView itemLabel,
      @NonNull View itemLine, @NonNull View itemProgress) {
    this.rootView = rootView;
    this.item = item;
    this.itemLabel = itemLabel;
    this.itemLine = itemLine;
    this.itemProgress = itemProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartstackedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so passing attachToParent as true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_chartstacked_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChartstackedItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Because id is updated before each lookup, the error after the block reports the first
    // missing ID; with the card and label found but no line, it names R.id.v_chartItemLine's
    // resource.
    missingId: {
      id = R.id.v_chartItem;
      MaterialCardView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.v_chartItemLabel;
      MaterialTextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.v_chartItemLine;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.v_chartItemProgress;
      View itemProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemProgress == null) {
        break missingId;
      }

      return new ViewChartstackedItemBinding((LinearLayout) rootView, item, itemLabel, itemLine,
          itemProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
