/*
 * Loads images into ImageViews with Coil. loadImage builds its own ImageLoader on each call, with
 * SVG and animated-image decoders and verbose logging, and delivers the result through a custom
 * Target. loadCircleImage uses Coil's default loader with a circle crop. Both use the drawable
 * resource idHolder when the path is null or empty. LoadImageAnimateListener swaps the image when
 * an animation ends and replays the stored animation briefly.
 */
package pe.com.dorravio.utils

import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.animation.Animation
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.load
import coil.request.ImageRequest
import coil.target.Target
import coil.transform.CircleCropTransformation
import coil.util.DebugLogger

fun ImageView.loadImage(
    path: String?,
    @DrawableRes
    idHolder: Int = 0
) {

    // A null or empty path loads the idHolder drawable resource instead.
    var srcTemp: Any? = if (path!= null && !path.isNullOrEmpty()) path else idHolder

    // A new loader is built on every call. From Android P, ImageDecoderDecoder handles animated
    // images; below P, GifDecoder is used.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            add(SvgDecoder.Factory())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .logger(DebugLogger(Log.VERBOSE))
        .build()

    // Coil passes the placeholder and error drawables to onStart and onError, which leave the view
    // untouched. The view therefore keeps its previous image until onSuccess sets the result.
    imageLoader.enqueue(
        ImageRequest.Builder(context).data(
            srcTemp

        )
            .target(
                object : Target {
                    override fun onStart(placeholder: Drawable?) {
                    }

                    override fun onError(error: Drawable?) {
                    }

                    override fun onSuccess(result: Drawable) {
                        setImageDrawable(result)
                    }
                },
            )
            .crossfade(true)
            .placeholder(idHolder)
            .error(idHolder)
            .build()
    )
}

/**
 * Loads the picture cropped to a circle; a null or empty path leaves the placeholder.
 */
fun ImageView.loadCircleImage(path: String?, @DrawableRes idHolder: Int = 0) {
    load(if (!path.isNullOrEmpty()) path else idHolder) {
        transformations(CircleCropTransformation())
        placeholder(idHolder)
        error(idHolder)
    }
}

/**
 * imageView and animation are lateinit and must be set before the listened animation ends.
 * imageResId defaults to 0.
 */
class LoadImageAnimateListener: Animation.AnimationListener {

    lateinit var imageView: ImageView
    var imageResId: Int = 0
    lateinit var animation: Animation

    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {

        // The new image is set at the end of the first animation, so the swap happens while the
        // view is at its end state.
        imageView.setImageResource(imageResId)
        this.animation.duration = 100
        // Replacing the listener with a no-op keeps this onAnimationEnd from running again when
        // the stored animation finishes. If the stored animation is the same one being listened
        // to, that prevents an endless loop.
        this.animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        imageView.startAnimation(this.animation)
    }
    override fun onAnimationRepeat(animation: Animation) {}
}
