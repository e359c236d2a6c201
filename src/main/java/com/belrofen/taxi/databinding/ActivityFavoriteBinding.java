/*
 * Wraps the activity_favorite layout, whose root is a LinearLayout, as typed handles for a save
 * button, a name input, a toolbar and two address text views. Callers either inflate the layout
 * through inflate, which hands the new root to bind, or call bind on a root they already hold.
 * bind resolves every child by its af_ id and refuses to build the object unless all five are
 * found. Once built, the instance only holds the resolved views, and getRoot returns the same
 * LinearLayout that bind received.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class ActivityFavoriteBinding implements ViewBinding {

    /**
     * The exact view passed to bind, narrowed to LinearLayout; getRoot returns it unchanged.
     */
    private final LinearLayout rootView;

    public final MaterialButton afBtnSave;
    public final TextInputLayout afTilName;
    public final MaterialToolbar afToolbar;
    public final MaterialTextView txvAddressMain;
    public final MaterialTextView txvAddressSecondary;

    private ActivityFavoriteBinding(LinearLayout rootView, MaterialButton afBtnSave, TextInputLayout afTilName,
                                    MaterialToolbar afToolbar, MaterialTextView txvAddressMain, MaterialTextView txvAddressSecondary) {
        this.rootView = rootView;
        this.afBtnSave = afBtnSave;
        this.afTilName = afTilName;
        this.afToolbar = afToolbar;
        this.txvAddressMain = txvAddressMain;
        this.txvAddressSecondary = txvAddressSecondary;
    }

    /**
     * Looks up af_btnSave, af_tilName, af_toolbar, af_txvAddressMain and af_txvAddressSecondary in
     * that order, stopping at the first null. For example, if the button is found but af_tilName
     * is not, id becomes R.id.af_tilName and the exception names it.
     */
    public static ActivityFavoriteBinding bind(View view) {
        int id;
        MaterialButton afBtnSave = ViewBindings.findChildViewById(view, R.id.af_btnSave);
        if (afBtnSave != null) {
            TextInputLayout afTilName = ViewBindings.findChildViewById(view, R.id.af_tilName);
            if (afTilName != null) {
                MaterialToolbar afToolbar = ViewBindings.findChildViewById(view, R.id.af_toolbar);
                if (afToolbar != null) {
                    MaterialTextView txvAddressMain = ViewBindings.findChildViewById(view, R.id.af_txvAddressMain);
                    if (txvAddressMain != null) {
                        MaterialTextView txvAddressSecondary = ViewBindings.findChildViewById(view, R.id.af_txvAddressSecondary);
                        if (txvAddressSecondary != null) {
                            // The cast throws ClassCastException if the supplied root is not a
                            // LinearLayout.
                            return new ActivityFavoriteBinding((LinearLayout) view, afBtnSave, afTilName, afToolbar, txvAddressMain, txvAddressSecondary);
                        }
                        id = R.id.af_txvAddressSecondary;
                    } else {
                        id = R.id.af_txvAddressMain;
                    }
                } else {
                    id = R.id.af_toolbar;
                }
            } else {
                id = R.id.af_tilName;
            }
        } else {
            id = R.id.af_btnSave;
        }
        // getResourceName turns the id into its full resource name, such as package:id/af_tilName,
        // so the message shows which view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityFavoriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or parent.addView throws
     * NullPointerException.
     */
    public static ActivityFavoriteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot stays false lets the inflater build layout params for
        // that parent without adding the view yet.
        View root = inflater.inflate(R.layout.activity_favorite, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the root is already in the
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
