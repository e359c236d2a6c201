/*
 * Holds the views of activity_history, which has a CoordinatorLayout root, a TabLayout, a toolbar
 * and a ViewPager2. Both inflate overloads inflate that layout and then call bind, and bind
 * resolves the three children by their ah_ ids. A binding object is built only if every child is
 * present.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.belrofen.taxi.R;

public final class ActivityHistoryBinding implements ViewBinding {

    private final CoordinatorLayout rootView;

    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;
    public final ViewPager2 viewPager;

    private ActivityHistoryBinding(CoordinatorLayout rootView, TabLayout tabLayout,
                                   MaterialToolbar toolbar, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Checks ah_tabLayout, then ah_toolbar, then ah_viewPager, and stops at the first null, which
     * is reported in the exception. If the tab layout and toolbar exist but the pager does not, id
     * is R.id.ah_viewPager.
     */
    public static ActivityHistoryBinding bind(View view) {
        int id;
        TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.ah_tabLayout);
        if (tabLayout != null) {
            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.ah_toolbar);
            if (toolbar != null) {
                ViewPager2 viewPager = ViewBindings.findChildViewById(view, R.id.ah_viewPager);
                if (viewPager != null) {
                    // Throws ClassCastException if the root is not a CoordinatorLayout.
                    return new ActivityHistoryBinding((CoordinatorLayout) view, tabLayout, toolbar, viewPager);
                }
                id = R.id.ah_viewPager;
            } else {
                id = R.id.ah_toolbar;
            }
        } else {
            id = R.id.ah_tabLayout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Same as calling the three-argument overload with no parent, so the root gets no layout
     * params from a parent.
     */
    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null. The root is added to parent before
     * bind, so it stays attached even if bind throws.
     */
    public static ActivityHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
