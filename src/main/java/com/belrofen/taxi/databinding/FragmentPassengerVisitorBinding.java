/*
 * Gives typed access to five children of the fragment_passenger_visitor layout, whose root is a
 * RelativeLayout: fpvBtnConfirm, the MaterialCardView fpvBtnContact, the CountryCodePicker
 * ccpCountry and the TextInputLayouts fpvTilName and tilNumber. The three-argument inflate passes
 * the new root to bind, which looks up the children by id in that order. bind builds the binding
 * only when all five exist, so every public field is non-null in a created binding.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.R;

import pe.com.dorravio.views.country.CountryCodePicker;

public final class FragmentPassengerVisitorBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final MaterialButton fpvBtnConfirm;

    @NonNull
    public final MaterialCardView fpvBtnContact;

    /**
     * ccpCountry and tilNumber are filled from R.id.fpv_ccpCountry and R.id.fpv_tilNumber, though
     * their field names drop the fpv prefix; CountryCodePicker is a view class imported from
     * outside this package.
     */
    @NonNull
    public final CountryCodePicker ccpCountry;

    @NonNull
    public final TextInputLayout fpvTilName;

    @NonNull
    public final TextInputLayout tilNumber;

    /**
     * fpvTilName and tilNumber share a type, so swapping them here compiles but mis-wires the fields.
     */
    private FragmentPassengerVisitorBinding(@NonNull RelativeLayout root,
            @NonNull MaterialButton fpvBtnConfirm, @NonNull MaterialCardView fpvBtnContact,
            @NonNull CountryCodePicker ccpCountry, @NonNull TextInputLayout fpvTilName,
            @NonNull TextInputLayout tilNumber) {
        this.root = root;
        this.fpvBtnConfirm = fpvBtnConfirm;
        this.fpvBtnContact = fpvBtnContact;
        this.ccpCountry = ccpCountry;
        this.fpvTilName = fpvTilName;
        this.tilNumber = tilNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * No single-argument inflate exists, so a parent argument, possibly null, is always supplied.
     */
    @NonNull
    public static FragmentPassengerVisitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; addView does it below, and attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_passenger_visitor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPassengerVisitorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fpv_btnConfirm;
            MaterialButton fpvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (fpvBtnConfirm == null) {
                break missingId;
            }

            id = R.id.fpv_btnContact;
            MaterialCardView fpvBtnContact = ViewBindings.findChildViewById(rootView, id);
            if (fpvBtnContact == null) {
                break missingId;
            }

            id = R.id.fpv_ccpCountry;
            // A view with this id that is not a CountryCodePicker throws ClassCastException on
            // assignment rather than reaching the null check.
            CountryCodePicker ccpCountry = ViewBindings.findChildViewById(rootView, id);
            if (ccpCountry == null) {
                break missingId;
            }

            id = R.id.fpv_tilName;
            TextInputLayout fpvTilName = ViewBindings.findChildViewById(rootView, id);
            if (fpvTilName == null) {
                break missingId;
            }

            id = R.id.fpv_tilNumber;
            TextInputLayout tilNumber = ViewBindings.findChildViewById(rootView, id);
            if (tilNumber == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; a root that is not a RelativeLayout
            // throws ClassCastException here.
            return new FragmentPassengerVisitorBinding((RelativeLayout) rootView, fpvBtnConfirm,
                    fpvBtnContact, ccpCountry, fpvTilName, tilNumber);
        }
        // If only fpv_tilNumber is absent, id is R.id.fpv_tilNumber here, the last lookup, and its
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
