/*
 * Cuts a horizontal sprite strip into square car frames, one per 5.625° heading step, and scales
 * each frame for the screen. It then returns the frames that cover a range of bearings.
 * processBaseImage fills the frames and marks them loaded, the getters only read them, and
 * changeCarType reloads them through Car3DType.
 */
package com.belrofen.taxi.apocalypse.map.components

import android.content.Context
import android.graphics.Bitmap
import com.belrofen.taxi.apocalypse.map.Car3DType

class Rotation3DComponent(
    private val context: Context,
    private var type : Car3DType
) {

    // Private properties
    private val cars: MutableList<Bitmap> = mutableListOf()
    private var carsIsAlreadyLoaded: Boolean = false
    private var sizePhotogram: Int = 100
    private var maxSizeImage: Int = 6400

    /**
     * The frame edge in pixels is 100 for downloaded types and 112 otherwise.
     */
    init {
        if (type.isDownloadedType) {
            sizePhotogram = 100
            maxSizeImage = 6400
        } else {
            sizePhotogram = 112
            maxSizeImage = 7168
        }
    }

    fun image(index: Int): Bitmap? {
        return if (index in cars.indices) {
            cars[index]
        } else {
            println("Index $index is out of bounds.")
            null
        }
    }

    fun firstImage(bearing: Double): Bitmap? {
        return images(0.0, bearing).lastOrNull()
    }

    fun images(from: Double, to: Double): List<Bitmap?> {
        val startNormalized = if (from < 0) from + 360 else from
        val endNormalized = if (to < 0) to + 360 else to
        val start = (startNormalized / 5.625).toInt()
        val end = (endNormalized / 5.625).toInt()

        val images = mutableListOf<Bitmap?>()

        when {
            start < end -> {
                for (value in start..end) {
                    if (carsIsAlreadyLoaded) {
                        images.add(cars.getOrNull(value))
                    }
                }
            }

            else -> {
                // Frames are always returned in ascending index order, so 90 to 0 gives indices
                // 0..16. Nothing is returned before loading.
                for (value in end..start) {
                    if (carsIsAlreadyLoaded) {
                        images.add(cars.getOrNull(value))
                    }
                }
            }
        }

        return images
    }

    fun changeCarType(type: Car3DType, completion: () -> Unit) {
        if (this.type != type) {
            this.type = type
            cars.clear()
            // completion runs only when the loader supplies a non-null image, and passing the same
            // type does nothing.
            type.loadImages(context) { image ->
                image?.let { processBaseImage(it) { completion() } }
            }
        }
    }

    fun processBaseImage(baseImage: Bitmap, completion: () -> Unit) {
        cars.clear()
        for (index in 0 until 65) {
            val image = imageFor(baseImage, index)
            image?.let {
                val finalImage = scaleBitmapForDensity(it)
                cars.add(finalImage)
            }
        }
        carsIsAlreadyLoaded = true
        completion()
    }

    private fun imageFor(image: Bitmap, index: Int): Bitmap? {
        return try {
            // Frame x starts at index * sizePhotogram. A rectangle outside the strip is skipped,
            // so cars can end up holding fewer than 65 frames.
            Bitmap.createBitmap(image, index * sizePhotogram, 0, sizePhotogram, sizePhotogram)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
    }

    private fun scaleBitmapForDensity(bitmap: Bitmap): Bitmap {
        val density = context.resources.displayMetrics.density
        // The frame's size is sizePhotogram in dp, capped at 11% of screen width. For example, 100
        // at density 3 gives 300, which is capped to 118 on a 1080 px screen.
        val targetSize = (sizePhotogram * density).toInt().coerceAtMost(
            (context.resources.displayMetrics.widthPixels * 0.11).toInt()
        )
        return Bitmap.createScaledBitmap(bitmap, targetSize, targetSize, true)
    }

}
