/*
 * Gives typed access to the accept, no and yes buttons and the message text of the
 * dialog_try_again layout, whose root is a LinearLayout. Both inflate overloads end in bind, which
 * resolves the four children by id and only then builds the binding; the private constructor sets
 * the final fields once.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class DialogTryAgainBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final MaterialButton dtaBtnAccept;

    @NonNull
    public final MaterialButton dtaBtnNo;

    @NonNull
    public final MaterialButton dtaBtnYes;

    @NonNull
    public final MaterialTextView txvMessage;

    /**
     * Three MaterialButton arguments come in a row, so the call in bind must pass them in this
     * order, since a swap still compiles.
     */
    private DialogTryAgainBinding(@NonNull LinearLayout root,
            @NonNull MaterialButton dtaBtnAccept, @NonNull MaterialButton dtaBtnNo,
            @NonNull MaterialButton dtaBtnYes, @NonNull MaterialTextView txvMessage) {
        this.root = root;
        this.dtaBtnAccept = dtaBtnAccept;
        this.dtaBtnNo = dtaBtnNo;
        this.dtaBtnYes = dtaBtnYes;
        this.txvMessage = txvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogTryAgainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTryAgainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below; attachToParent true with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.dialog_try_again, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTryAgainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order is dtaBtnAccept, dtaBtnNo, dtaBtnYes, txvMessage, and the first one missing is
            // the one reported.
            id = R.id.dta_btnAccept;
            // A view with this id that is not a MaterialButton throws ClassCastException on this
            // assignment.
            MaterialButton dtaBtnAccept = ViewBindings.findChildViewById(rootView, id);
            if (dtaBtnAccept == null) {
                break missingId;
            }

            id = R.id.dta_btnNo;
            MaterialButton dtaBtnNo = ViewBindings.findChildViewById(rootView, id);
            if (dtaBtnNo == null) {
                break missingId;
            }

            id = R.id.dta_btnYes;
            MaterialButton dtaBtnYes = ViewBindings.findChildViewById(rootView, id);
            if (dtaBtnYes == null) {
                break missingId;
            }

            id = R.id.dta_txvMessage;
            MaterialTextView txvMessage = ViewBindings.findChildViewById(rootView, id);
            if (txvMessage == null) {
                break missingId;
            }

            // Reached only after all four lookups return views; the root must be a LinearLayout or
            // this cast throws ClassCastException.
            return new DialogTryAgainBinding((LinearLayout) rootView, dtaBtnAccept, dtaBtnNo, dtaBtnYes,
                    txvMessage);
        }
        // If only dta_btnYes is absent, id is R.id.dta_btnYes here and its full resource name goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
