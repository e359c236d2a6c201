/*
 * Maps the activity_login_email layout, whose root is a RelativeLayout, onto eleven typed fields:
 * a RecyclerView, three buttons, an email input, a toolbar, four LinearLayout containers and one
 * plain View. inflate builds the layout and passes the root to bind. bind looks up each child by
 * id, and the ids mix ace_ and ale_ prefixes with unprefixed ones, so a field name does not always
 * match its id. An instance exists only after all eleven children are found. getRoot returns the
 * RelativeLayout that bind was given.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.R;

public final class ActivityLoginEmailBinding implements ViewBinding {

    /**
     * Set once from the view passed to bind. It is the only member typed as RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Resolved from R.id.ace_rvEmail, not from an id named after the field.
     */
    public final RecyclerView recyclerView;
    /**
     * Resolved from R.id.ace_viewEmail, and it must be a LinearLayout in the layout.
     */
    public final LinearLayout viewEmail;
    public final MaterialButton aleBtnFacebook;
    public final MaterialButton aleBtnGoogle;
    public final MaterialButton aleBtnNext;
    public final TextInputLayout aleTilEmail;
    public final MaterialToolbar aleToolbar;
    public final LinearLayout viewSocial;
    public final LinearLayout viewBottom;
    /**
     * Typed as plain View, so whatever view class carries R.id.viewLoad is accepted without a
     * narrower cast.
     */
    public final View viewLoad;
    public final LinearLayout viewTop;

    private ActivityLoginEmailBinding(RelativeLayout rootView, RecyclerView recyclerView, LinearLayout viewEmail,
                                      MaterialButton aleBtnFacebook, MaterialButton aleBtnGoogle, MaterialButton aleBtnNext, TextInputLayout aleTilEmail,
                                      MaterialToolbar aleToolbar, LinearLayout viewSocial, LinearLayout viewBottom, View viewLoad, LinearLayout viewTop) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.viewEmail = viewEmail;
        this.aleBtnFacebook = aleBtnFacebook;
        this.aleBtnGoogle = aleBtnGoogle;
        this.aleBtnNext = aleBtnNext;
        this.aleTilEmail = aleTilEmail;
        this.aleToolbar = aleToolbar;
        this.viewSocial = viewSocial;
        this.viewBottom = viewBottom;
        this.viewLoad = viewLoad;
        this.viewTop = viewTop;
    }

    /**
     * Performs eleven lookups in declaration order: ace_rvEmail, ace_viewEmail, the four ale_
     * controls, ale_viewSocial, then viewBottom, viewLoad and viewTop. The first null ends the
     * chain, and only its id reaches the exception. For example, a layout that lacks only
     * ale_btnGoogle fails with that id, and the later views are never looked up.
     */
    public static ActivityLoginEmailBinding bind(View view) {
        int id;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.ace_rvEmail);
        if (recyclerView != null) {
            LinearLayout viewEmail = ViewBindings.findChildViewById(view, R.id.ace_viewEmail);
            if (viewEmail != null) {
                MaterialButton aleBtnFacebook = ViewBindings.findChildViewById(view, R.id.ale_btnFacebook);
                if (aleBtnFacebook != null) {
                    MaterialButton aleBtnGoogle = ViewBindings.findChildViewById(view, R.id.ale_btnGoogle);
                    if (aleBtnGoogle != null) {
                        MaterialButton aleBtnNext = ViewBindings.findChildViewById(view, R.id.ale_btnNext);
                        if (aleBtnNext != null) {
                            TextInputLayout aleTilEmail = ViewBindings.findChildViewById(view, R.id.ale_tilEmail);
                            if (aleTilEmail != null) {
                                MaterialToolbar aleToolbar = ViewBindings.findChildViewById(view, R.id.ale_toolbar);
                                if (aleToolbar != null) {
                                    LinearLayout viewSocial = ViewBindings.findChildViewById(view, R.id.ale_viewSocial);
                                    if (viewSocial != null) {
                                        // From here the ids have no screen prefix, so they are
                                        // R.id.viewBottom, R.id.viewLoad and R.id.viewTop.
                                        LinearLayout viewBottom = ViewBindings.findChildViewById(view, R.id.viewBottom);
                                        if (viewBottom != null) {
                                            View viewLoad = ViewBindings.findChildViewById(view, R.id.viewLoad);
                                            if (viewLoad != null) {
                                                LinearLayout viewTop = ViewBindings.findChildViewById(view, R.id.viewTop);
                                                if (viewTop != null) {
                                                    // The root is cast to RelativeLayout, and this
                                                    // throws ClassCastException if the layout's root is
                                                    // any other type.
                                                    return new ActivityLoginEmailBinding((RelativeLayout) view, recyclerView, viewEmail,
                                                            aleBtnFacebook, aleBtnGoogle, aleBtnNext, aleTilEmail, aleToolbar, viewSocial, viewBottom, viewLoad, viewTop);
                                                }
                                                id = R.id.viewTop;
                                            } else {
                                                id = R.id.viewLoad;
                                            }
                                        } else {
                                            id = R.id.viewBottom;
                                        }
                                    } else {
                                        id = R.id.ale_viewSocial;
                                    }
                                } else {
                                    id = R.id.ale_toolbar;
                                }
                            } else {
                                id = R.id.ale_tilEmail;
                            }
                        } else {
                            id = R.id.ale_btnNext;
                        }
                    } else {
                        id = R.id.ale_btnGoogle;
                    }
                } else {
                    id = R.id.ale_btnFacebook;
                }
            } else {
                id = R.id.ace_viewEmail;
            }
        } else {
            id = R.id.ace_rvEmail;
        }
        // Reached only when some lookup returned null. The message carries the full resource name
        // of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with a null parent and no attachment, so the caller has to place the returned root
     * itself.
     */
    public static ActivityLoginEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, a null parent makes parent.addView throw NullPointerException.
     */
    public static ActivityLoginEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot set to false lets the inflater apply parent-specific
        // layout params without adding the view.
        View root = inflater.inflate(R.layout.activity_login_email, parent, false);
        // Attaching happens before bind, so a failed bind still leaves the root inside parent.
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
