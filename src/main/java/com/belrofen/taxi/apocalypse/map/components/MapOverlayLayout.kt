/*
 * Wraps a Google Map in a FrameLayout and keeps in-memory wrappers for driver cars, route address
 * stops, info bubbles, zone entrance places and a single splice stop, so each server update can be
 * matched against what is already drawn. Most update methods work in the same order: flag stale
 * markers with `remove`, hide the flagged ones, drop them from their list, then create whatever is
 * still missing. Address updates record `origin` and `lastDestination`, and these points later
 * anchor the dashed connectors, the animated route and several camera moves. `bindTo` must run
 * first, because every create and camera method does nothing while `googleMap` is null, and some
 * camera moves also wait for the map-loaded callback. `zonePolygon` switches the map to a zone
 * view with a polygon and entrance markers, and the camera-idle listener then tests the camera
 * target against that polygon.
 */
package com.belrofen.taxi.apocalypse.map.components

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.map.Car3DType
import com.belrofen.taxi.apocalypse.map.CarType
import com.belrofen.taxi.apocalypse.map.getCenterLatLng
import com.belrofen.taxi.apocalypse.map.components.marker.AddressMarker
import com.belrofen.taxi.apocalypse.map.components.marker.InfoMarker
import com.belrofen.taxi.apocalypse.map.components.marker.Marker3DView
import com.belrofen.taxi.apocalypse.map.components.marker.MarkerView
import com.belrofen.taxi.apocalypse.map.components.marker.PlaceMarker

import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse
import nexus.client.logic.model.bean.monitoring.BeanMonitoringResponse
import nexus.client.logic.model.bean.ongoing.common.BeanOngoingAddress
import nexus.client.logic.model.onRouteCurrent
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.model.room.entity.service.RoomServiceDestination
import nexus.client.logic.model.room.entity.service.RoomServiceLocation
import nexus.client.logic.model.room.entity.service.RoomServicePickup
import nexus.client.logic.model.room.entity.service.RoomServiceSpliceService
import nexus.client.logic.model.room.entity.service.RoomServiceType
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters

import pe.com.dorravio.gps.polyline.google.GoogleAnimatePolyline
import pe.com.dorravio.gps.util.NexGoogleMapUtil

import timber.log.Timber

class MapOverlayLayout(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Passed to the address, info and place marker constructors. It stays null until bindTo runs.
     */
    private var activity: Activity? = null
    private var mapFragment: SupportMapFragment? = null
    /**
     * Set only by bindTo. While it is null, every create method returns without adding anything,
     * and every camera call is a null-safe no-op.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Snaps the live driver position onto the route and supplies the starting bearing. When it is
     * null, the snapped position is null and createDriverMarker3D skips creating the driver car.
     */
    private var polylineManager: PolylineManager? = null
    /**
     * Each list is searched with first-match lookups by id or underlying marker. A second wrapper
     * with the same id would never be found, moved or flagged.
     */
    private val driverMarkers3D = mutableListOf<Marker3DView>()
    private val driverMarkers = mutableListOf<MarkerView>()
    private val addressMarkers = mutableListOf<AddressMarker>()
    private val infoMarkers = mutableListOf<InfoMarker>()
    private val placeMarkers = mutableListOf<PlaceMarker>()

    /**
     * Step counter for animateZoom, cycling through 0 → 1 → 2 → 3 and back to 0. It is also reset
     * to 0 by clear and resetAnim.
     */
    private var state = 0
    /**
     * While true, the camera listeners skip onMove, and the idle handling is skipped entirely.
     * onReason still fires.
     */
    private var pauseCallbacks: Boolean = false
    /**
     * Set by selectedPlace so that the next camera-idle event is consumed without consulting
     * places or calling onMoveEnd. The idle listener sets it back to false.
     */
    private var searching: Boolean = false
    /**
     * The pickup point, or the splice finish point, of the current route. clearAllAddressMarkers
     * and clear reset it.
     */
    private var origin: LatLng? = null
    /**
     * The last destination moved or created as the final stop. Used as the camera target and as
     * the start of the destination connector.
     */
    private var lastDestination: LatLng? = null
    /**
     * Read only by resetAnim. clear sets it back to null.
     */
    private var animPath: String? = null
    private var polyline: Polyline? = null
    private var polylineIsAnimated: Boolean = false
    private var polygon: Polygon? = null
    /**
     * A non-null value means zone mode. zonePolygon sets it, clearPlaces and only that method
     * nulls it, and selectedPlace does nothing while it is null.
     */
    private var places: BeanGeoPlacesResponse? = null
    /**
     * At most one animation exists at a time: drawAnimatePolyline and zonePolygon stop it and
     * remove its lines before replacing or dropping it.
     */
    private var animatePolyline: GoogleAnimatePolyline? = null
    /**
     * Dashed connector from origin to the route's last point. drawPolyline redraws it.
     */
    private var originPolyline: Polyline? = null
    /**
     * Dashed connector from lastDestination to the route's last point.
     */
    private var destinationPolyline: Polyline? = null

    /**
     * Held outside addressMarkers, so the address sweep never touches it. It has its own removal
     * step at the end of the reconcile pass.
     */
    private var spliceMarker: AddressMarker? = null
    private var spliceInfoMarker: InfoMarker? = null

    /**
     * Set to true only by the map-loaded callback, and nothing in this class sets it back.
     * centerCamera, moveCameFromRoute and zoomNearPoint skip their camera moves until it is true.
     */
    private var mapIsLoaded: Boolean = false

    /**
     * Reconciles route stop markers with the service data. Pickup and destination markers use the
     * ids "origin - <id>" and "destination - <id>". An existing marker is moved or flagged, and a
     * missing one is created only when its stop is on route. Flagged markers are removed at the
     * end, so anchors set during the pass are kept.
     */
    @Synchronized
    fun createOrUpdateOngoingMarkers(
        pickup: RoomServicePickup?,
        destinations: List<RoomServiceDestination>?,
        splice: RoomServiceSpliceService?
    ) {
        // Stays -1 when the destination list is null or when no destination has onRoute == true.
        var firstRouteIndex = -1

        pickup?.let {
            val marker = getAddressMarker("origin - ${it.id}")
            if (marker != null) {
                // A null onRoute counts as off route, the same as false.
                if (it.onRoute == true) {
                    marker.move(LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0))
                    origin = LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0)
                } else {
                    // The marker is only flagged here, and the sweep below removes it. origin is
                    // cleared at once, so a later splice update can still set it again.
                    marker.remove = true
                    origin = null
                }
            } else {
                // Type 0 together with moveCamera = true makes createAddressMarker record the
                // point as origin.
                if (it.onRoute == true) {
                    createAddressMarker(
                        "origin - ${it.id}",
                        LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0),
                        0, true
                    )
                }
            }
        }

        destinations?.let { destinationList ->
            firstRouteIndex = destinationList.indexOfFirst { it.onRoute == true }
            destinationList.forEachIndexed { index, roomServiceDestination ->
                val marker = getAddressMarker("destination - ${roomServiceDestination.id}")
                if (marker != null) {
                    // This equals `firstRouteIndex == -1 || index >= firstRouteIndex`. Example:
                    // for [A off, B on, C off], firstRouteIndex is 1, so A is flagged while B and
                    // C are moved. lastDestination ends at C, because moves run in list order.
                    // When no destination is on route, every existing marker is moved.
                    if (firstRouteIndex == -1 || firstRouteIndex == index || firstRouteIndex < index) {
                        marker.move(LatLng(roomServiceDestination.latitude ?: 0.0, roomServiceDestination.longitude ?: 0.0))
                        // Overwritten on each move, so after the loop it holds the last moved
                        // destination in list order.
                        lastDestination = LatLng(roomServiceDestination.latitude ?: 0.0, roomServiceDestination.longitude ?: 0.0)
                    } else {
                        marker.remove = true
                    }
                } else {
                    // Creation checks each stop's own onRoute flag, while the move branch above
                    // goes by list position. In the A/B/C example, C is moved if it already has a
                    // marker, but is not created if it has none.
                    if (roomServiceDestination.onRoute == true) {
                        // Finality is decided by list position. Example: with 3 destinations,
                        // index 2 gets type 1 and records lastDestination, while indices 0 and 1
                        // get type 2 and record nothing.
                        val isFinal = index == destinationList.size.minus(1)
                        createAddressMarker(
                            "destination - ${roomServiceDestination.id}",
                            LatLng(roomServiceDestination.latitude ?: 0.0, roomServiceDestination.longitude ?: 0.0),
                            if (isFinal) 1 else 2, true, 1
                        )
                    }
                }
            }

        }

        // The splice address and splice info markers both follow finishLocation. An on-route move
        // sets origin after the pickup branch has run, so the splice finish point wins over the
        // pickup.
        splice?.let {
            val spliceMarker = getSpliceAddressMarker()
            if (spliceMarker != null) {
                if (it.finishLocation?.onRoute == true) {
                    spliceMarker.move(LatLng(it.finishLocation?.latitude ?: 0.0, it.finishLocation?.longitude ?: 0.0))
                    origin = LatLng(it.finishLocation?.latitude ?: 0.0, it.finishLocation?.longitude ?: 0.0)
                } else {
                    spliceMarker.remove = true
                }
            } else {
                if (it.finishLocation?.onRoute == true) {
                    createSpliceAddressMarker(LatLng(splice.finishLocation?.latitude ?: 0.0, splice.finishLocation?.longitude ?: 0.0))
                }
            }

            val spliceInfoMarker = getSpliceInfoMarker()
            if (spliceInfoMarker != null) {
                if (it.finishLocation?.onRoute == true) {
                    spliceInfoMarker.move(LatLng(it.finishLocation?.latitude ?: 0.0, it.finishLocation?.longitude ?: 0.0))
                } else {
                    spliceInfoMarker.remove = true
                }
            } else {
                if (it.finishLocation?.onRoute == true) {
                    createSpliceInfoMarker(LatLng(
                        splice.finishLocation?.latitude ?: 0.0, splice.finishLocation?.longitude ?: 0.0))
                    Timber.e("create info")
                }
            }
        } ?: kotlin.run {
            clearAllSpliceAddressMarkers()
            clearAllSpliceInfoMarkers()
        }

        // Each flagged marker is removed from the map first, and only then are all flagged entries
        // dropped from the list. Dropping first would lose the references before they are hidden.
        addressMarkers.forEach {
            if (it.remove) {
                removeAddressMarkerAndHide(it)
            }
        }
        addressMarkers.removeAll { it.remove }
        // The field is nulled after removal, so the next pass sees no splice marker and creates a
        // fresh one when needed.
        spliceMarker?.let {
            if (it.remove) {
                removeSpliceAddressMarkerAndHide(it)
                spliceMarker = null
            }
        }
        spliceInfoMarker?.let {
            if (it.remove) {
                removeSpliceInfoMarkerAndHide(it)
                spliceInfoMarker = null
            }
        }
    }

    /**
     * Live-position update for the single car with id "driver". Any other 3D car is flagged and
     * removed. A car dropped by the jump check is recreated at the end of this call with the
     * reported bearing and no polylineManager.
     */
    @Synchronized
    fun createOrUpdateOngoingMarkers(location: RoomServiceLocation, type: RoomServiceType?, background: Boolean, onBackground: () -> Unit) {
        // Iterates over a snapshot, so the list can be changed in the sweep without touching the
        // loop.
        for (marker in driverMarkers3D.toList()) {
            if (marker.id == "driver") {

                // The provider string is empty because these Location objects are used only for
                // distanceTo.
                val currentLocation = Location("").apply {
                    latitude = marker.coordinateOnMap.latitude
                    longitude = marker.coordinateOnMap.longitude
                }
                val newLocation = Location("").apply {
                    latitude = location.latitude ?: 0.0
                    longitude = location.longitude ?: 0.0
                }

                // A background jump longer than Parameters.getMaxDistancePoint() meters drops the
                // marker rather than animating it across the gap. The block below then recreates
                // it at the new position with the reported bearing. onBackground runs on every
                // background update, before the distance check.
                if (background) {
                    onBackground()
                    val meters = currentLocation.distanceTo(newLocation)
                    if (meters > Parameters.getMaxDistancePoint()) {
                        marker.remove = true
                        continue
                    }
                }
                // The car type is re-resolved on every update, so a change of service type also
                // changes the model of an existing car.
                val carType = resolveCarType(type)
                marker.changeCarType(carType)
                marker.onNewPosition(LatLng(location.latitude ?: 0.0, location.longitude ?: 0.0))
            } else {
                marker.remove = true
            }
        }
        driverMarkers3D.forEach {
            if (it.remove) {
                removeDriverMarker3DAndHide(it)
            }
        }
        driverMarkers3D.removeAll { it.remove }

        // Also covers the first call, when no car exists yet.
        if (!getDriverMarker3D("driver")) {
            val position = LatLng(location.latitude ?: 0.0, location.longitude ?: 0.0)
            // A missing bearing starts the car facing 0.
            val angle = location.bearing?.toDouble() ?: 0.0
            val carType = resolveCarType(type)
            createDriverMarker3D("driver", position, angle, carType, null)
        }
    }

    /**
     * Route-snapped update. The driver position is projected onto the polyline through
     * polylineManager. With no manager, the point passed to moveDirectlyTo is null, and no car is
     * created.
     */
    @Synchronized
    fun createOrUpdateOngoingMarkers(
        location: RoomServiceLocation,
        type: RoomServiceType?
    ) {
        for (marker in driverMarkers3D.toList()) {
            if (marker.id == "driver") {
                val carType = resolveCarType(type)
                marker.changeCarType(carType)
                val point = polylineManager?.moveDirectlyToClosestPointOnPolyline(location)
                marker.moveDirectlyTo(point)
            } else {
                marker.remove = true
            }
        }
        driverMarkers3D.forEach {
            if (it.remove) {
                removeDriverMarker3DAndHide(it)
            }
        }
        driverMarkers3D.removeAll { it.remove }

        if (!getDriverMarker3D("driver")) {
            // This is null when polylineManager is null, and createDriverMarker3D then skips
            // creation.
            val position = polylineManager?.moveDirectlyToClosestPointOnPolyline(location)
            val angle = polylineManager?.calculateInitialBearing() ?: 0.0
            val carType = resolveCarType(type)
            createDriverMarker3D("driver", position, angle, carType, polylineManager)
        }
    }

    /**
     * Animated update. An existing driver car is moved along the polyline from `index`, and
     * `location` is used only when the car has to be created.
     */
    @Synchronized
    fun createOrUpdateOngoingMarkers(
        location: RoomServiceLocation,
        type: RoomServiceType?,
        index: Int?
    ) {
        for (marker in driverMarkers3D.toList()) {
            if (marker.id == "driver") {
                val carType = resolveCarType(type)
                marker.changeCarType(carType)

                // The duration is the pull interval times 1000, so an interval of 5 passes 5000.
                marker.animateThroughPolyline(
                    index,
                    Parameters.getMobileTimePullServiceOnGoingDirections() * 1000
                )
            } else {
                marker.remove = true
            }
        }
        driverMarkers3D.forEach {
            if (it.remove) {
                removeDriverMarker3DAndHide(it)
            }
        }
        driverMarkers3D.removeAll { it.remove }

        if (!getDriverMarker3D("driver")) {
            val position = polylineManager?.moveDirectlyToClosestPointOnPolyline(location)
            val angle = polylineManager?.calculateInitialBearing() ?: 0.0
            val carType = resolveCarType(type)
            createDriverMarker3D("driver", position, angle, carType, polylineManager)
        }
    }

    /**
     * Resolves the car model: type id 1 gives Black. Type id 4 gives the downloaded image when
     * onlineImage is on and an image is stored, otherwise Red. Any other id, or a null type, gives
     * Red.
     */
    private fun resolveCarType(type: RoomServiceType?): Car3DType {
        return if (type?.id == 1) Car3DType.Black
        else if (ClientPreferences.onlineImage == true && type?.id == 4) {
            val image = ClientPreferences.onlineMarkerImage
            if (image != null) Car3DType.Downloaded(image)
            else Car3DType.Red
        } else Car3DType.Red
    }

    /**
     * The wrapper is added to the list before add, so lookups during the same pass find it.
     */
    private fun addAddressMarkerAndShow(marker: AddressMarker) {
        addressMarkers.add(marker)
        marker.add()
    }

    private fun addDriverMarker3DAndShow(marker: Marker3DView) {
        driverMarkers3D.add(marker)
        marker.show()
    }

    private fun addDriverMarkerAndShow(marker: MarkerView) {
        driverMarkers.add(marker)
        marker.show()
    }

    private fun addInfoMarkerAndShow(marker: InfoMarker) {
        infoMarkers.add(marker)
        marker.add(true)
    }

    private fun addPlaceMarkerAndShow(marker: PlaceMarker) {
        placeMarkers.add(marker)
        marker.add()
    }

    /**
     * The field is replaced without removing an earlier marker. The reconcile pass creates a
     * splice marker only after getSpliceAddressMarker returns null.
     */
    private fun addSpliceAddressMarkerAndShow(marker: AddressMarker) {
        spliceMarker = marker
        marker.add()
    }

    private fun addSpliceInfoMarkerAndShow(marker: InfoMarker) {
        spliceInfoMarker = marker
        marker.add(false)
    }

    /**
     * The default zoom is read when the call is made, so the current zoom is kept. Unlike
     * centerCamera, it does not wait for mapIsLoaded, and any exception from the camera call is
     * printed instead of thrown.
     */
    private fun animateCenterCamera(latLng: LatLng, zoom: Float = getZoom()) {
        val cameraPosition = CameraPosition.Builder().target(latLng).zoom(zoom).build()
        try {
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Stores the map references, applies the style and UI limits, and registers every camera,
     * marker and load listener. Call it before any other method. Calling it again replaces the
     * previous listeners, because GoogleMap keeps one listener of each kind.
     */
    @SuppressLint("PotentialBehaviorOverride")
    fun bindTo(
        activity: Activity,
        supportMapFragment: SupportMapFragment,
        googleMap: GoogleMap,
        polylineManager: PolylineManager?,
        onMove: () -> Unit,
        onMoveEnd: (LatLng) -> Unit,
        onReason: (Int) -> Unit,
        onMarkerClick: (InfoMarker) -> Unit,
        onSelectedWheel: (Int) -> Unit,
        onLoadPlaces: (Boolean) -> Unit,
        onPlaceConsult: (LatLng?) -> Unit,
        onMapLoaded: () -> Unit
    ) {
        this.activity = activity
        this.mapFragment = supportMapFragment
        this.googleMap = googleMap
        this.polylineManager = polylineManager
        // Clears any padding left by drawAnimatePolyline.
        this.googleMap?.setPadding(0, 0, 0, 0)

        this.googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.uber_style))

        // onReason fires for every camera start. onMove fires only when callbacks are not paused
        // and no place selection is in progress.
        this.googleMap?.setOnCameraMoveStartedListener { reason ->
            onReason(reason)
            if (!pauseCallbacks && !searching) {
                onMove()
            }
        }

        // Anchors are refreshed on every camera frame, even while callbacks are paused, so the
        // info bubbles follow the map.
        this.googleMap?.setOnCameraMoveListener {
            refreshMarkers()
            if (!pauseCallbacks) {
                onMove()
            }
        }

        this.googleMap?.setOnCameraIdleListener {
            if (!pauseCallbacks) {
                if (searching) {
                    // Consumes exactly one idle event after selectedPlace. onMoveEnd is skipped
                    // for that event too.
                    searching = false
                    return@setOnCameraIdleListener
                }
                // With no zone loaded, consult at the camera target. With a zone polygon, a failed
                // PolyUtil.containsLocation check against its points consults with null, and a passing check
                // calls onLoadPlaces(false).
                if (places == null) {
                    // `googleMap` here is the non-null bindTo parameter, not the nullable field.
                    onPlaceConsult(googleMap.cameraPosition.target)
                } else if (polygon != null) {
                    if (!PolyUtil.containsLocation(googleMap.cameraPosition.target, polygon!!.points, true)) {
                        onPlaceConsult(null)
                    } else {
                        onLoadPlaces(false)
                    }
                } else {
                    onPlaceConsult(googleMap.cameraPosition.target)
                }
                // Reached on every idle event that is not paused and not consumed by the search
                // flag, after the place handling.
                onMoveEnd(googleMap.cameraPosition.target)
            }
        }
        // Markers tagged 123 go to selectedPlace. Any other marker is matched against infoMarkers.
        // Returning true consumes the click, so the map's default info window and centering never
        // run.
        this.googleMap?.setOnMarkerClickListener { marker ->
            if (marker.tag == 123) {
                selectedPlace(marker, onSelectedWheel)
            } else {
                getInfoMarker(marker)?.let {
                    onMarkerClick(it)
                }
            }
            true
        }

        // Lets the camera methods that check mapIsLoaded start working.
        this.googleMap?.setOnMapLoadedCallback {
            mapIsLoaded = true
            onMapLoaded()
        }

        this.googleMap?.uiSettings?.isScrollGesturesEnabledDuringRotateOrZoom = true
        this.googleMap?.uiSettings?.isCompassEnabled = false
        this.googleMap?.uiSettings?.isTiltGesturesEnabled = false
        this.googleMap?.uiSettings?.isMapToolbarEnabled = false
        this.googleMap?.uiSettings?.isRotateGesturesEnabled = false
        this.googleMap?.isBuildingsEnabled = false
        // Zoom gestures and camera updates are clamped to levels 3 through 20.
        this.googleMap?.setMaxZoomPreference(20f)
        this.googleMap?.setMinZoomPreference(3f)
    }

    /**
     * Unlike the removal of a single marker, this also resets both route anchors, so the
     * connectors and camera targets drawn afterwards start empty.
     */
    private fun clearAllAddressMarkers() {
        addressMarkers.forEach {
            removeAddressMarkerAndHide(it)
        }
        addressMarkers.clear()
        origin = null
        lastDestination = null
    }

    private fun clearAllInfoMarkers() {
        infoMarkers.forEach {
            removeInfoMarkerAndHide(it)
        }
        infoMarkers.clear()
    }

    private fun clearAllPlaceMarkers() {
        placeMarkers.forEach {
            removePlaceMarkerAndHide(it)
        }
        placeMarkers.clear()
    }

    /**
     * Null-safe, so it can run when no splice marker exists.
     */
    private fun clearAllSpliceAddressMarkers() {
        removeSpliceAddressMarkerAndHide(spliceMarker)
        spliceMarker = null
    }

    private fun clearAllSpliceInfoMarkers() {
        removeSpliceInfoMarkerAndHide(spliceInfoMarker)
        spliceInfoMarker = null
    }

    /**
     * A (0,0) position stands for missing coordinates, because callers turn nulls into 0.0, so
     * nothing is created for it. moveCamera only decides whether the point is recorded as origin
     * (type 0) or lastDestination (type 1), and no camera moves here. Type 2 is never recorded.
     * Each marker inflates its own view.
     */
    private fun createAddressMarker(id: String, latLng: LatLng, type: Int, moveCamera: Boolean, flow: Int = 0) {
        if (latLng != LatLng(0.0, 0.0) && googleMap != null) {
            val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.marker_directions, null)
            val marker = AddressMarker(id, activity, googleMap!!, latLng, view, false)
            marker.changeType(type, flow)
            addAddressMarkerAndShow(marker)

            if (moveCamera) {
                // 0 = origin, 1 = final destination
                when (type) {
                    0 -> origin = latLng
                    1 -> lastDestination = latLng
                }
            }
        }
    }

    private fun createDriverMarker(id: String, latLng: LatLng, angle: Int, type: CarType, draw: Boolean) {
        val map = googleMap
        if (map != null) {
            addDriverMarkerAndShow(MarkerView(id, context, latLng, map, angle, draw, false, type))
        }
    }

    /**
     * A null position, from a missing polylineManager, means no car is created.
     */
    private fun createDriverMarker3D(id: String, latLng: LatLng?, angle: Double, type: Car3DType, polylineManager: PolylineManager?) {
        val map = googleMap
        if (map != null && latLng != null) {
            val marker = Marker3DView(id, context, latLng, map, polylineManager, angle, false, type)
            marker.changeCarType(type)
            addDriverMarker3DAndShow(marker)
        }
    }

    /**
     * The numeric id becomes the wrapper's string id, and the info marker receives the full
     * address list.
     */
    private fun createInfoMarker(id: Int, locations: List<BeanCoordinate>, latLng: LatLng, type: Int) {
        if (latLng != LatLng(0.0, 0.0) && googleMap != null) {
            val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.marker_info, null)
            val marker = InfoMarker("$id", locations, activity, googleMap!!, latLng, view, true)
            marker.changeType(type)
            addInfoMarkerAndShow(marker)
        }
    }

    private fun createPlaceMarker(id: Int, latLng: LatLng) {
        if (latLng != LatLng(0.0, 0.0) && googleMap != null) {
            val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.marker_place, null)
            val marker = PlaceMarker(id, activity, googleMap!!, latLng, view, true)

            addPlaceMarkerAndShow(marker)
        }
    }

    /**
     * Uses the fixed id "splice" with type 1 and flow 1.
     */
    private fun createSpliceAddressMarker(latLng: LatLng) {
        if (latLng != LatLng(0.0, 0.0) && googleMap != null) {
            val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.marker_directions, null)
            val marker = AddressMarker("splice", activity, googleMap!!, latLng, view, false)
            marker.changeType(1, 1)
            marker.splice()
            addSpliceAddressMarkerAndShow(marker)
        }
    }

    /**
     * Uses the fixed id "spliceInfo" and an empty location list.
     */
    private fun createSpliceInfoMarker(latLng: LatLng) {
        if (latLng != LatLng(0.0, 0.0) && googleMap != null) {
            val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.marker_info, null)
            val marker = InfoMarker("spliceInfo", emptyList(), activity, googleMap!!, latLng, view, false)
            marker.changeType(0, 1)
            addSpliceInfoMarkerAndShow(marker)
        }
    }

    private fun getAddressMarker(id: String): AddressMarker? {
        return addressMarkers.firstOrNull { it.id == id }
    }

    /**
     * Returns whether the car exists, not the car itself.
     */
    private fun getDriverMarker(id: String): Boolean {
        return driverMarkers.find { it.id == id } != null
    }

    private fun getDriverMarker3D(id: String): Boolean {
        return driverMarkers3D.find { it.id == id } != null
    }

    /**
     * Matches by the underlying map marker, which is what the click listener receives.
     */
    private fun getInfoMarker(id: Marker): InfoMarker? {
        return infoMarkers.firstOrNull { it.marker == id }
    }

    private fun getPlaceMarker(id: Int): PlaceMarker? {
        return placeMarkers.firstOrNull { it.id == id }
    }

    private fun getSpliceAddressMarker(): AddressMarker? {
        return spliceMarker
    }

    private fun getSpliceInfoMarker(): InfoMarker? {
        return spliceInfoMarker
    }

    /**
     * Falls back to 0 when there is no map.
     */
    private fun getZoom(): Float {
        return googleMap?.cameraPosition?.zoom ?: 0f
    }

    /**
     * Fits the whole decoded route on screen. Padding is 20% of the shorter screen side, so a
     * 1080×2340 screen gives 216 px. Nothing happens for a null or empty path, or before the map
     * has loaded.
     */
    private fun moveCameFromRoute(overviewPolyline: String?) {
        if (!overviewPolyline.isNullOrEmpty()) {
            val points = PolyUtil.decode(overviewPolyline)
            val boundsBuilder = LatLngBounds.Builder()
            for (point in points) {
                boundsBuilder.include(point)
            }

            val width = resources.displayMetrics.widthPixels
            val height = resources.displayMetrics.heightPixels
            val padding = (Math.min(width, height) * 0.20).toInt() // offset from edges of the map 20% of screen

            val bounds = boundsBuilder.build()
            if (mapIsLoaded) {
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)

                googleMap?.animateCamera(cameraUpdate)
            }
        }
    }

    /**
     * Zoom 17 is a close street view. Nothing happens while lastDestination is null.
     */
    private fun moveCameraFromLastDestination() {
        lastDestination?.let {
            animateCenterCamera(it, 17f)
        }
    }

    /**
     * Removes a single address marker. The origin and lastDestination anchors are left as they
     * are, so the anchors set by the markers that were kept survive the reconcile pass.
     */
    private fun removeAddressMarkerAndHide(marker: AddressMarker) {
        marker.remove()
    }

    private fun removeDriverMarker3DAndHide(marker: Marker3DView) {
        marker.hide()
    }

    private fun removeDriverMarkerAndHide(marker: MarkerView) {
        marker.hide()
    }

    private fun removeInfoMarkerAndHide(marker: InfoMarker) {
        marker.remove()
    }

    private fun removePlaceMarkerAndHide(marker: PlaceMarker) {
        marker.remove()
    }

    private fun removeSpliceAddressMarkerAndHide(marker: AddressMarker?) {
        marker?.remove()
    }

    private fun removeSpliceInfoMarkerAndHide(marker: InfoMarker?) {
        marker?.remove()
    }

    /**
     * Compares positions with exact equality. Selected coordinates are copied from marker
     * positions, so the selected entrance gets icon 1 and every other entrance gets icon 0.
     */
    private fun selectedMarker(coordinate: BeanCoordinate) {
        val coordinateMarker = LatLng(coordinate.latitude ?: 0.0, coordinate.longitude ?: 0.0)

        placeMarkers.forEach {
            if (it.marker?.position?.latitude == coordinateMarker.latitude && it.marker?.position?.longitude == coordinateMarker.longitude) {
                it.setIcon(1)
            } else {
                it.setIcon(0)
            }
        }
    }

    /**
     * Finds the entrance marker nearest the camera target, animates to it over 300 ms and returns
     * its coordinate. It returns null before the map has loaded.
     */
    private fun zoomNearPoint(): BeanCoordinate? {
        val close = Location("LOCATION_MAP").apply {
            latitude = googleMap?.cameraPosition?.target?.latitude ?: 0.0
            longitude = googleMap?.cameraPosition?.target?.longitude ?: 0.0
        }
        val near = Location("NEAR_MARKER")

        if (placeMarkers.size == 1) {
            val marker = placeMarkers[0]
            near.latitude = marker.marker?.position?.latitude ?: 0.0
            near.longitude = marker.marker?.position?.longitude ?: 0.0
            near.provider = marker.marker?.snippet ?: null
            return null
        } else {
            // -1 marks "no candidate yet", so the first marker is always taken. Example: distances
            // 120, 80 and 200 m select the 80 m marker.
            var minDistance = -1f

            for (value in placeMarkers) {
                val locationMarker = Location("MARKERS").apply {
                    latitude = value.marker?.position?.latitude ?: 0.0
                    longitude = value.marker?.position?.longitude ?: 0.0
                }
                val distance = close.distanceTo(locationMarker)

                if (minDistance < 0 || distance < minDistance) {
                    near.latitude = value.marker?.position?.latitude ?: 0.0
                    near.longitude = value.marker?.position?.longitude ?: 0.0
                    near.provider = value.marker?.snippet ?: null
                    minDistance = distance
                }
            }
        }

        val latLng = LatLng(near.latitude, near.longitude)
        // computeArea returns the polygon area in square metres. Example: 150000 m² is above
        // 99999, so the zoom is 16; a smaller zone gets 17.
        val distance = SphericalUtil.computeArea(polygon?.points)
        val zoom = if (distance > 99999.0) 16f else 17f
        val camera = CameraPosition.Builder().target(latLng).zoom(zoom)

        if (mapIsLoaded) {
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(camera.build()), 300, null)
            return BeanCoordinate(latitude = near.latitude, longitude = near.longitude)
        }
        return null
    }

    /**
     * Each call advances one step: origin at zoom 17, then the whole route, then the last
     * destination at zoom 17, then the whole route again, and back to step 0. Steps without an
     * anchor or a path only advance the counter.
     */
    fun animateZoom(path: String?) {
        when (state) {
            0 -> {
                moveCameraFromOrigin()
                state++
            }
            1 -> {
                moveCameFromRoute(path)
                state++
            }
            2 -> {
                moveCameraFromLastDestination()
                state++
            }
            else -> {
                moveCameFromRoute(path)
                state = 0
            }
        }
    }

    /**
     * Jumps without animation, and only after the map has loaded. The default zoom keeps the
     * current level.
     */
    fun centerCamera(latLng: LatLng, zoom: Float = getZoom()) {
        val cameraPosition = CameraPosition.Builder().target(latLng).zoom(zoom).build()
        if (mapIsLoaded) {
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    /**
     * Marker wrappers are removed first, then the state is reset, and googleMap.clear wipes
     * everything still drawn, including the polygon and the connectors. places is left as it is:
     * with polygon now null, the idle listener falls through to consulting at the camera target.
     */
    fun clear() {
        clearAllDriverMarkers()
        clearAllAddressMarkers()
        clearAllSpliceAddressMarkers()
        clearAllInfoMarkers()
        clearAllSpliceInfoMarkers()
        clearAllPlaceMarkers()
        state = 0
        origin = null
        lastDestination = null
        animPath = null
        polyline = null
        polygon = null
        animatePolyline?.stop()
        animatePolyline?.removePolylines()
        animatePolyline = null
        originPolyline = null
        destinationPolyline = null
        googleMap?.clear()
        polylineManager?.clearPolyline()
    }

    /**
     * Each car is hidden first, and then both lists are emptied.
     */
    fun clearAllDriverMarkers() {
        driverMarkers3D.forEach { removeDriverMarker3DAndHide(it) }
        driverMarkers.forEach { removeDriverMarkerAndHide(it) }
        driverMarkers3D.clear()
        driverMarkers.clear()
    }

    /**
     * Leaves zone mode. Afterwards the idle listener always consults at the camera target, and
     * selectedPlace does nothing.
     */
    fun clearPlaces() {
        polygon?.remove()
        polygon = null
        places = null
        clearAllPlaceMarkers()
    }

    /**
     * Reconciles one 3D car per monitored driver, keyed by driverId. Cars whose driver is missing
     * from the list are removed. A car that jumps more than 250 m is removed and then recreated at
     * the new position with the reported bearing. Example: a car 300 m from its new fix is redrawn
     * there instead of being animated.
     */
    @Synchronized
    fun createOrUpdateMonitoringDriverMarkers(monitoring: List<BeanMonitoringResponse>, serviceType: Int?) {
        for (marker in driverMarkers3D.toList()) {
            val monitoringObject = monitoring.firstOrNull { it.driverId == marker.id }

            if (monitoringObject != null) {
                val currentLocation = Location("").apply {
                    latitude = marker.coordinateOnMap.latitude
                    longitude = marker.coordinateOnMap.longitude
                }
                val newLocation = Location("").apply {
                    latitude = monitoringObject.latitude ?: 0.0
                    longitude = monitoringObject.longitude ?: 0.0
                }

                val meters = currentLocation.distanceTo(newLocation)
                if (meters > 250f) {
                    marker.remove = true
                    continue
                }

                val carType = resolveMonitoringCarType(serviceType)
                marker.changeCarType(carType)
                marker.onNewPosition(LatLng(monitoringObject.latitude ?: 0.0, monitoringObject.longitude ?: 0.0))
            } else {
                marker.remove = true
            }
        }

        driverMarkers3D.forEach {
            if (it.remove) {
                removeDriverMarker3DAndHide(it)
            }
        }
        driverMarkers3D.removeAll { it.remove }

        monitoring.forEach {
            // A null driverId becomes "". The first such entry creates the "" car, and any later
            // ones find it and are skipped.
            if (!getDriverMarker3D(it.driverId ?: "")) {
                val position = LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0)
                val angle = it.bearing?.toDouble() ?: 0.0
                val carType = resolveMonitoringCarType(serviceType)
                createDriverMarker3D(it.driverId ?: "", position, angle, carType, null)
            }
        }
    }

    /**
     * Same as resolveCarType, except that a null service type gets the same treatment as 4.
     */
    private fun resolveMonitoringCarType(serviceType: Int?): Car3DType {
        return if (serviceType == 1) Car3DType.Black
        else if (ClientPreferences.onlineImage == true && (serviceType == 4 || serviceType == null)) {
            val image = ClientPreferences.onlineMarkerImage
            if (image != null) Car3DType.Downloaded(image)
            else Car3DType.Red
        } else Car3DType.Red
    }

    /**
     * Adds markers for the offer stops, with the origin first and the destinations after it, using
     * ids "0", "1" and so on. An id that already exists is skipped completely, with no move and no
     * info marker. Types go by position: origin + 2 destinations gives 0, 2, 1. A single address
     * gets type 0 and one info marker.
     */
    fun createOrUpdateOfferAddressMarker(origin: BeanCoordinate?, destinations: Array<BeanCoordinate>?, info: Boolean) {
        val addresses = mutableListOf<BeanCoordinate>()
        origin?.let { addresses.add(it) }
        destinations?.let { addresses.addAll(it) }

        addresses.forEachIndexed { index, coordinate ->
            if (getAddressMarker("$index") != null) {
                return@forEachIndexed
            } else {
                createAddressMarker("$index", LatLng(
                    coordinate.latitude ?: 0.0,
                    coordinate.longitude ?: 0.0),
                    if (index == 0) 0 else if (index == addresses.size - 1) 1 else 2, true)
            }

            if (info) {
                // Info bubbles go only on the first and last stops, and the index doubles as the
                // info type.
                if (index == 0 || index == addresses.size  - 1) {
                    createInfoMarker(
                        index, addresses,
                        LatLng(coordinate.latitude ?: 0.0, coordinate.longitude ?: 0.0), index
                    )
                }
            }
        }
    }

    /**
     * Same add-only pass as createOrUpdateOfferAddressMarker, but with no info bubbles.
     */
    fun createOrUpdateSearchOfferAddressMarker(origin: BeanOngoingAddress?, destinations: List<BeanOngoingAddress>?) {
        val addresses = arrayListOf<BeanOngoingAddress>()

        origin?.let { addresses.add(it) }
        destinations?.let { addresses.addAll(it) }

        addresses.forEachIndexed { index, coordinate ->
            if (getAddressMarker("$index") != null) {
                return@forEachIndexed
            } else {
                createAddressMarker("$index", LatLng(
                    coordinate.latitude ?: 0.0,
                    coordinate.longitude ?: 0.0),
                    if (index == 0) 0 else if (index == addresses.size - 1) 1 else 2, true)
            }
        }
    }

    /**
     * Returns quietly when there is no map or the path is empty. Any exception inside is
     * logged and not rethrown. The old animation is stopped and its lines removed before it is replaced, so two
     * animations never draw at once.
     */
    fun drawAnimatePolyline(path: String, zoom: Boolean) {
        try {
            val googleMap = googleMap ?: return

            if (path.isEmpty()) return

            val colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
            val poly = PolyUtil.decode(path)

            animatePolyline?.stop()
            animatePolyline?.removePolylines()
            animatePolyline = GoogleAnimatePolyline(
                googleMap,
                listOf(origin ?: poly.first(), poly.first()),
                listOf(lastDestination ?: poly.last(), poly.last())
            )
            animatePolyline?.setPoints(poly)
            animatePolyline?.setColor(colorPrimary)
            animatePolyline?.setWidth(8F)
            animatePolyline?.start()

            if (zoom) {

                // Despite the names, these are the first and last decoded route points. meters is
                // the straight-line distance between them.
                val locationLastDriver = Location("").apply {
                    latitude = poly.first().latitude
                    longitude = poly.first().longitude
                }
                val locationFirstDestination = Location("").apply {
                    latitude = poly.last().latitude
                    longitude = poly.last().longitude
                }
                val meters = locationLastDriver.distanceTo(locationFirstDestination)

                val boundsBuilder = LatLngBounds.Builder()
                for (point in poly) {
                    boundsBuilder.include(point)
                }
                val bounds = boundsBuilder.build()
                val padding: Int
                val width = resources.displayMetrics.widthPixels
                val height = resources.displayMetrics.heightPixels
                // Integer division by 5: a 1080 px short side gives 216 px.
                padding = (minOf(width, height)/5) // offset from edges of the map 20% of screen

                //MARGIN
                val margin = 56
                // This 56 px padding stays in place until resetPadding or bindTo resets it to 0.
                googleMap.setPadding(margin, margin, margin, margin)

                // The bounds are fitted when the route ends are more than 500 m apart or the
                // bounds diagonal is over 300 m. Otherwise the camera centres on the midpoint of
                // the ends at 16.5. Example: ends 200 m apart with a 250 m diagonal give the
                // midpoint view. On a screen with either side at or under 200 px, it centres on
                // the bounds at 14.
                val isSmallBounds = meters > 500 || SphericalUtil.computeDistanceBetween(bounds.northeast, bounds.southwest) > 300
                val isTooLargeBounds = width <= 200 || height <= 200

                if (isSmallBounds) {
                    if (isTooLargeBounds) {
                        animateCenterCamera(bounds.getCenterLatLng(), 14f)
                    } else {
                        try {
                            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                            googleMap.animateCamera(cameraUpdate)
                        } catch (exception: Exception) {
                            // If the bounds update throws, it falls back to centering on the
                            // bounds at zoom 14.
                            animateCenterCamera(bounds.getCenterLatLng(), 14f)
                        }
                    }
                } else {
                    val startDriver = LatLng(locationLastDriver.latitude, locationLastDriver.longitude)
                    val endDriver = poly.last()

                    animateCenterCamera(with(NexGoogleMapUtil) { startDriver.midpoint(endDriver) }, 16.5f)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Draws dashed connectors from origin and from lastDestination to the route's last point, then
     * redraws the route as a geodesic line. A null or empty path or a missing map removes all three.
     */
    fun drawPolyline(path: String?) {
        googleMap?.let { googleMap ->
            if (!path.isNullOrEmpty()) {
                val colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)

                val poly = PolyUtil.decode(path)

                // The old connector is removed before any redraw, so at most one exists at a time.
                originPolyline?.remove()
                origin?.let {
                    // Dashes and gaps are 6 px each, and the width is 8 px like the route line.
                    originPolyline = googleMap.addPolyline(PolylineOptions().add(it, poly.last()).width(8f).color(colorPrimary).pattern(listOf(Dash(6f), Gap(6f))))
                }

                destinationPolyline?.remove()
                lastDestination?.let {
                    destinationPolyline = googleMap.addPolyline(PolylineOptions().add(it, poly.last()).width(8f).color(colorPrimary).pattern(listOf(
                        Dash(6f), Gap(6f))))
                }

                val polylineOptions = PolylineOptions().width(8f).color(colorPrimary).geodesic(true)
                for (c in poly) {
                    polylineOptions.add(c)
                }
                // The old route line is removed before the new one is added.
                polyline?.remove()
                polyline = googleMap.addPolyline(polylineOptions)
            } else {

                originPolyline?.remove()
                destinationPolyline?.remove()
                polyline?.remove()
                polyline = null

            }
        } ?: kotlin.run {
            originPolyline?.remove()
            destinationPolyline?.remove()
            polyline?.remove()
            polyline = null

        }
    }

    fun getGeoPlaces(): BeanGeoPlacesResponse? {
        return places
    }

    fun getPolygon(): Polygon? {
        return polygon
    }

    /**
     * Frames the camera on the route. With no stored service, it works from the path alone. With a
     * service and a non-empty path, it does the same. With an empty path, it centres between the
     * driver and the current on-route stop. Any exception is printed and not rethrown.
     */
    fun mapZoomPath(path: String?) {
        try {
            val googleMap = googleMap ?: return

            val service = NexusDao.getService() ?: run {
                val poly = PolyUtil.decode(path)

                val locationLastDriver = Location("").apply {
                    latitude = poly.first().latitude
                    longitude = poly.first().longitude
                }

                val locationFirstDestination = Location("").apply {
                    latitude = poly.last().latitude
                    longitude = poly.last().longitude
                }

                val meters = locationLastDriver.distanceTo(locationFirstDestination)

                // Route ends more than 500 m apart are fitted with 20% padding. Closer ends centre
                // on their midpoint at 16.5. Example: ends 800 m apart fit the whole route.
                if (meters > 500) {
                    val boundsBuilder = LatLngBounds.Builder()
                    for (point in poly) {
                        boundsBuilder.include(point)
                    }

                    val padding: Int
                    val width = resources.displayMetrics.widthPixels
                    val height = resources.displayMetrics.heightPixels
                    padding = (minOf(width, height)/5) //offset from edges of the map 20% of screen

                    val bounds = boundsBuilder.build()
                    try {
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                        googleMap.animateCamera(cameraUpdate)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else {
                    val startDriver = LatLng(locationLastDriver.latitude, locationLastDriver.longitude)
                    val endDriver = poly.last()

                    animateCenterCamera(with(NexGoogleMapUtil) { startDriver.midpoint(endDriver) }, 16.5f)
                }
                // Ends the call here, so the service-based branch below runs only when a service
                // exists.
                return
            }
            if (path != null && path.isNotEmpty()) {
                val poly = PolyUtil.decode(path)

                val locationLastDriver = Location("").apply {
                    latitude = poly.first().latitude
                    longitude = poly.first().longitude
                }

                val locationFirstDestination = Location("").apply {
                    latitude = poly.last().latitude
                    longitude = poly.last().longitude
                }

                val meters = locationLastDriver.distanceTo(locationFirstDestination)

                if (meters > 500) {
                    val boundsBuilder = LatLngBounds.Builder()
                    for (point in poly) {
                        boundsBuilder.include(point)
                    }

                    val padding: Int
                    val width = resources.displayMetrics.widthPixels
                    val height = resources.displayMetrics.heightPixels
                    padding = (minOf(width, height)/5) //offset from edges of the map 20% of screen

                    val bounds = boundsBuilder.build()
                    try {
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                        googleMap.animateCamera(cameraUpdate)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else {
                    val startDriver = LatLng(locationLastDriver.latitude, locationLastDriver.longitude)
                    val endDriver = poly.last()

                    animateCenterCamera(with(NexGoogleMapUtil) { startDriver.midpoint(endDriver) }, 16.5f)
                }
            } else {
                // A missing driver location becomes (0,0).
                val locationDriver = LatLng(service.location?.latitude ?: 0.0, service.location?.longitude ?: 0.0)
                val locationOnRoute = service.onRouteCurrent()
                // A missing on-route point, or one at (0,0), counts as no target, so the camera
                // centres on the driver alone.
                if (locationOnRoute == null || (locationOnRoute.latitude == 0.0 && locationOnRoute.longitude == 0.0)) {
                    animateCenterCamera(locationDriver, zoom = 16.5f)
                } else {
                    val currentOnRoute = LatLng(locationOnRoute?.latitude ?: 0.0, locationOnRoute?.longitude ?: 0.0)

                    animateCenterCamera(with(NexGoogleMapUtil) { locationDriver.midpoint(currentOnRoute) }, 16.5f)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Zoom 17. Nothing happens while origin is null.
     */
    fun moveCameraFromOrigin() {
        origin?.let {
            animateCenterCamera(it, 17f)
        }
    }

    /**
     * Scroll and zoom gestures are always switched together.
     */
    fun moveMap(move: Boolean) {
        try {
            googleMap?.uiSettings?.isScrollGesturesEnabled = move
            googleMap?.uiSettings?.isZoomGesturesEnabled = move
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pauseCallbacks(pauseCallbacks: Boolean) {
        this.pauseCallbacks = pauseCallbacks
    }

    fun polylineIsAnimated(): Boolean {
        return polylineIsAnimated
    }

    /**
     * Each anchor update is posted to this view's message queue, so it runs after the current
     * camera callback. The splice bubble is read when the posted task runs, and it may be null by
     * then.
     */
    fun refreshMarkers() {
        infoMarkers.forEach {
            post { it.adjustAnchor(mapFragment, 252f) }
        }
        post { spliceInfoMarker?.adjustAnchor(mapFragment, 252f) }
    }

    /**
     * Fits animPath, then sets the step counter to 0, so the next animateZoom call starts from the
     * origin.
     */
    fun resetAnim() {
        moveCameFromRoute(animPath)
        state = 0
    }

    fun resetPadding() {
        googleMap?.setPadding(0, 0, 0, 0)
    }

    /**
     * Selects an entrance: the given marker, or, when it is null, the entrance nearest the camera,
     * which is then animated to. It highlights the entrance and reports its list index, or 0 when
     * no position matches. The search flag is set before any camera move, so the next idle event
     * is consumed.
     */
    fun selectedPlace(marker: Marker?, index: (Int) -> Unit = {}) {
        if (places == null) return

        searching = true

        val coordinate: BeanCoordinate
        if (marker == null) {
            coordinate = zoomNearPoint() ?: return
        } else {
            coordinate = BeanCoordinate(
                latitude = marker.position.latitude,
                longitude = marker.position.longitude
            )
        }
        selectedMarker(coordinate)

        var i = 0
        placeMarkers.forEachIndexed { index, it ->
            if (it.coordinateOnMap.latitude == coordinate.latitude &&
                it.coordinateOnMap.longitude == coordinate.longitude) {
                // When more than one entrance matches, the last match wins.
                i = index
            }
        }

        index(i)
    }

    /**
     * Switches to zone mode. It clears route markers, animations and every map object, draws the
     * zone polygon decoded from overview_polyline, adds one place marker per entrance, and selects
     * the entrance at `selected`, or 0 when it is null.
     */
    fun zonePolygon(places: BeanGeoPlacesResponse, selected: Int?) {
        googleMap?.let { googleMap ->
            clearAllInfoMarkers()
            clearAllAddressMarkers()
            clearAllPlaceMarkers()

            animatePolyline?.stop()
            animatePolyline?.removePolylines()
            polyline = null
            animatePolyline = null
            originPolyline = null
            destinationPolyline = null
            // Wipes every remaining map object, including the route line and connectors whose
            // fields were just nulled.
            googleMap.clear()

            val colorPolygon = ContextCompat.getColor(context, R.color.colorPolygon)

            val fill = ContextCompat.getColor(context, R.color.colorPolygon)
            val points = PolyUtil.decode(places.overview_polyline)

            polygon?.remove()
            // places is stored before the selection at the end, because selectedPlace does nothing
            // while places is null.
            this.places = places

            polygon = googleMap.addPolygon(PolygonOptions().addAll(points).strokeColor(colorPolygon).strokeWidth(8f).fillColor(fill))

            places.entrances?.forEach {
                // A null entrance id becomes 0, and entrances at (0,0) are skipped by
                // createPlaceMarker.
                createPlaceMarker(it.id ?: 0, LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0))
            }

            // The selection uses the entrance's map marker, so the camera does not move. Only the
            // highlight changes, and the search flag is set.
            if (placeMarkers.isNotEmpty()) selectedPlace(placeMarkers[selected ?: 0].marker)
        }
    }
}
