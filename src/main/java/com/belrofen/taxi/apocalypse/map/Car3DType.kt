/*
 * Covers three car image sources: two bundled bitmaps and one fetched from a URL. loadImages calls
 * completion right away for bundled images. The Downloaded case hands off to ImageDownloader,
 * which calls back later with a bitmap or null.
 */
package com.belrofen.taxi.apocalypse.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import nexus.client.logic.R

sealed class Car3DType {
    data object Black : Car3DType()
    data object Red : Car3DType()
    data class Downloaded(val url: String) : Car3DType()

    val isDownloadedType: Boolean
        get() {
            return this is Downloaded
        }

    fun loadImages(context: Context, completion: (Bitmap?) -> Unit) {
        val options = BitmapFactory.Options()
        // With inScaled false, the bitmap keeps its file pixel size rather than being scaled to
        // screen density.
        options.inScaled = false

        when(this) {
            is Black -> completion(BitmapFactory.decodeResource(context.resources, R.drawable.black_car_3d, options))
            is Red -> completion(BitmapFactory.decodeResource(context.resources, R.drawable.red_car_3d, options))
            is Downloaded -> {
                // An empty URL falls back to the red bundled image, and the return skips the
                // download.
                if (url.isEmpty()) {
                    completion(BitmapFactory.decodeResource(context.resources, R.drawable.red_car_3d, options))
                    return
                }

                ImageDownloader.downloadImage(context, url) { bitmap ->
                    completion(bitmap)
                }
            }
        }
    }
}
