/*
 * Connects the activity_login_number_code layout to typed fields. inflate builds the view tree
 * from the layout and hands its root to bind. bind looks up six child views by ID and passes them,
 * with the RelativeLayout root, to the private constructor. Every field is final and set once, so
 * a binding never changes which views it holds. A missing child stops bind with a
 * NullPointerException that names the ID, so no binding is built with a null field.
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

import com.chaos.view.PinView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActivityLoginNumberCodeBinding implements ViewBinding {
    /**
     * Holds the same object that bind received, cast to RelativeLayout; getRoot returns it
     * unchanged.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton alncBtnNext;

    @NonNull
    public final MaterialButton alncBtnResend;

    @NonNull
    public final PinView pinCode;

    @NonNull
    public final MaterialToolbar alncToolbar;

    @NonNull
    public final MaterialTextView txvCount;

    @NonNull
    public final MaterialTextView txvNumber;

    private ActivityLoginNumberCodeBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton alncBtnNext, @NonNull MaterialButton alncBtnResend,
            @NonNull PinView pinCode, @NonNull MaterialToolbar alncToolbar,
            @NonNull MaterialTextView txvCount, @NonNull MaterialTextView txvNumber) {
        this.rootView = rootView;
        this.alncBtnNext = alncBtnNext;
        this.alncBtnResend = alncBtnResend;
        this.pinCode = pinCode;
        this.alncToolbar = alncToolbar;
        this.txvCount = txvCount;
        this.txvNumber = txvNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginNumberCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the new root stays detached and the caller must attach
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginNumberCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true. The parent is still passed
        // so the inflater can create layout params that suit it. The add happens below so that the
        // inflated root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.activity_login_number_code, parent, false);
        // parent is used only on this branch, so attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginNumberCodeBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it still holds the ID that
            // failed. Example: if alnc_pinCode is absent, the first two lookups succeed and the
            // third returns null, so the throw reports the resource name of alnc_pinCode.
            id = R.id.alnc_btnNext;
            MaterialButton alncBtnNext = ViewBindings.findChildViewById(rootView, id);
            if (alncBtnNext == null) {
                break missingId;
            }

            id = R.id.alnc_btnResend;
            MaterialButton alncBtnResend = ViewBindings.findChildViewById(rootView, id);
            if (alncBtnResend == null) {
                break missingId;
            }

            id = R.id.alnc_pinCode;
            PinView pinCode = ViewBindings.findChildViewById(rootView, id);
            if (pinCode == null) {
                break missingId;
            }

            id = R.id.alnc_toolbar;
            MaterialToolbar alncToolbar = ViewBindings.findChildViewById(rootView, id);
            if (alncToolbar == null) {
                break missingId;
            }

            id = R.id.alnc_txvCount;
            MaterialTextView txvCount = ViewBindings.findChildViewById(rootView, id);
            if (txvCount == null) {
                break missingId;
            }

            id = R.id.alnc_txvNumber;
            MaterialTextView txvNumber = ViewBindings.findChildViewById(rootView, id);
            if (txvNumber == null) {
                break missingId;
            }

            // Reached only when all six lookups are non-null. The cast needs the layout root to be
            // a RelativeLayout, or a ClassCastException is thrown instead of the
            // NullPointerException below.
            return new ActivityLoginNumberCodeBinding((RelativeLayout) rootView, alncBtnNext, alncBtnResend,
                    pinCode, alncToolbar, txvCount, txvNumber);
        }
        // getResourceName turns the int ID into a readable name of the form package:id/entry for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
