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

/**
 * Binds seven views of dialog_schedule. All are required, so bind fails if any one is absent.
 */
public final class DialogScheduleBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView root;

    @NonNull
    public final MaterialButton btnAccept;

    @NonNull
    public final MaterialButton btnClose;

    @NonNull
    public final MaterialCardView cardDate;

    @NonNull
    public final MaterialCardView cardTime;

    @NonNull
    public final MaterialTextView txvDate;

    @NonNull
    public final MaterialTextView txvMessage;

    @NonNull
    public final MaterialTextView txvTime;

    /**
     * Several parameters share a type (two buttons, two cards, three text views). A swapped
     * argument still compiles but wires the wrong field.
     */
    private DialogScheduleBinding(@NonNull MaterialCardView root,
            @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnClose,
            @NonNull MaterialCardView cardDate, @NonNull MaterialCardView cardTime,
            @NonNull MaterialTextView txvDate, @NonNull MaterialTextView txvMessage,
            @NonNull MaterialTextView txvTime) {
        this.root = root;
        this.btnAccept = btnAccept;
        this.btnClose = btnClose;
        this.cardDate = cardDate;
        this.cardTime = cardTime;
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
        // With no parent, the root's layout_ attributes get no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the layout root. A true attachToParent needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.dialog_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScheduleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each assignment fixes the expected class. A view of another class under this id
            // throws ClassCastException instead of returning null.
            id = R.id.ds_btnAccept;
            MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.ds_btnClose;
            MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.ds_cardDate;
            MaterialCardView cardDate = ViewBindings.findChildViewById(rootView, id);
            if (cardDate == null) {
                break missingId;
            }

            id = R.id.ds_cardTime;
            MaterialCardView cardTime = ViewBindings.findChildViewById(rootView, id);
            if (cardTime == null) {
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

            // Checks run in field order, so only the first missing id is reported, even if later
            // ones are also absent.
            id = R.id.ds_txvTime;
            MaterialTextView txvTime = ViewBindings.findChildViewById(rootView, id);
            if (txvTime == null) {
                break missingId;
            }

            // The root cast requires dialog_schedule to start with a MaterialCardView.
            return new DialogScheduleBinding((MaterialCardView) rootView, btnAccept, btnClose,
                    cardDate, cardTime, txvDate, txvMessage, txvTime);
        }
        // For example, a missing time text gives a message ending in "id/ds_txvTime".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
