/*
 * Gives typed access to the accept and close buttons and the email, full name and phone texts of
 * the dialog_social layout, whose root is a MaterialCardView. Both inflate overloads funnel into
 * bind, which resolves the five children by id in order and stops at the first miss; only a full
 * set reaches the private constructor, so each public field is non-null once a binding exists.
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

public final class DialogSocialBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView root;

    @NonNull
    public final MaterialButton dsBtnAccept;

    @NonNull
    public final MaterialButton dsBtnClose;

    @NonNull
    public final MaterialTextView txvEmail;

    @NonNull
    public final MaterialTextView txvFullName;

    @NonNull
    public final MaterialTextView txvPhone;

    /**
     * dsBtnAccept and dsBtnClose share a type, as do the three text views. Swapping arguments compiles
     * but mis-wires the fields.
     */
    private DialogSocialBinding(@NonNull MaterialCardView root, @NonNull MaterialButton dsBtnAccept,
            @NonNull MaterialButton dsBtnClose, @NonNull MaterialTextView txvEmail,
            @NonNull MaterialTextView txvFullName, @NonNull MaterialTextView txvPhone) {
        this.root = root;
        this.dsBtnAccept = dsBtnAccept;
        this.dsBtnClose = dsBtnClose;
        this.txvEmail = txvEmail;
        this.txvFullName = txvFullName;
        this.txvPhone = txvPhone;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static DialogSocialBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false leave the root without parent layout params and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSocialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; addView does it afterwards, so attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_social, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSocialBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the failure path below can name the missing view.
        int id;
        missingId: {
            id = R.id.ds_btnAccept;
            // The generic result is cast to MaterialButton, so a view with this id but of another
            // class throws ClassCastException.
            MaterialButton dsBtnAccept = ViewBindings.findChildViewById(rootView, id);
            if (dsBtnAccept == null) {
                break missingId;
            }

            id = R.id.ds_btnClose;
            MaterialButton dsBtnClose = ViewBindings.findChildViewById(rootView, id);
            if (dsBtnClose == null) {
                break missingId;
            }

            id = R.id.ds_txvEmail;
            MaterialTextView txvEmail = ViewBindings.findChildViewById(rootView, id);
            if (txvEmail == null) {
                break missingId;
            }

            id = R.id.ds_txvFullName;
            MaterialTextView txvFullName = ViewBindings.findChildViewById(rootView, id);
            if (txvFullName == null) {
                break missingId;
            }

            id = R.id.ds_txvPhone;
            MaterialTextView txvPhone = ViewBindings.findChildViewById(rootView, id);
            if (txvPhone == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed; a root that is not a
            // MaterialCardView throws ClassCastException.
            return new DialogSocialBinding((MaterialCardView) rootView, dsBtnAccept, dsBtnClose,
                    txvEmail, txvFullName, txvPhone);
        }
        // For example, if ds_txvEmail and ds_txvPhone are both absent, the checks stop at
        // ds_txvEmail and only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
