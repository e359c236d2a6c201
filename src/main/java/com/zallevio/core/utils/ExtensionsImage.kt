/*
 * Loads an image URL into an ImageView with Coil, using memory and disk caching, a 100 ms
 * crossfade, and placeHolder for the loading, error and fallback states.
 */
package com.zallevio.core.utils

import android.graphics.drawable.Animatable
import android.widget.ImageView
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition

fun ImageView.loadImage(
    url: String?,
    placeHolder: Int,
) {
    // Sanitize the URL (trim spaces and convert to a clean string)
    val cleanedPath = url?.trim()?.takeIf { it.isNotEmpty() }?.toString()

    // A null, empty or blank URL becomes null data, which makes Coil show the fallback drawable
    // instead of fetching anything.
    val request = ImageRequest.Builder(context)
        .data(cleanedPath)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .transitionFactory(CrossfadeTransition.Factory(100))
        .placeholder(placeHolder)
        .error(placeHolder)
        .fallback(placeHolder)
        .target(
            onStart = {
                setImageDrawable(it)
            },
            onSuccess = {
                setImageDrawable(it)
                invalidate()
                (it as? Animatable)?.start()
            },
            onError = {
                setImageDrawable(it)
            }
        )
        .build()

    // Enqueueing is asynchronous; the custom target replaces the view's drawable at each stage and
    // starts it on success if it is Animatable.
    context.imageLoader.enqueue(request)
}
