/*
 * Binds the activity_login_email_code layout, whose root is a RelativeLayout, to typed fields:
 * next and resend buttons, a PinView, a toolbar and three text views for count, email and title.
 * inflate builds the layout and passes the root to bind. bind resolves each child by its alec_ id
 * and returns a binding only if all seven are found. Otherwise it throws with the first missing
 * id.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActivityLoginEmailCodeBinding implements ViewBinding {

    /**
     * The root passed to bind, narrowed to RelativeLayout; getRoot returns it.
     */
    private final RelativeLayout rootView;

    public final MaterialButton alecBtnNext;
    public final MaterialButton alecBtnResend;
    /**
     * PinView comes from com.chaos.view and is resolved from R.id.alec_pinCode.
     */
    public final PinView pinCode;
    public final MaterialToolbar alecToolbar;
    /**
     * Resolved from R.id.alec_txvCount, and it must be a MaterialTextView.
     */
    public final MaterialTextView txvCount;
    public final MaterialTextView txvEmail;
    public final MaterialTextView txvTitle;

    private ActivityLoginEmailCodeBinding(RelativeLayout rootView, MaterialButton alecBtnNext,
                                          MaterialButton alecBtnResend, PinView pinCode, MaterialToolbar alecToolbar,
                                          MaterialTextView txvCount, MaterialTextView txvEmail, MaterialTextView txvTitle) {
        this.rootView = rootView;
        this.alecBtnNext = alecBtnNext;
        this.alecBtnResend = alecBtnResend;
        this.pinCode = pinCode;
        this.alecToolbar = alecToolbar;
        this.txvCount = txvCount;
        this.txvEmail = txvEmail;
        this.txvTitle = txvTitle;
    }

    /**
     * Resolves alec_btnNext, alec_btnResend, alec_pinCode, alec_toolbar, alec_txvCount,
     * alec_txvEmail and alec_txvTitle in that order. For example, if the two buttons are found but
     * the pin view is missing, id becomes R.id.alec_pinCode, and the toolbar and text views are
     * never looked up.
     */
    public static ActivityLoginEmailCodeBinding bind(View view) {
        int id;
        MaterialButton alecBtnNext = ViewBindings.findChildViewById(view, R.id.alec_btnNext);
        if (alecBtnNext != null) {
            MaterialButton alecBtnResend = ViewBindings.findChildViewById(view, R.id.alec_btnResend);
            if (alecBtnResend != null) {
                PinView pinCode = ViewBindings.findChildViewById(view, R.id.alec_pinCode);
                if (pinCode != null) {
                    MaterialToolbar alecToolbar = ViewBindings.findChildViewById(view, R.id.alec_toolbar);
                    if (alecToolbar != null) {
                        MaterialTextView txvCount = ViewBindings.findChildViewById(view, R.id.alec_txvCount);
                        if (txvCount != null) {
                            MaterialTextView txvEmail = ViewBindings.findChildViewById(view, R.id.alec_txvEmail);
                            if (txvEmail != null) {
                                MaterialTextView txvTitle = ViewBindings.findChildViewById(view, R.id.alec_txvTitle);
                                if (txvTitle != null) {
                                    // Throws ClassCastException when the root of the given view is
                                    // not a RelativeLayout.
                                    return new ActivityLoginEmailCodeBinding((RelativeLayout) view, alecBtnNext, alecBtnResend,
                                            pinCode, alecToolbar, txvCount, txvEmail, txvTitle);
                                }
                                id = R.id.alec_txvTitle;
                            } else {
                                id = R.id.alec_txvEmail;
                            }
                        } else {
                            id = R.id.alec_txvCount;
                        }
                    } else {
                        id = R.id.alec_toolbar;
                    }
                } else {
                    id = R.id.alec_pinCode;
                }
            } else {
                id = R.id.alec_btnResend;
            }
        } else {
            id = R.id.alec_btnNext;
        }
        // Only the first missing view is reported, as its full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Uses no parent and no attachment, so the caller places the returned root.
     */
    public static ActivityLoginEmailCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true.
     */
    public static ActivityLoginEmailCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params suited to parent
        // without adding it yet.
        View root = inflater.inflate(R.layout.activity_login_email_code, parent, false);
        // The root joins parent before bind runs, so a bind failure leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
