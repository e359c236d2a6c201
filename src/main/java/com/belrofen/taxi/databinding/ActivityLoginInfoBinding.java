/*
 * Exposes the activity_login_info layout, with a RelativeLayout root, as a next button, last-name
 * and name inputs and a toolbar. Either inflate overload inflates that layout and hands the root
 * to bind. bind builds the object only when all four ali_ children exist, and getRoot returns that
 * same root.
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
import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.R;

public final class ActivityLoginInfoBinding implements ViewBinding {

    /**
     * Holds the exact view given to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final MaterialButton aliBtnNext;
    /**
     * Resolved from R.id.ali_tilLastName. The constructor takes it before aliTilName, so swapping
     * the two arguments would mix up the inputs without any error.
     */
    public final TextInputLayout aliTilLastName;
    public final TextInputLayout aliTilName;
    public final MaterialToolbar aliToolbar;

    private ActivityLoginInfoBinding(RelativeLayout rootView, MaterialButton aliBtnNext,
                                     TextInputLayout aliTilLastName, TextInputLayout aliTilName, MaterialToolbar aliToolbar) {
        this.rootView = rootView;
        this.aliBtnNext = aliBtnNext;
        this.aliTilLastName = aliTilLastName;
        this.aliTilName = aliTilName;
        this.aliToolbar = aliToolbar;
    }

    /**
     * Checks aliBtnNext, aliTilLastName, aliTilName and aliToolbar in that order. The first absent one is
     * named in the thrown NullPointerException, and later ones are not looked up.
     */
    public static ActivityLoginInfoBinding bind(View view) {
        int id;
        MaterialButton aliBtnNext = ViewBindings.findChildViewById(view, R.id.ali_btnNext);
        if (aliBtnNext != null) {
            TextInputLayout aliTilLastName = ViewBindings.findChildViewById(view, R.id.ali_tilLastName);
            if (aliTilLastName != null) {
                TextInputLayout aliTilName = ViewBindings.findChildViewById(view, R.id.ali_tilName);
                if (aliTilName != null) {
                    MaterialToolbar aliToolbar = ViewBindings.findChildViewById(view, R.id.ali_toolbar);
                    if (aliToolbar != null) {
                        // The cast fails with ClassCastException if the layout's root is not a
                        // RelativeLayout.
                        return new ActivityLoginInfoBinding((RelativeLayout) view, aliBtnNext, aliTilLastName, aliTilName, aliToolbar);
                    }
                    id = R.id.ali_toolbar;
                } else {
                    id = R.id.ali_tilName;
                }
            } else {
                id = R.id.ali_tilLastName;
            }
        } else {
            id = R.id.ali_btnNext;
        }
        // For example, when only ali_toolbar is missing, id holds R.id.ali_toolbar and the message
        // ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment. The caller sets the returned root as content or
     * adds it somewhere.
     */
    public static ActivityLoginInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    public static ActivityLoginInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot false lets the inflater create layout params for parent
        // while leaving the adding to the step below.
        View root = inflater.inflate(R.layout.activity_login_info, parent, false);
        // Adding happens before bind, so if a required child is missing, the root is already in
        // parent when the exception is thrown.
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
