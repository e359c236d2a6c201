/*
 * Binds the dialog_progress layout: inflate builds the view tree, and bind pulls out the card, the
 * text and the progress bar by ID, checking each in a fixed order. The root view is kept both as
 * the private root returned by getRoot and as the public layout field, so both name the same
 * FrameLayout. A missing child makes bind throw a NullPointerException naming the resource instead
 * of returning a partial binding.
 */
package pe.com.dorravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.dorravio.core.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final MaterialTextView materialText;

  @NonNull
  public final MaterialProgressBar progressBar;

  private DialogProgressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull MaterialCardView materialCard, @NonNull MaterialTextView materialText,
      @NonNull MaterialProgressBar progressBar) {
    this.rootView = rootView;
    this.layout = layout;
    this.materialCard = materialCard;
    this.materialText = materialText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added afterwards, so
    // parent must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id holds the ID being looked up at each break, so the error after the block names the first
    // missing view; for example, if the card is found but the text is not, the message names
    // R.id.materialText's resource.
    missingId: {
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.materialCard;
      MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
      if (materialCard == null) {
        break missingId;
      }

      id = R.id.materialText;
      MaterialTextView materialText = ViewBindings.findChildViewById(rootView, id);
      if (materialText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new DialogProgressBinding((FrameLayout) rootView, layout, materialCard, materialText,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
