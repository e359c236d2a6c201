/*
 * Gives typed access to the two LinearLayout children of the dialog_resend_code layout, whose root
 * is also a LinearLayout. Both inflate overloads end in bind, which finds each child by id and
 * builds the binding only once every lookup has succeeded.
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

import com.belrofen.taxi.R;

public final class DialogResendCodeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout drcViewCall;

    @NonNull
    public final LinearLayout drcViewSMS;

    private DialogResendCodeBinding(@NonNull LinearLayout root, @NonNull LinearLayout drcViewCall,
            @NonNull LinearLayout drcViewSMS) {
        this.root = root;
        this.drcViewCall = drcViewCall;
        this.drcViewSMS = drcViewSMS;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogResendCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null and false means the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogResendCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is done by addView,
        // so attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_resend_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogResendCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.drc_viewCall;
            LinearLayout drcViewCall = ViewBindings.findChildViewById(rootView, id);
            if (drcViewCall == null) {
                break missingId;
            }

            id = R.id.drc_viewSMS;
            LinearLayout drcViewSMS = ViewBindings.findChildViewById(rootView, id);
            if (drcViewSMS == null) {
                break missingId;
            }

            return new DialogResendCodeBinding((LinearLayout) rootView, drcViewCall, drcViewSMS);
        }
        // id still holds the lookup that failed, so the message names it, for example
        // package:id/drc_viewSMS when only the second child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
