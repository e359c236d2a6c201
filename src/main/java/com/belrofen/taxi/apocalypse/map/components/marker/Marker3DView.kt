/*
 * Keeps one flat Google Maps marker for a car, moving it along positions and turning it to match
 * its heading. New positions enter through onNewPosition: a hidden marker jumps straight to the
 * point, while a visible one hands it to an Animation3DQueue built around this view.
 * animateToPosition filters repeats and busy states, sets the heading, and starts
 * animatePositionUpdate. That ValueAnimator slides coordinateOnMap and trims the route in
 * PolylineManager. Every currentAngle assignment rotates the marker and may swap its bitmap for
 * one of 64 rotation frames from Rotation3DComponent.
 */
package com.belrofen.taxi.apocalypse.map.components.marker

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.belrofen.taxi.apocalypse.map.Car3DType
import com.belrofen.taxi.apocalypse.map.LinearLatLngInterpolator
import com.belrofen.taxi.apocalypse.map.angleInDegrees
import com.belrofen.taxi.apocalypse.map.toLocation
import com.belrofen.taxi.apocalypse.map.components.Animation3DQueue
import com.belrofen.taxi.apocalypse.map.components.PolylineManager
import com.belrofen.taxi.apocalypse.map.components.Rotation3DComponent
import timber.log.Timber
import kotlin.collections.ArrayDeque
import kotlin.math.abs

class Marker3DView(
    val id: String,
    val context: Context,
    coordinateOnMap: LatLng,
    val googleMap: GoogleMap,
    var manager: PolylineManager?,
    initialBearing: Double,
    var remove: Boolean = false,
    carType: Car3DType
) {

    /**
     * The marker can be null, so every use goes through a safe call. It is flat and anchored at
     * its centre, so rotation turns the car around its middle.
     */
    private var marker: Marker? = googleMap.addMarker(
        MarkerOptions()
            .position(coordinateOnMap)
            .rotation(initialBearing.toFloat())
            .flat(true)
            .zIndex(5f)
            .anchor(0.5f, 0.5f)
    )

    private val rotationComponent: Rotation3DComponent = Rotation3DComponent(context, carType)
    /**
     * Lazy creation hands this view to the queue only on first use, after construction has
     * finished.
     */
    protected val animationQueue by lazy { Animation3DQueue(this) }

    private var animator: ValueAnimator? = null

    private val angleHistory = ArrayDeque<Double>(5)

    private var lastIndex: Int? = null
    private var lastUpdateTime: Long = 0
    private val updateInterval = 200L // миллисекунды между обновлениями изображения маркера
    private val angleThreshold = 10.0 // порог изменения угла для обновления изображения маркера

    private var lastKnownPosition: LatLng? = null
    var isAnimating: Boolean = false

    /**
     * Equal values are ignored, so the map marker is only moved when the position really changes.
     */
    var coordinateOnMap: LatLng = coordinateOnMap
        set(value) {
            if (field != value) {
                field = value
                marker?.position = value
            }
        }

    /**
     * Unlike coordinateOnMap, every assignment rotates the marker and asks for a new image, even
     * when the value is unchanged.
     */
    var currentAngle: Double = initialBearing
        set(value) {
            field = value
            marker?.rotation = value.toFloat()
            updateMarkerImage(value)
        }

    init {
        // The starting frame only appears after the base image loads and is processed; a null base
        // image leaves the default icon. lastUpdateTime starts at 0, so this first
        // updateMarkerImage call passes the time check.
        carType.loadImages(context) { baseImage ->
            baseImage?.let {
                rotationComponent.processBaseImage(it) {
                    updateMarkerImage(initialBearing)
                }
            }
        }
    }

    fun onNewPosition(position: LatLng, timeSinceLastUpdate: Long? = null) {
        // A null marker also takes this branch, since its visibility is not true.
        if (marker?.isVisible != true) {
            animator?.cancel()
            lastKnownPosition = null
            // The heading must be computed from the old coordinate, before coordinateOnMap is
            // overwritten with the new one.
            currentAngle = coordinateOnMap.angleInDegrees(position)
            coordinateOnMap = position
        } else {
            animationQueue.addToQueue(position, timeSinceLastUpdate)
        }
    }

    private fun animatePositionUpdate(endPosition: LatLng, duration: Long, completion: () -> Unit) {
        val startPosition = coordinateOnMap

        // The animator is kept in a field so hide and onNewPosition can cancel the running
        // movement.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = null // Linear interpolation

            addUpdateListener { animation ->
                val animatedFraction = animation.animatedFraction
                val interpolator = LinearLatLngInterpolator.shared
                // startPosition is captured once, so each frame interpolates between fixed ends.
                // For example, fraction 0.5 gives the point halfway between them.
                coordinateOnMap = interpolator.interpolate(animatedFraction, startPosition, endPosition)
                manager?.updatePolylineAfterProgress(coordinateOnMap, threshold = 5.0)
            }

            // ValueAnimator.cancel() fires onAnimationCancel and then onAnimationEnd. After a
            // cancel, this listener still sets lastKnownPosition to endPosition and runs
            // completion, after the second listener has hidden the marker and cleared the queue.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    Timber.d("Animation ended")
                    lastKnownPosition = endPosition
                    isAnimating = false // Отметка, что анимация завершена
                    Timber.d("isAnimating set to false")
                    completion()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {
                    marker?.isVisible = false
                    lastKnownPosition = null
                    isAnimating = false // Отметка, что анимация завершена
                    Timber.d("isAnimating set to false after cancel")
                    animationQueue.clearQueue()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })

            start()
        }
    }

    /**
     * Keeps a window of at most five raw angles and returns their plain mean. For example, a
     * history of 10, 20 and 30 plus a new 40 gives 25.
     */
    private fun calculateSmoothedAngleWithHistory(newAngle: Double): Double {
        if (angleHistory.size == 5) {
            angleHistory.removeFirst()
        }

        angleHistory.addLast(newAngle)

        return angleHistory.average()
    }

    /**
     * Distances are Location.distanceTo values in metres, always measured from
     * polyline[currentIndex] and not between neighbours. polyline.last() needs a non-empty list.
     */
    private fun getDistantPoint(currentIndex: Int, minDistance: Double, polyline: List<LatLng>): LatLng {
        for (i in currentIndex + 1 until polyline.size) {
            val distance = polyline[currentIndex].toLocation().distanceTo(polyline[i].toLocation())
            if (distance >= minDistance) {
                return polyline[i]
            }
        }
        return polyline.last() // Если не найдена точка на большем расстоянии, вернуть последнюю точку
    }

    /**
     * Takes the short way round the circle. For example, current 350, target 10 and fraction 0.2:
     * delta is (10-350+360)%360 = 20, so the result is (350+4+360)%360 = 354.
     */
    private fun interpolateAngle(currentAngle: Double, targetAngle: Double, fraction: Float): Double {
        val delta = (targetAngle - currentAngle + 360) % 360
        return (currentAngle + (if (delta > 180) delta - 360 else delta) * fraction + 360) % 360
    }

    private fun updateMarkerAngle(currentPosition: LatLng, polyline: List<LatLng>, maxChange: Double = 10.0) {
        if (polyline.isEmpty()) return // Если полилиния пуста, выйти из функции

        // Определяем более удаленную точку для расчета угла
        val newTarget = getDistantPoint(currentIndex = 0, minDistance = 10.0, polyline = polyline)
        val calculatedAngle = currentPosition.angleInDegrees(newTarget)

        // Применяем скользящее среднее для плавного изменения угла
        val smoothedAngle = calculateSmoothedAngleWithHistory(calculatedAngle)

        // Ограничиваем изменение угла за один шаг
        currentAngle = smoothAngleChange(currentAngle, smoothedAngle, maxChange)

        // Плавно обновляем угол маркера с помощью интерполяции
        currentAngle = interpolateAngle(currentAngle, smoothedAngle, 0.2f)

    }

    /**
     * For example, current 350, new 30 and max 10: the difference is 40, so the result is 350+10 =
     * 360. This result is not wrapped back into 0..360.
     */
    private fun smoothAngleChange(currentAngle: Double, newAngle: Double, maxChange: Double): Double {
        // Рассчитываем разницу углов с учётом перехода через 360 градусов
        val angleDifference = ((newAngle - currentAngle + 360) % 360).let {
            if (it > 180) it - 360 else it
        }

        // Ограничиваем изменение угла
        return when {
            angleDifference > maxChange -> currentAngle + maxChange
            angleDifference < -maxChange -> currentAngle - maxChange
            else -> newAngle
        }
    }

    private fun updateMarkerImage(angle: Double) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastUpdateTime < updateInterval) {
            return
        }

        // Maps degrees to one of 64 frames. For example, 90 gives 90/360*64 = 16, and -90 becomes
        // 270, which gives 48. The final +64 and %64 keep the index in 0..63.
        val index = (((angle + 360) % 360 / 360 * 64).toInt() % 64 + 64) % 64
        // (10/360*64).toInt() is 1, so only an unchanged index is skipped. The difference is not
        // wrapped, so 63 against 0 counts as 63.
        val indexThreshold = (angleThreshold / 360 * 64).toInt()

        // Проверяем, если lastIndex не null и разница меньше порога, то не обновляем изображение
        if (lastIndex != null && abs(index - lastIndex!!) < indexThreshold) {
            return
        }

        lastIndex = index
        // The time stamp advances only when a frame is actually chosen, so skipped calls do not
        // delay the next change.
        lastUpdateTime = currentTime

        rotationComponent.image(index)?.let {
            marker?.setIcon(BitmapDescriptorFactory.fromBitmap(it))
        }
    }

    /**
     * endIndex is inclusive, and the walk always starts at polyline index 0. Each segment is
     * passed to onNewPosition with a share of the total time. For example, 25 m of a 100 m path
     * over 3000 ms gets 750 ms.
     */
    fun animateThroughPolyline(endIndex: Int?, totalDurationMs: Long) {
        val polyline = manager?.latLngs
        if (polyline == null || endIndex == null || endIndex >= polyline.size) {
            Timber.d("Invalid endIndex or empty polyline")
            return
        }

        // Получаем отрезок полилинии
        val points = (0..endIndex!!).mapNotNull { manager?.latLngs?.get(it) }

        // Рассчитываем общую длину отрезка
        val totalDistance = points.zipWithNext { a, b ->
            a.toLocation().distanceTo(b.toLocation())
        }.sum()

        if (totalDistance <= 0) {
            Timber.d("Polyline has zero total distance")
            return
        }

        // Анимируем перемещение маркера
        points.zipWithNext { a, b ->
            val distance = a.toLocation().distanceTo(b.toLocation())

            val segmentDuration = (distance / totalDistance * totalDurationMs).toLong()

            onNewPosition(b, segmentDuration)
        }
    }

    fun animateToPosition(endPosition: LatLng, duration: Long, completion: () -> Unit) {
        // While busy, the position is dropped and completion runs at once, so the caller is not
        // left waiting.
        if (isAnimating) {
            Timber.d("Animation already in progress")
            completion()
            return
        }
        if (endPosition == coordinateOnMap) {
            Timber.d("End position is the same as current position")
            completion()
            return
        }
        Timber.d("Starting animation")
        // lastKnownPosition holds the end point of the last finished animation. It is cleared on
        // cancel and on a hidden jump.
        if (endPosition == lastKnownPosition) {
            Timber.d("End position is the same as last known position")
            completion()
            return
        }

        val distance = endPosition.toLocation().distanceTo(coordinateOnMap.toLocation())
        // The heading is recomputed only for steps over 5 m, so tiny moves do not swing the car
        // around.
        if (distance > 5.0f) { // Например, если предыдущая позиция не близка
            currentAngle = coordinateOnMap.angleInDegrees(endPosition)
        }

        isAnimating = true
        Timber.d("isAnimating set to true")

        animatePositionUpdate(endPosition, duration) {
            Timber.d("Animation finished, running completion")
            isAnimating = false  // Сброс флага после завершения анимации
            completion()
        }
    }

    fun changeCarType(toModel: Car3DType) {
        // The icon is set directly from the new model, bypassing the time and index checks in
        // updateMarkerImage.
        rotationComponent.changeCarType(toModel) {
            rotationComponent.firstImage(currentAngle)?.let { newMarkerIcon ->
                marker?.setIcon(BitmapDescriptorFactory.fromBitmap(newMarkerIcon))
            }
        }
    }

    fun hide() {
        // Cancelling first runs the cancel listener, which already hides the marker and clears the
        // queue before these lines repeat both steps.
        animator?.cancel()
        marker?.isVisible = false
        animationQueue.clearQueue()
    }

    fun moveDirectlyTo(newPosition: LatLng?) {
        if (newPosition == null) return
        coordinateOnMap = newPosition
        // The second route point is the heading target. Without one, the new position itself is
        // used.
        val nextPosition = manager?.latLngs.orEmpty().getOrNull(1) ?: newPosition
        currentAngle = coordinateOnMap.angleInDegrees(nextPosition)
    }

    fun show() {
        // Clearing the queue means stale points from the hidden period are not animated once the
        // marker reappears.
        marker?.isVisible = true
        animationQueue.clearQueue()
    }
}
