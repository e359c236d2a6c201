/*
 * Provides view helpers: a check against the all-zero UUID text, Glide image loading with a
 * fallback resource, and height animation. isValidUuid compares the text exactly, so any other
 * string passes, even one that is not a UUID. The two loaders show idHolder while loading, on
 * error, and in place of a null or empty path. animateHeightToContent starts the 500 ms height
 * animation from the view's current height, and each frame writes the new value into layoutParams.
 */
@file:JvmName("ExtensionsKt")

package com.belrofen.taxi.apocalypse.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

val String.isValidUuid: Boolean
    get() = this != "00000000-0000-0000-0000-000000000000"

/**
 * Loads as a drawable with a crossfade from the placeholder.
 */
fun ImageView.loadImage(path: String?, idHolder: Int) {
    Glide.with(this)
        .asDrawable()
        .load( if (path.isNullOrEmpty()) idHolder else path)
        .transition(DrawableTransitionOptions.withCrossFade())
        .placeholder(idHolder)
        .error(idHolder)
        .into(this)
}

/**
 * Glide plays GIF and animated WebP drawables it loads as drawables, so a static URL shows still.
 */
fun ImageView.loadAnimatedImage(path: String?, idHolder: Int) {
    Glide.with(this)
        .load(if (path.isNullOrEmpty()) idHolder else path)
        .placeholder(idHolder)
        .error(idHolder)
        .into(this)
}

/**
 * Android also calls onAnimationEnd after a cancel, so onEnd runs whether the animation finishes
 * or is cancelled.
 */
fun View.animateHeight(oldHeight:Int, newHeight: Int, onEnd: () -> Unit) {
    ValueAnimator.ofInt(oldHeight, newHeight).apply {
        duration = 500

        addUpdateListener { applyAnimatedHeight(it) }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
              onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        start()

    }
}
fun View.animateHeightToContent(
    newHeight: Int,
    onEnd: () -> Unit
) {
    // Starts from the measured height, which is 0 if the view has not been laid out yet.
    View@ this.animateHeight(this.height, newHeight, onEnd)
}

private fun View.applyAnimatedHeight(animation: ValueAnimator) {
    // Throws if the view has no layoutParams yet, for example before it is added to a parent.
    this.layoutParams.height = animation.animatedValue as Int
    this.requestLayout()
}
