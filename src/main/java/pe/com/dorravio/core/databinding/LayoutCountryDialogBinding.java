/*
 * Binds the layout_country_dialog layout, whose root is an NXLinearLayout, to typed fields for a
 * list, a search container, a no-result text and a search input. inflate builds the tree, and bind
 * collects the four children by ID in a fixed order, stopping with a NullPointerException that
 * names the first missing one. The root itself is exposed twice: privately through getRoot and
 * publicly as container.
 */
package pe.com.dorravio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import pe.com.dorravio.core.R;
import pe.com.dorravio.views.container.NXLinearLayout;

public final class LayoutCountryDialogBinding implements ViewBinding {
  @NonNull
  private final NXLinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final NXLinearLayout container;

  @NonNull
  public final MaterialTextView noResultText;

  @NonNull
  public final TextInputLayout searchInput;

  private LayoutCountryDialogBinding(@NonNull NXLinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout searchContainer,
      @NonNull NXLinearLayout container, @NonNull MaterialTextView noResultText,
      @NonNull TextInputLayout searchInput) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchContainer = searchContainer;
    this.container = container;
    this.noResultText = noResultText;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public NXLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, which keeps the parent.addView path below from
    // running.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is appended by hand, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.layout_country_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view's ID; if the list is
    // found but the search container is not, the message names R.id.country_dialog_serach's
    // resource.
    missingId: {
      id = R.id.country_dialog_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.country_dialog_serach;
      RelativeLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // The root is cast here, between lookups and without changing id, so a root of another type
      // throws ClassCastException once the first two lookups have passed.
      NXLinearLayout container = (NXLinearLayout) rootView;

      id = R.id.no_result_tv;
      MaterialTextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.search_edt;
      TextInputLayout searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      return new LayoutCountryDialogBinding((NXLinearLayout) rootView, recyclerView,
          searchContainer, container, noResultText, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
