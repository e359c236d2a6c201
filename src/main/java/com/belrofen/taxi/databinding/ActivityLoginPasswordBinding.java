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

/**
 * Holds the views of activity_login_password. All fields are non-null after bind.
 */
public final class ActivityLoginPasswordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnForgot;

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView txvDetail;

    @NonNull
    public final MaterialTextView txvTitle;

    /**
     * Only bind calls this, and it passes only views it has checked for null.
     */
    private ActivityLoginPasswordBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton btnForgot, @NonNull MaterialButton btnNext,
            @NonNull TextInputLayout tilPassword, @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView txvDetail, @NonNull MaterialTextView txvTitle) {
        this.rootView = rootView;
        this.btnForgot = btnForgot;
        this.btnNext = btnNext;
        this.tilPassword = tilPassword;
        this.toolbar = toolbar;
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
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the inflated root itself. Any attaching is done by
        // addView below.
        View root = inflater.inflate(R.layout.activity_login_password, parent, false);
        // attachToParent set to true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginPasswordBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the error.
        int id;
        // Checks run from btnForgot to txvTitle. Only the first missing ID reaches the error.
        missingId: {
            id = R.id.alp_btnForgot;
            MaterialButton btnForgot = ViewBindings.findChildViewById(rootView, id);
            if (btnForgot == null) {
                break missingId;
            }

            id = R.id.alp_btnNext;
            MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.alp_tilPassword;
            TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilPassword == null) {
                break missingId;
            }

            id = R.id.alp_toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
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

            // The root is cast only after every lookup succeeds, and it must be a RelativeLayout.
            return new ActivityLoginPasswordBinding((RelativeLayout) rootView, btnForgot, btnNext,
                    tilPassword, toolbar, txvDetail, txvTitle);
        }
        // id still names the failed lookup, because each break leaves it unchanged.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
