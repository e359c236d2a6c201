/*
 * Binds the menu sub-layout of activity_main. Its LinearLayout root holds seven LinearLayout
 * entries, a profile text, a circular client photo and three text views. There is only bind and no
 * inflate; ActivityMainBinding.bind calls it with the view under am_viewMenu. bind looks up the
 * twelve IDs in the order the fields are declared and throws a NullPointerException that names the
 * first ID with no view.
 */
package com.belrofen.taxi.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.belrofen.taxi.R;

public final class ActivityMainMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The seven btnMenu fields are LinearLayout containers, not Button views, so any listener a
     * caller sets goes on the whole container.
     */
    @NonNull
    public final LinearLayout btnMenuDriver;

    @NonNull
    public final LinearLayout btnMenuHelp;

    @NonNull
    public final LinearLayout btnMenuHistory;

    @NonNull
    public final LinearLayout btnMenuLogout;

    @NonNull
    public final LinearLayout btnMenuPayment;

    @NonNull
    public final LinearLayout btnMenuPromos;

    @NonNull
    public final LinearLayout btnMenuTerms;

    /**
     * Named as a button but typed MaterialTextView. The view under amm_btnProfile must be a
     * MaterialTextView or a subclass.
     */
    @NonNull
    public final MaterialTextView btnProfile;

    /**
     * CircularImageView comes from an external library; it is the ninth of the twelve lookups.
     */
    @NonNull
    public final CircularImageView ivClientPhoto;

    @NonNull
    public final MaterialTextView tvClientName;

    @NonNull
    public final MaterialTextView tvClientPhone;

    /**
     * The last view checked in bind, so its absence is reported only when all eleven views before
     * it exist.
     */
    @NonNull
    public final MaterialTextView txvMenuVersion;

    private ActivityMainMenuBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnMenuDriver, @NonNull LinearLayout btnMenuHelp,
            @NonNull LinearLayout btnMenuHistory, @NonNull LinearLayout btnMenuLogout,
            @NonNull LinearLayout btnMenuPayment, @NonNull LinearLayout btnMenuPromos,
            @NonNull LinearLayout btnMenuTerms, @NonNull MaterialTextView btnProfile,
            @NonNull CircularImageView ivClientPhoto, @NonNull MaterialTextView tvClientName,
            @NonNull MaterialTextView tvClientPhone, @NonNull MaterialTextView txvMenuVersion) {
        this.rootView = rootView;
        this.btnMenuDriver = btnMenuDriver;
        this.btnMenuHelp = btnMenuHelp;
        this.btnMenuHistory = btnMenuHistory;
        this.btnMenuLogout = btnMenuLogout;
        this.btnMenuPayment = btnMenuPayment;
        this.btnMenuPromos = btnMenuPromos;
        this.btnMenuTerms = btnMenuTerms;
        this.btnProfile = btnProfile;
        this.ivClientPhoto = ivClientPhoto;
        this.tvClientName = tvClientName;
        this.tvClientPhone = tvClientPhone;
        this.txvMenuVersion = txvMenuVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The constructor is private and there is no inflate method, so this is the only way to get
     * the binding. A caller must supply an inflated menu view or go through ActivityMainBinding.
     */
    @NonNull
    public static ActivityMainMenuBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // id is reassigned before every lookup so the throw below can name the failing view.
            // Example: if amm_btnMenuLogout is missing, three lookups pass and the fourth breaks,
            // so the message names amm_btnMenuLogout.
            id = R.id.amm_btnMenuDriver;
            // The inferred type is LinearLayout. A view with this ID of another class would fail
            // with ClassCastException at this assignment, not with the missing-view error.
            LinearLayout btnMenuDriver = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuDriver == null) {
                break missingId;
            }

            id = R.id.amm_btnMenuHelp;
            LinearLayout btnMenuHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuHelp == null) {
                break missingId;
            }

            id = R.id.amm_btnMenuHistory;
            LinearLayout btnMenuHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuHistory == null) {
                break missingId;
            }

            id = R.id.amm_btnMenuLogout;
            LinearLayout btnMenuLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuLogout == null) {
                break missingId;
            }

            id = R.id.amm_btnMenuPayment;
            LinearLayout btnMenuPayment = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuPayment == null) {
                break missingId;
            }

            id = R.id.amm_btnMenuPromos;
            LinearLayout btnMenuPromos = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuPromos == null) {
                break missingId;
            }

            id = R.id.amm_btnMenuTerms;
            LinearLayout btnMenuTerms = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuTerms == null) {
                break missingId;
            }

            id = R.id.amm_btnProfile;
            MaterialTextView btnProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnProfile == null) {
                break missingId;
            }

            id = R.id.amm_ivClientPhoto;
            CircularImageView ivClientPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivClientPhoto == null) {
                break missingId;
            }

            id = R.id.amm_tvClientName;
            MaterialTextView tvClientName = ViewBindings.findChildViewById(rootView, id);
            if (tvClientName == null) {
                break missingId;
            }

            id = R.id.amm_tvClientPhone;
            MaterialTextView tvClientPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvClientPhone == null) {
                break missingId;
            }

            id = R.id.amm_txvMenuVersion;
            MaterialTextView txvMenuVersion = ViewBindings.findChildViewById(rootView, id);
            if (txvMenuVersion == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only after every lookup, so a wrong root type
            // surfaces here as ClassCastException.
            return new ActivityMainMenuBinding((LinearLayout) rootView, btnMenuDriver, btnMenuHelp,
                    btnMenuHistory, btnMenuLogout, btnMenuPayment, btnMenuPromos, btnMenuTerms,
                    btnProfile, ivClientPhoto, tvClientName, tvClientPhone, txvMenuVersion);
        }
        // Reached only by a break. The message appends the package:id/entry name of whichever ID
        // was last assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
