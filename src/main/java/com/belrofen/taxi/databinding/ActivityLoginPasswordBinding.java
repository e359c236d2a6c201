/*
 * Binds the activity_login_password layout. It inflates the layout, finds six child views by ID
 * and stores them in final public fields next to the RelativeLayout root. Both inflate variants
 * end in bind, so there is one construction path. bind either returns a binding with every field
 * set or throws.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActivityLoginPasswordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton alpBtnForgot;

    @NonNull
    public final MaterialButton alpBtnNext;

    /**
     * Holds the TextInputLayout wrapper found under alp_tilPassword; the binding has no separate
     * field for any input view inside it.
     */
    @NonNull
    public final TextInputLayout alpTilPassword;

    @NonNull
    public final MaterialToolbar alpToolbar;

    @NonNull
    public final MaterialTextView txvDetail;

    @NonNull
    public final MaterialTextView txvTitle;

    private ActivityLoginPasswordBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton alpBtnForgot, @NonNull MaterialButton alpBtnNext,
            @NonNull TextInputLayout alpTilPassword, @NonNull MaterialToolbar alpToolbar,
            @NonNull MaterialTextView txvDetail, @NonNull MaterialTextView txvTitle) {
        this.rootView = rootView;
        this.alpBtnForgot = alpBtnForgot;
        this.alpBtnNext = alpBtnNext;
        this.alpTilPassword = alpTilPassword;
        this.alpToolbar = alpToolbar;
        this.txvDetail = txvDetail;
        this.txvTitle = txvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for the three-argument form with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the inflated root. With
        // true, LayoutInflater would return the parent, and bind would search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.activity_login_password, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent. The root is added after inflation and
            // before bind.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginPasswordBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the error.
        int id;
        // Checks run from alpBtnForgot to txvTitle. Only the first missing ID reaches the error.
        missingId: {
            id = R.id.alp_btnForgot;
            // findChildViewById returns null when no view with this ID exists below rootView. The
            // generic result is cast to the variable's type, so a view of another class fails here
            // with ClassCastException instead.
            MaterialButton alpBtnForgot = ViewBindings.findChildViewById(rootView, id);
            if (alpBtnForgot == null) {
                break missingId;
            }

            id = R.id.alp_btnNext;
            MaterialButton alpBtnNext = ViewBindings.findChildViewById(rootView, id);
            if (alpBtnNext == null) {
                break missingId;
            }

            id = R.id.alp_tilPassword;
            TextInputLayout alpTilPassword = ViewBindings.findChildViewById(rootView, id);
            if (alpTilPassword == null) {
                break missingId;
            }

            id = R.id.alp_toolbar;
            MaterialToolbar alpToolbar = ViewBindings.findChildViewById(rootView, id);
            if (alpToolbar == null) {
                break missingId;
            }

            id = R.id.alp_txvDetail;
            MaterialTextView txvDetail = ViewBindings.findChildViewById(rootView, id);
            if (txvDetail == null) {
                break missingId;
            }

            id = R.id.alp_txvTitle;
            MaterialTextView txvTitle = ViewBindings.findChildViewById(rootView, id);
            if (txvTitle == null) {
                break missingId;
            }

            // All six views are non-null by this point. The cast assumes the layout root is a
            // RelativeLayout.
            return new ActivityLoginPasswordBinding((RelativeLayout) rootView, alpBtnForgot, alpBtnNext,
                    alpTilPassword, alpToolbar, txvDetail, txvTitle);
        }
        // Control arrives here only through a break, with id naming the view that was not found.
        // Example: in a layout that lacks alp_txvDetail, the lookups for alp_btnForgot through
        // alp_toolbar pass, and the message ends with the name of alp_txvDetail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
