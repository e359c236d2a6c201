/*
 * Gives typed access to a confirm button, a MaterialProgressBar, a RecyclerView and a
 * TextInputLayout in the fragment_passenger_corporate layout, whose root is a RelativeLayout. The
 * three-argument inflate is the only inflate and hands the new root to bind. bind resolves the
 * four children by id in order and, once all are found, calls the private constructor, so every
 * public field is non-null in a created binding.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentPassengerCorporateBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final MaterialButton fpcBtnConfirm;

    @NonNull
    public final MaterialProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextInputLayout fpcTilName;

    private FragmentPassengerCorporateBinding(@NonNull RelativeLayout root,
            @NonNull MaterialButton fpcBtnConfirm,
            @NonNull MaterialProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull TextInputLayout fpcTilName) {
        this.root = root;
        this.fpcBtnConfirm = fpcBtnConfirm;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.fpcTilName = fpcTilName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Callers must pass a parent argument, null allowed, because no single-argument overload is
     * provided.
     */
    @NonNull
    public static FragmentPassengerCorporateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; attaching happens through
        // addView, which throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_passenger_corporate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPassengerCorporateBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the failure path can name it after a break.
        int id;
        missingId: {
            id = R.id.fpc_btnConfirm;
            MaterialButton fpcBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (fpcBtnConfirm == null) {
                break missingId;
            }

            id = R.id.fpc_progressBar;
            // MaterialProgressBar is the class imported from the materialprogressbar package; a
            // view with this id but of another class throws ClassCastException here.
            MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.fpc_recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.fpc_tilName;
            TextInputLayout fpcTilName = ViewBindings.findChildViewById(rootView, id);
            if (fpcTilName == null) {
                break missingId;
            }

            return new FragmentPassengerCorporateBinding((RelativeLayout) rootView, fpcBtnConfirm,
                    progressBar, recyclerView, fpcTilName);
        }
        // For example, if fpc_recyclerView and fpc_tilName are both missing, the checks stop at
        // fpc_recyclerView and only it is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
