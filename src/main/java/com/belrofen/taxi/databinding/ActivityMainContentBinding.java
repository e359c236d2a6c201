/*
 * Binds the content sub-layout of activity_main: sixteen child views under a RelativeLayout root,
 * including an overlay layout, marker views and app-defined panels. There is no inflate method, so
 * a binding exists only by calling bind on a view that is already inflated.
 * ActivityMainBinding.bind does this with the view it finds under am_viewContent. bind checks the
 * IDs in field order and either returns a binding with every field set or throws a
 * NullPointerException for the first missing ID.
 */
package com.belrofen.taxi.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMainAddress;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMainAddressValidate;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMainDriverSearch;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMainOfferInfo;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMainRecent;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMainService;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMarkerAddress;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMarkerOrigin;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMarkerPoint;
import com.belrofen.taxi.apocalypse.map.components.MapOverlayLayout;

public final class ActivityMainContentBinding implements ViewBinding {
    /**
     * The root passed in by bind after a RelativeLayout cast. When the binding is built through
     * ActivityMainBinding, this is the view found under am_viewContent.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FloatingActionButton btnCurrentPosition;

    @NonNull
    public final FloatingActionButton btnMenu;

    /**
     * Typed AppCompatImageView, so the view under amc_fakeView must be that class or a subclass
     * for the assignment in bind to succeed.
     */
    @NonNull
    public final AppCompatImageView fakeView;

    /**
     * An app-defined MapOverlayLayout; bind needs the view under amc_mapOverlay to be of that
     * class.
     */
    @NonNull
    public final MapOverlayLayout mapOverlay;

    @NonNull
    public final MaterialCardView viewInternet;

    /**
     * Declared as plain View, so any widget with amc_viewLoad satisfies bind. Callers get only
     * View methods unless they cast.
     */
    @NonNull
    public final View viewLoad;

    /**
     * First of six app-defined panel views. Each is looked up once in bind and is never
     * reassigned.
     */
    @NonNull
    public final ViewMainAddress viewMainAddress;

    @NonNull
    public final ViewMainAddressValidate viewMainAddressValidate;

    @NonNull
    public final ViewMainDriverSearch viewMainDriverSearch;

    @NonNull
    public final ViewMainOfferInfo viewMainOfferInfo;

    @NonNull
    public final ViewMainRecent viewMainRecent;

    @NonNull
    public final ViewMainService viewMainService;

    /**
     * Also a plain View, matched by ID alone with no type requirement.
     */
    @NonNull
    public final View viewMapBottom;

    /**
     * The three marker views (address, origin and point) are checked last, in that order.
     */
    @NonNull
    public final ViewMarkerAddress viewMarkerAddress;

    @NonNull
    public final ViewMarkerOrigin viewMarkerOrigin;

    @NonNull
    public final ViewMarkerPoint viewMarkerPoint;

    private ActivityMainContentBinding(@NonNull RelativeLayout rootView,
            @NonNull FloatingActionButton btnCurrentPosition,
            @NonNull FloatingActionButton btnMenu, @NonNull AppCompatImageView fakeView,
            @NonNull MapOverlayLayout mapOverlay, @NonNull MaterialCardView viewInternet,
            @NonNull View viewLoad, @NonNull ViewMainAddress viewMainAddress,
            @NonNull ViewMainAddressValidate viewMainAddressValidate,
            @NonNull ViewMainDriverSearch viewMainDriverSearch,
            @NonNull ViewMainOfferInfo viewMainOfferInfo,
            @NonNull ViewMainRecent viewMainRecent, @NonNull ViewMainService viewMainService,
            @NonNull View viewMapBottom, @NonNull ViewMarkerAddress viewMarkerAddress,
            @NonNull ViewMarkerOrigin viewMarkerOrigin, @NonNull ViewMarkerPoint viewMarkerPoint) {
        this.rootView = rootView;
        this.btnCurrentPosition = btnCurrentPosition;
        this.btnMenu = btnMenu;
        this.fakeView = fakeView;
        this.mapOverlay = mapOverlay;
        this.viewInternet = viewInternet;
        this.viewLoad = viewLoad;
        this.viewMainAddress = viewMainAddress;
        this.viewMainAddressValidate = viewMainAddressValidate;
        this.viewMainDriverSearch = viewMainDriverSearch;
        this.viewMainOfferInfo = viewMainOfferInfo;
        this.viewMainRecent = viewMainRecent;
        this.viewMainService = viewMainService;
        this.viewMapBottom = viewMapBottom;
        this.viewMarkerAddress = viewMarkerAddress;
        this.viewMarkerOrigin = viewMarkerOrigin;
        this.viewMarkerPoint = viewMarkerPoint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Takes a view that is already inflated. If its root is not a RelativeLayout, the cast is
     * reached only after all sixteen lookups succeed, and it fails there with ClassCastException.
     */
    @NonNull
    public static ActivityMainContentBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // Each step sets id first and then looks it up, so when a break leaves the block, id
            // names exactly the failed view. Example: with amc_viewInternet absent, four lookups
            // succeed and the fifth returns null, so the message carries the resource name of
            // amc_viewInternet.
            id = R.id.amc_btnCurrentPosition;
            FloatingActionButton btnCurrentPosition = ViewBindings.findChildViewById(rootView, id);
            if (btnCurrentPosition == null) {
                break missingId;
            }

            id = R.id.amc_btnMenu;
            FloatingActionButton btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.amc_fakeView;
            AppCompatImageView fakeView = ViewBindings.findChildViewById(rootView, id);
            if (fakeView == null) {
                break missingId;
            }

            id = R.id.amc_mapOverlay;
            MapOverlayLayout mapOverlay = ViewBindings.findChildViewById(rootView, id);
            if (mapOverlay == null) {
                break missingId;
            }

            id = R.id.amc_viewInternet;
            MaterialCardView viewInternet = ViewBindings.findChildViewById(rootView, id);
            if (viewInternet == null) {
                break missingId;
            }

            id = R.id.amc_viewLoad;
            // This lookup infers plain View, so no type cast can fail; only a missing ID stops it.
            View viewLoad = ViewBindings.findChildViewById(rootView, id);
            if (viewLoad == null) {
                break missingId;
            }

            id = R.id.amc_viewMainAddress;
            ViewMainAddress viewMainAddress = ViewBindings.findChildViewById(rootView, id);
            if (viewMainAddress == null) {
                break missingId;
            }

            id = R.id.amc_viewMainAddressValidate;
            ViewMainAddressValidate viewMainAddressValidate = ViewBindings.findChildViewById(rootView, id);
            if (viewMainAddressValidate == null) {
                break missingId;
            }

            id = R.id.amc_viewMainDriverSearch;
            ViewMainDriverSearch viewMainDriverSearch = ViewBindings.findChildViewById(rootView, id);
            if (viewMainDriverSearch == null) {
                break missingId;
            }

            id = R.id.amc_viewMainOfferInfo;
            ViewMainOfferInfo viewMainOfferInfo = ViewBindings.findChildViewById(rootView, id);
            if (viewMainOfferInfo == null) {
                break missingId;
            }

            id = R.id.amc_viewMainRecent;
            ViewMainRecent viewMainRecent = ViewBindings.findChildViewById(rootView, id);
            if (viewMainRecent == null) {
                break missingId;
            }

            id = R.id.amc_viewMainService;
            ViewMainService viewMainService = ViewBindings.findChildViewById(rootView, id);
            if (viewMainService == null) {
                break missingId;
            }

            id = R.id.amc_viewMapBottom;
            View viewMapBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewMapBottom == null) {
                break missingId;
            }

            id = R.id.amc_viewMarkerAddress;
            ViewMarkerAddress viewMarkerAddress = ViewBindings.findChildViewById(rootView, id);
            if (viewMarkerAddress == null) {
                break missingId;
            }

            id = R.id.amc_viewMarkerOrigin;
            ViewMarkerOrigin viewMarkerOrigin = ViewBindings.findChildViewById(rootView, id);
            if (viewMarkerOrigin == null) {
                break missingId;
            }

            id = R.id.amc_viewMarkerPoint;
            ViewMarkerPoint viewMarkerPoint = ViewBindings.findChildViewById(rootView, id);
            if (viewMarkerPoint == null) {
                break missingId;
            }

            // All sixteen references are non-null here. Arguments must line up with the
            // constructor's parameters. Several share a type (two FloatingActionButtons and two
            // plain Views), so a swap among them would still compile but store the wrong view in a
            // field.
            return new ActivityMainContentBinding((RelativeLayout) rootView, btnCurrentPosition, btnMenu,
                    fakeView, mapOverlay, viewInternet, viewLoad, viewMainAddress, viewMainAddressValidate,
                    viewMainDriverSearch, viewMainOfferInfo, viewMainRecent, viewMainService, viewMapBottom,
                    viewMarkerAddress, viewMarkerOrigin, viewMarkerPoint);
        }
        // Reachable only via a break. The name is resolved through rootView's Resources, in the
        // form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
