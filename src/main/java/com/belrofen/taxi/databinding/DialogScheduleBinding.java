/*
 * Gives typed access to the accept and close buttons, the date and time cards, and the date,
 * message and time texts of the dialog_schedule layout, whose root is a MaterialCardView. Both
 * inflate overloads end in bind, which looks up the seven children by id one after another and
 * stops at the first miss. Only a complete set reaches the private constructor, so every public
 * field is non-null once a binding exists.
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

public final class DialogScheduleBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView root;

    @NonNull
    public final MaterialButton dsBtnAccept;

    @NonNull
    public final MaterialButton dsBtnClose;

    /**
     * dsCardDate and dsCardTime share the root's MaterialCardView type, but they are children
     * found by id, not the root itself.
     */
    @NonNull
    public final MaterialCardView dsCardDate;

    @NonNull
    public final MaterialCardView dsCardTime;

    @NonNull
    public final MaterialTextView txvDate;

    @NonNull
    public final MaterialTextView txvMessage;

    @NonNull
    public final MaterialTextView txvTime;

    /**
     * Two MaterialButtons, two MaterialCardViews and three MaterialTextViews share types here, so
     * the argument order in bind must match this list; a swap of same-type arguments still
     * compiles.
     */
    private DialogScheduleBinding(@NonNull MaterialCardView root,
            @NonNull MaterialButton dsBtnAccept, @NonNull MaterialButton dsBtnClose,
            @NonNull MaterialCardView dsCardDate, @NonNull MaterialCardView dsCardTime,
            @NonNull MaterialTextView txvDate, @NonNull MaterialTextView txvMessage,
            @NonNull MaterialTextView txvTime) {
        this.root = root;
        this.dsBtnAccept = dsBtnAccept;
        this.dsBtnClose = dsBtnClose;
        this.dsCardDate = dsCardDate;
        this.dsCardTime = dsCardTime;
        this.txvDate = txvDate;
        this.txvMessage = txvMessage;
        this.txvTime = txvTime;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static DialogScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // addView below does the attaching, so attachToParent true needs a non-null parent or
        // NullPointerException is thrown.
        View root = inflater.inflate(R.layout.dialog_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScheduleBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, on a miss, it names the view that was not
        // found.
        int id;
        missingId: {
            // Lookups run in field order; if both ds_btnAccept and ds_txvTime are missing, only
            // ds_btnAccept is reported.
            id = R.id.ds_btnAccept;
            MaterialButton dsBtnAccept = ViewBindings.findChildViewById(rootView, id);
            if (dsBtnAccept == null) {
                break missingId;
            }

            id = R.id.ds_btnClose;
            MaterialButton dsBtnClose = ViewBindings.findChildViewById(rootView, id);
            if (dsBtnClose == null) {
                break missingId;
            }

            id = R.id.ds_cardDate;
            MaterialCardView dsCardDate = ViewBindings.findChildViewById(rootView, id);
            if (dsCardDate == null) {
                break missingId;
            }

            id = R.id.ds_cardTime;
            MaterialCardView dsCardTime = ViewBindings.findChildViewById(rootView, id);
            if (dsCardTime == null) {
                break missingId;
            }

            id = R.id.ds_txvDate;
            MaterialTextView txvDate = ViewBindings.findChildViewById(rootView, id);
            if (txvDate == null) {
                break missingId;
            }

            id = R.id.ds_txvMessage;
            MaterialTextView txvMessage = ViewBindings.findChildViewById(rootView, id);
            if (txvMessage == null) {
                break missingId;
            }

            id = R.id.ds_txvTime;
            MaterialTextView txvTime = ViewBindings.findChildViewById(rootView, id);
            if (txvTime == null) {
                break missingId;
            }

            return new DialogScheduleBinding((MaterialCardView) rootView, dsBtnAccept, dsBtnClose,
                    dsCardDate, dsCardTime, txvDate, txvMessage, txvTime);
        }
        // getResourceName maps the failing id to its full resource name, for example
        // package:id/ds_cardTime when the fourth lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
