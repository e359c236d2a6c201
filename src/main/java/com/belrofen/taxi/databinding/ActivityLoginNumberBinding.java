/*
 * Binds the activity_login_number layout to six typed child views and its root. Callers either
 * inflate the layout through inflate, which passes the new root to bind, or bind a root they
 * already have. bind fetches each child by its aln_ id and builds the object only when all six are
 * present. Otherwise it throws NullPointerException naming the first missing id. getRoot returns
 * the RelativeLayout given to bind.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

import pe.com.dorravio.views.country.CountryCodePicker;

/**
 * Typed handles for activity_login_number, rooted at a RelativeLayout; ccpCountry is a
 * CountryCodePicker from pe.com.dorravio.views.country.
 */
public final class ActivityLoginNumberBinding implements ViewBinding {

    /**
     * Set from the view passed to bind after it is cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final MaterialButton alnBtnNext;
    /**
     * Resolved from R.id.aln_ccpCountry; bind needs the view with that id to be a
     * CountryCodePicker.
     */
    public final CountryCodePicker ccpCountry;
    public final MaterialCheckBox chcTerm;
    /**
     * Field name has no aln prefix, but it is resolved from R.id.aln_tilNumber.
     */
    public final TextInputLayout tilNumber;
    /**
     * Likewise resolved from R.id.aln_toolbar, despite the plain field name.
     */
    public final MaterialToolbar toolbar;
    public final MaterialTextView alnTxvTerm;

    private ActivityLoginNumberBinding(RelativeLayout rootView, MaterialButton alnBtnNext,
                                       CountryCodePicker ccpCountry, MaterialCheckBox chcTerm,
                                       TextInputLayout tilNumber, MaterialToolbar toolbar, MaterialTextView alnTxvTerm) {
        this.rootView = rootView;
        this.alnBtnNext = alnBtnNext;
        this.ccpCountry = ccpCountry;
        this.chcTerm = chcTerm;
        this.tilNumber = tilNumber;
        this.toolbar = toolbar;
        this.alnTxvTerm = alnTxvTerm;
    }

    /**
     * Looks up aln_btnNext, aln_ccpCountry, aln_chcTerm, aln_tilNumber, aln_toolbar and
     * aln_txvTerm in that order, and only the first null is reported. For example, if the button
     * and picker exist but aln_chcTerm does not, id becomes R.id.aln_chcTerm, and the number
     * input, toolbar and text view are never looked up.
     */
    public static ActivityLoginNumberBinding bind(View view) {
        int id;
        MaterialButton alnBtnNext = ViewBindings.findChildViewById(view, R.id.aln_btnNext);
        if (alnBtnNext != null) {
            CountryCodePicker ccpCountry = ViewBindings.findChildViewById(view, R.id.aln_ccpCountry);
            if (ccpCountry != null) {
                MaterialCheckBox chcTerm = ViewBindings.findChildViewById(view, R.id.aln_chcTerm);
                if (chcTerm != null) {
                    TextInputLayout tilNumber = ViewBindings.findChildViewById(view, R.id.aln_tilNumber);
                    if (tilNumber != null) {
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.aln_toolbar);
                        if (toolbar != null) {
                            MaterialTextView alnTxvTerm = ViewBindings.findChildViewById(view, R.id.aln_txvTerm);
                            if (alnTxvTerm != null) {
                                // Throws ClassCastException if the given root is not a
                                // RelativeLayout.
                                return new ActivityLoginNumberBinding((RelativeLayout) view, alnBtnNext, ccpCountry, chcTerm, tilNumber, toolbar, alnTxvTerm);
                            }
                            id = R.id.aln_txvTerm;
                        } else {
                            id = R.id.aln_toolbar;
                        }
                    } else {
                        id = R.id.aln_tilNumber;
                    }
                } else {
                    id = R.id.aln_chcTerm;
                }
            } else {
                id = R.id.aln_ccpCountry;
            }
        } else {
            id = R.id.aln_btnNext;
        }
        // getResourceName gives the missing view's full resource name, such as
        // package:id/aln_chcTerm in the case above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with a null parent and no attachment, so the caller must place the returned root.
     */
    public static ActivityLoginNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent together with a null parent makes parent.addView throw
     * NullPointerException.
     */
    public static ActivityLoginNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot stays false gives the root layout params for parent
        // without adding it here.
        View root = inflater.inflate(R.layout.activity_login_number, parent, false);
        // The root is added before bind, so it stays in parent even when bind throws.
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
