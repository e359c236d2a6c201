/*
 * Draws one car marker on a Google map and moves it smoothly between coordinates, optionally
 * trailing a straight route line to the route's end point. The marker is created in the
 * constructor. Callers feed positions through onNewPosition: while the marker is visible they go
 * to animationQueue, and while it is hidden the marker jumps at once. animateToPosition guards
 * against overlapping or redundant moves and then runs animatePositionUpdate. That method's
 * ValueAnimator steps coordinateOnMap and redraws the line on every frame. hide and show toggle
 * visibility, call clearQueue on the queue, and hide also cancels any running animation.
 */
package com.belrofen.taxi.apocalypse.map.components.marker

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.map.CarType
import com.belrofen.taxi.apocalypse.map.LinearLatLngInterpolator
import com.belrofen.taxi.apocalypse.map.angleInDegrees
import com.belrofen.taxi.apocalypse.map.components.AnimationQueue
import com.belrofen.taxi.apocalypse.map.toLocation
import nexus.client.logic.model.room.NexusDao
import timber.log.Timber

class MarkerView(val id: String,
                 val context: Context,
                 coordinateOnMap: LatLng,
                 val googleMap: GoogleMap,
                 initialBearing: Int,
                 val draw: Boolean,
                 var remove: Boolean = false,
                 carType: CarType) {

        private var animator: ValueAnimator? = null
        private var polyline: Polyline? = null
        /**
         * Anchored at its centre and flat, so the icon turns with the map and rotation sets its
         * heading; zIndex 5 draws it above default-level map objects.
         */
        private var marker: Marker? = googleMap.addMarker(
            MarkerOptions()
                .position(coordinateOnMap)
                .rotation(initialBearing.toFloat())
                .flat(true)
                .zIndex(5.0f)
                .anchor(0.5f, 0.5f)
        )
    /**
     * The map marker is only touched when the value actually changes, so repeated identical frames
     * cost nothing.
     */
    var coordinateOnMap: LatLng = coordinateOnMap
        set(newValue) {
            if (field != newValue) {
                field = newValue
                marker?.position = newValue
            }
        }

    /**
     * Every assignment is pushed to the marker's rotation in degrees, even when the value is
     * unchanged.
     */
    var currentAngle: Double = 0.0
        set(newValue) {
            field = newValue;
            marker?.rotation = newValue.toFloat()
        }
    /**
     * Target of the last finished animation; animateToPosition uses it to skip a move to the same
     * point again.
     */
    private var lastKnownPosition : LatLng? = null

    /**
     * Set before an animation starts and cleared when it ends or is cancelled; while true, new
     * moves are refused.
     */
    var isAnimating = false

    protected val animationQueue: AnimationQueue by lazy {
        AnimationQueue(this)
    }

    init {
        marker?.setIcon(BitmapDescriptorFactory.fromBitmap(carType.body(context)))
    }

    /**
     * Captures the start point once, so each frame interpolates between two fixed points rather
     * than from the last frame.
     */
    private fun animatePositionUpdate(endPosition: LatLng, duration: Long, completion: () -> Unit) {
        val startPosition = this.coordinateOnMap
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            // A null interpolator makes ValueAnimator progress linearly, giving constant speed
            // over the duration.
            interpolator = null
            addUpdateListener { valueAnimator ->
                val newPosition = LinearLatLngInterpolator
                    .shared
                    .interpolate(
                        valueAnimator.animatedFraction,
                        startPosition,
                        endPosition
                    )
                coordinateOnMap = newPosition

                // When drawing is enabled, the line follows the marker only while
                // NexusDao.getService() returns a value; otherwise any existing line is removed.
                if (draw){
                    NexusDao.getService()?.let { snapshot ->
                        drawPolyline(snapshot.route?.overviewPolyline, newPosition)
                    } ?: run {
                        polyline?.remove()
                        polyline = null
                    }
                }else{
                    polyline?.remove()
                    polyline = null
                }

            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    Timber.i("Animation ended")
                    lastKnownPosition = endPosition
                    isAnimating = false
                    Timber.i("isAnimating set to false")
                    completion()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                // Cancelling also hides the marker, forgets the last target and clears the queue,
                // so the next position starts from scratch.
                override fun onAnimationCancel(animation: Animator) {
                    polyline?.remove()
                    polyline = null
                    marker?.isVisible = false
                    lastKnownPosition = null
                    isAnimating = false  // Ensure this is set to false when animation is cancelled
                    Timber.i("isAnimating set to false after cancel")
                    animationQueue.clearQueue()
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Every early exit still calls completion, so a caller waiting on it is always released.
     */
    fun animateToPosition(endPosition: LatLng, duration: Long, completion: () -> Unit) {
        if (isAnimating) {
            Timber.i("Animation already in progress")
            completion()
            return
        }

        if (endPosition == coordinateOnMap) {
            Timber.i("End position is the same as current position")
            completion()
            return
        }

        Timber.i("Starting animation")

        // Skips a repeat of the last target reached. A direct move while hidden clears that
        // target.
        if (lastKnownPosition == endPosition) {
            Timber.i("End position is the same as last known position")
            completion()
            return
        }

        val distance = endPosition.toLocation().distanceTo(coordinateOnMap.toLocation())
        // Heading only changes for moves over 5 metres; for example, a 3 m shift keeps the old
        // angle and avoids jitter from small GPS noise.
        if (distance > 5f) {
            currentAngle = coordinateOnMap.angleInDegrees(endPosition)
        }
        isAnimating = true
        Timber.i("isAnimating set to true")
        animatePositionUpdate(endPosition, duration = duration) {
            Timber.i("Animation finished, running completion")
            isAnimating = false
            completion()
        }
    }

    /**
     * Draws a two-point straight line from latLng to the last point of the encoded route, reusing
     * the existing Polyline when there is one.
     */
    fun drawPolyline(path: String?, latLng: LatLng){
        path?.let {
            val decodedPath = PolyUtil.decode(it)
            // With two or fewer decoded points no line is shown; for example, a route of 3 points
            // yields a line from latLng to the third point.
            if (decodedPath.size > 2){
                val points = listOf(latLng, decodedPath.last())
                polyline?.let { p ->
                    p.points = points
                }?: run {
                    val color = ContextCompat.getColor(context, R.color.colorPrimary)
                    val options  = PolylineOptions()
                        .width(8f)
                        .color(color)
                        .addAll(points)

                    polyline = googleMap.addPolyline(options)
                }
            }else{
                polyline?.remove()
                polyline = null
            }
        }?: run {
            polyline?.remove()
            polyline = null
        }
    }

    /**
     * The animator is cancelled first, so its cancel listener runs before the line and marker are
     * hidden here.
     */
    fun hide(){
        animator?.cancel()
        polyline?.remove()
        polyline = null
        marker?.isVisible = false
        animationQueue.clearQueue()
    }

    /**
     * A visible marker gets queued, animated moves. A hidden one is placed directly, after being
     * turned toward the new point.
     */
    fun onNewPosition(position: LatLng) {
        if (marker?.isVisible == true){
            animationQueue.addToQueue(position)
        }else{
            animator?.cancel()
            this.polyline?.remove()
            this.polyline = null
            lastKnownPosition = null
            currentAngle = coordinateOnMap.angleInDegrees(position)
            this.coordinateOnMap = position
        }
    }

    /**
     * Showing does not move the marker; it stays where the last hidden update placed it.
     */
    fun show(){
        marker?.isVisible = true
        animationQueue.clearQueue()
    }
}
