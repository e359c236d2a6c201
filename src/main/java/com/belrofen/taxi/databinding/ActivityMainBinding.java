/*
 * Binds activity_main, whose root is itself the DrawerLayout. It builds two nested bindings from
 * sub-layouts: the view under am_viewContent goes to ActivityMainContentBinding.bind, and the one
 * under am_viewMenu goes to ActivityMainMenuBinding.bind. Those nested binds run their own ID
 * checks. A missing child inside either sub-layout raises their NullPointerException with that
 * child's ID, while this method reports only a missing container.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrofen.taxi.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Refers to the same object as rootView, because bind casts the root once and passes it for
     * both.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ActivityMainContentBinding viewContent;

    @NonNull
    public final ActivityMainMenuBinding viewMenu;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
            @NonNull ActivityMainContentBinding viewContent,
            @NonNull ActivityMainMenuBinding viewMenu) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.viewContent = viewContent;
        this.viewMenu = viewMenu;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the error.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        int id;
        missingId: {
            id = R.id.am_viewContent;
            View viewContent = ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null) {
                break missingId;
            }
            // The nested bind runs before the menu lookup. A fault inside the content sub-layout
            // is therefore reported even if am_viewMenu is also absent.
            ActivityMainContentBinding binding_viewContent = ActivityMainContentBinding.bind(viewContent);

            id = R.id.am_viewMenu;
            View viewMenu = ViewBindings.findChildViewById(rootView, id);
            if (viewMenu == null) {
                break missingId;
            }
            // The view found here must be a LinearLayout, because ActivityMainMenuBinding.bind
            // casts it to one after its own lookups.
            ActivityMainMenuBinding binding_viewMenu = ActivityMainMenuBinding.bind(viewMenu);

            return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_viewContent,
                    binding_viewMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
