/*
 * Loads a bitmap from a URL with Glide and passes it to a callback. The callback gets the bitmap
 * when it is ready, or null if the load fails or is cleared.
 */
package com.belrofen.taxi.apocalypse.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object ImageDownloader {
    fun downloadImage(context: Context, url: String, completion: (Bitmap?) -> Unit) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    completion(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    completion(null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    completion(null)
                }
            })
    }
}
