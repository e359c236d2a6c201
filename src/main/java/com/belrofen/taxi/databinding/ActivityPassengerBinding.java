/*
 * Binds activity_passenger to three typed views. Both inflate overloads end in bind, which
 * resolves three IDs and either returns a binding with every field set or throws a
 * NullPointerException for the first absent view. Fields are final and public, so callers read the
 * tab strip, toolbar and pager directly.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.belrofen.taxi.R;

/**
 * Binds activity_passenger: a apToolbar, tabs and a ViewPager2 under a CoordinatorLayout root.
 */
public final class ActivityPassengerBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * The field is named apToolbar while the ID is ap_toolbar; bind maps one to the other.
     */
    @NonNull
    public final MaterialToolbar apToolbar;

    /**
     * Requires the androidx ViewPager2 class. A view of another class under ap_viewPager would
     * fail the typed assignment in bind with ClassCastException.
     */
    @NonNull
    public final ViewPager2 viewPager;

    private ActivityPassengerBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TabLayout tabLayout, @NonNull MaterialToolbar apToolbar,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.apToolbar = apToolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPassengerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPassengerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the return value is the inflated root, not the parent. The
        // parent only shapes its layout params, and the add, if requested, happens next.
        View root = inflater.inflate(R.layout.activity_passenger, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPassengerBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the error.
        int id;
        // Lookups go tabLayout, apToolbar, viewPager. The first one that is null is the only ID
        // reported.
        missingId: {
            id = R.id.ap_tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.ap_toolbar;
            MaterialToolbar apToolbar = ViewBindings.findChildViewById(rootView, id);
            if (apToolbar == null) {
                break missingId;
            }

            id = R.id.ap_viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not a
            // CoordinatorLayout.
            return new ActivityPassengerBinding((CoordinatorLayout) rootView, tabLayout, apToolbar,
                    viewPager);
        }
        // Example: a layout with ap_tabLayout and ap_toolbar but no ap_viewPager reaches here with
        // id set to ap_viewPager, and the message ends with its package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
