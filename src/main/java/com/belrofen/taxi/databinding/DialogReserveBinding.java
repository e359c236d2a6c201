/*
 * Gives typed access to the close button and message text of the dialog_reserve layout, whose root
 * is a MaterialCardView. Either inflate overload ends in bind, which finds each child by id in a
 * fixed order and creates the binding only after both are found.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class DialogReserveBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView root;

    @NonNull
    public final MaterialButton drBtnClose;

    @NonNull
    public final MaterialTextView txvMessage;

    private DialogReserveBinding(@NonNull MaterialCardView root, @NonNull MaterialButton drBtnClose,
            @NonNull MaterialTextView txvMessage) {
        this.root = root;
        this.drBtnClose = drBtnClose;
        this.txvMessage = txvMessage;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static DialogReserveBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReserveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false here and done by addView below; attachToParent true with a
        // null parent therefore throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_reserve, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReserveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dr_btnClose;
            // The result is cast to the declared type, so a view with this id but another class
            // throws ClassCastException instead of returning null.
            MaterialButton drBtnClose = ViewBindings.findChildViewById(rootView, id);
            if (drBtnClose == null) {
                break missingId;
            }

            id = R.id.dr_txvMessage;
            MaterialTextView txvMessage = ViewBindings.findChildViewById(rootView, id);
            if (txvMessage == null) {
                break missingId;
            }

            // Reached only after both lookups succeed; a root that is not a MaterialCardView
            // throws ClassCastException at this cast.
            return new DialogReserveBinding((MaterialCardView) rootView, drBtnClose, txvMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
