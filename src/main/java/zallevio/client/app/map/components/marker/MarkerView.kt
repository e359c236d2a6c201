/*
 * Places a flat car marker on a GoogleMap and moves it as position updates arrive. At construction
 * it picks an icon by CarType: decoded 3D drawables for Black and Red, a 44dp scaled van image, or
 * a transparent 44dp placeholder that a downloaded image replaces. updatePosition hands a point to
 * animationQueue while the marker is visible; when it is hidden, it cancels any animation and
 * jumps there. animatePositionUpdate runs a ValueAnimator for one step, and its two listeners
 * share animatedPosition, isAnimating and the queue with this class. updateIcon maps the bearing
 * to one of 64 frame indexes into rotation3DComponent.rotations, throttled by time and by angle.
 */
package zallevio.client.app.map.components.marker

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import zallevio.client.app.map.CarType
import zallevio.client.app.map.ImageDownloader
import zallevio.client.app.map.LinearLatLngInterpolator
import zallevio.client.app.map.bearing
import zallevio.client.app.map.PolylineManager
import zallevio.client.app.map.components.AnimationQueue
import zallevio.client.app.map.components.Rotation3DComponent
import zallevio.client.logic.R
import kotlin.math.abs

class MarkerView(
    val markerId: String,
    context: Context,
    var position: LatLng,
    googleMap: GoogleMap,
    private val polylineManager: PolylineManager,
    rotation: Double,
    private val carType: CarType
) {
    /**
     * Every access goes through ?., so without a marker the moves and icon changes do nothing.
     */
    val marker: Marker?
    var animatedPosition: LatLng? = null
    private val rotation3DComponent: Rotation3DComponent
    /**
     * Lazy because AnimationQueue is built with this instance; it is created on first use.
     */
    val animationQueue by lazy { AnimationQueue(this) }

    /**
     * Set true when a step starts and cleared by either listener when it ends or is cancelled.
     */
    var isAnimating = false

    /**
     * Null until the first accepted icon update, so that first call always passes the angle check.
     */
    private var lastIconIndex: Int? = null
    private var lastUpdateTime = 0L
    private val rotationThreshold = 10.0 // Degrees of change to trigger update
    private val minUpdateIntervalMs = 200L
    var dirty = false

    init {
        marker = googleMap.addMarker(
            MarkerOptions()
                .position(position)
                .rotation(rotation.toFloat())
                .flat(true)
                .zIndex(5f)
                .anchor(0.5f, 0.5f)
        )

        rotation3DComponent = Rotation3DComponent(context, carType)

        val setMarkerIcon: (Bitmap) -> Unit = fun(bitmap: Bitmap) {
            marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
        }
        // Decodes at the drawable's own pixel size, with no density scaling.
        val options = BitmapFactory.Options().apply { inScaled = false }

        when (carType) {
            is CarType.Black -> {
                setMarkerIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.black_car_3d,
                        options
                    )
                )
            }

            is CarType.Red -> {
                setMarkerIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.red_car_3d,
                        options
                    )
                )
            }

            is CarType.Van -> {
                val decodedBitmap =
                    BitmapFactory.decodeResource(context.resources, R.drawable.van_2d, options)
                val scale = context.resources.displayMetrics.density
                val sizeInDp = 44
                // For example, a density of 2.75 gives 44 * 2.75 = 121 px per side.
                val scaledSize = (sizeInDp * scale).toInt()
                val bitmap =
                    Bitmap.createScaledBitmap(decodedBitmap, scaledSize, scaledSize, true)
                setMarkerIcon(bitmap)
            }

            is CarType.Downloaded -> {
                val scale = context.resources.displayMetrics.density
                val sizeInDp = 44
                val scaledSize = (sizeInDp * scale).toInt()
                val decodedBitmap = BitmapFactory.decodeResource(
                    context.resources,
                    com.zallevio.core.R.drawable.transparent,
                    options
                )

                val resizedBitmap =
                    Bitmap.createScaledBitmap(decodedBitmap, scaledSize, scaledSize, true)
                setMarkerIcon(resizedBitmap)

                val url = carType.url
                ImageDownloader().downloadImage(context, url) { bitmap ->
                    // A cleared load (null) keeps the icon already shown.
                    bitmap ?: return@downloadImage
                    val resizedBitmap =
                        Bitmap.createScaledBitmap(bitmap, scaledSize, scaledSize, true)
                    setMarkerIcon(resizedBitmap)
                }
            }
        }

        marker?.setAnchor(0.5f, 0.5f)
        marker?.setInfoWindowAnchor(0.5f, 0.5f)
    }

    fun reset() {
        // Cancelling runs AnimationCancelListener, which also hides the marker and resets the
        // queue; the next two lines do the same when no animator exists.
        animator?.cancel()
        marker?.isVisible = false
        animationQueue.reset()
    }

    fun updatePosition(latLng: LatLng, rideDurationMs: Long?) {
        if (marker?.isVisible == true) {
            animationQueue.enqueueUpdate(latLng, rideDurationMs)
        } else {
            animator?.cancel()
            setPosition(latLng)

            val ride = position.bearing(latLng)
            marker?.rotation = ride.toFloat()
            updateIcon(ride)
        }
    }

    // Another JVM name than the setter of the position property.
    @JvmName("movePosition")
    fun setPosition(latLng: LatLng) {
        if (position != latLng) {
            position = latLng
            marker?.position = latLng
        }
    }

    private var animator: ValueAnimator? = null

    /**
     * Moves the marker in a straight line from where it stands to [latLng] over [durationMs],
     * turned towards the target; [onEnd] runs when it arrives (AnimationQueue then plays the next
     * update). A cancel hides the marker and empties the queue.
     */
    fun animatePositionUpdate(latLng: LatLng, durationMs: Long, onEnd: () -> Unit) {
        // Falls back to position when no step has finished yet or a cancel cleared
        // animatedPosition.
        val start = animatedPosition ?: position
        isAnimating = true
        val rotation = start.bearing(latLng)
        marker?.rotation = rotation.toFloat()
        updateIcon(rotation)
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // ValueAnimator rejects a negative duration, so it is clamped to 0, which ends the
            // step at once.
            duration = durationMs.coerceAtLeast(0L)
            interpolator = LinearInterpolator()
            // Each frame maps animatedFraction from 0 to 1 onto the start-to-latLng segment and
            // moves the marker there.
            addUpdateListener { setPosition(LinearLatLngInterpolator.interpolate(it.animatedFraction, start, latLng)) }
            // Added before the cancel listener, so on cancel Android calls both onAnimationCancel
            // methods and then onAnimationEnd. The end listener skips storing the target, but it
            // still runs onEnd after the queue was reset.
            addListener(AnimationEndListener(this@MarkerView, latLng, onEnd))
            addListener(AnimationCancelListener(this@MarkerView))
            start()
        }
    }

    fun updateIcon(rotation: Double) {
        val now = System.currentTimeMillis()
        // Calls within 200 ms of the last accepted change are dropped, however far the angle
        // moved.
        if (now - lastUpdateTime < minUpdateIntervalMs) return // Skip if too soon

        val totalFrames = 64
        // Add 360.0 before modulo to ensure positive results for negative bearing values
        val normalizedRotation = (rotation + 360.0) % 360.0
        // Worked example: -90 becomes 270, and 270/360*64 gives 48. For -450, the normalized value
        // stays -90 and the index is -16, which the outer modulo wraps to 48.
        val index = (((normalizedRotation / 360.0) * totalFrames).toInt() % totalFrames + totalFrames) % totalFrames

        // (10/360*64).toInt() is 1, so any change of at least one frame passes.
        val threshold = (rotationThreshold / 360.0 * totalFrames).toInt()
        if (lastIconIndex == null || abs(index - lastIconIndex!!) >= threshold) {
            lastIconIndex = index
            // The timer advances only when an index change is accepted.
            lastUpdateTime = now

            when (carType) {
                is CarType.Van, is CarType.Downloaded -> return
                else -> {
                    val rotations = rotation3DComponent.rotations
                    // An index outside the list yields null, and the ?: return leaves the current
                    // icon in place.
                    val bitmap = rotations.getOrElse(index) {
                        println("Index $index is out of bounds.")
                        null
                    } ?: return
                    marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                }
            }
        }
    }
}
