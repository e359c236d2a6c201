/*
 * Implements Animation.AnimationListener with start and end callbacks that do nothing.
 */
package com.zallevio.core.utils

import android.view.animation.Animation

class TextChangeAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {

    }

    override fun onAnimationRepeat(animation: Animation) {
        throw NullPointerException()
    }

}
