/*
 * Gives typed access to the retry button and message text of the dialog_retry layout, whose root
 * is a LinearLayout. Both inflate overloads funnel into bind, which resolves the two children by
 * id and only then constructs the binding, so the final fields are set once.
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

public final class DialogRetryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final MaterialButton drBtnRetry;

    @NonNull
    public final MaterialTextView txvMessage;

    private DialogRetryBinding(@NonNull LinearLayout root, @NonNull MaterialButton drBtnRetry,
            @NonNull MaterialTextView txvMessage) {
        this.root = root;
        this.drBtnRetry = drBtnRetry;
        this.txvMessage = txvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogRetryBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is inflated with no parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRetryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false during inflation so that addView can do it below; that call needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_retry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRetryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // drBtnRetry is checked first, so if both views are missing only drBtnRetry is reported.
            id = R.id.dr_btnRetry;
            MaterialButton drBtnRetry = ViewBindings.findChildViewById(rootView, id);
            if (drBtnRetry == null) {
                break missingId;
            }

            id = R.id.dr_txvMessage;
            MaterialTextView txvMessage = ViewBindings.findChildViewById(rootView, id);
            if (txvMessage == null) {
                break missingId;
            }

            // Reached only when both lookups returned views; a root that is not a LinearLayout
            // throws ClassCastException at this cast.
            return new DialogRetryBinding((LinearLayout) rootView, drBtnRetry, txvMessage);
        }
        // getResourceName turns the failing id into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
