/*
 * Gives typed access to a RecyclerView, a SwipeRefreshLayout and a text view in the
 * fragment_history layout, whose root is a RelativeLayout. Only the three-argument inflate is
 * offered, and it passes the inflated root to bind, which resolves the children by id and builds
 * the binding once all three are found.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

public final class FragmentHistoryBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final MaterialTextView txvHistory;

    private FragmentHistoryBinding(@NonNull RelativeLayout root,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull MaterialTextView txvHistory) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.txvHistory = txvHistory;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * With no single-argument overload, callers always pass a parent, which may be null, and say
     * whether to attach.
     */
    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false and done by addView below; attachToParent true requires a
        // non-null parent or NullPointerException is thrown.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks run recyclerView, swipeRefreshLayout, then txvHistory; the first one not
            // found ends the block and is the one reported.
            id = R.id.fh_recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.fh_swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.fh_txvHistory;
            MaterialTextView txvHistory = ViewBindings.findChildViewById(rootView, id);
            if (txvHistory == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed; a root that is not a
            // RelativeLayout throws ClassCastException.
            return new FragmentHistoryBinding((RelativeLayout) rootView, recyclerView,
                    swipeRefreshLayout, txvHistory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
