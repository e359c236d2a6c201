/*
 * Handles a cancelled marker animation by hiding the marker, dropping its step position, clearing
 * isAnimating and resetting its queue, so a later updatePosition jumps straight to its point.
 */
package zallevio.client.app.map.components.marker

import android.animation.Animator
import timber.log.Timber

class AnimationCancelListener(private val owner: MarkerView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
        owner.marker?.isVisible = false
        owner.animatedPosition = null
        owner.isAnimating = false
        Timber.i("isAnimating set to false after cancel")
        owner.animationQueue.reset()
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
