package zallevio.client.app.map.components.marker

import android.animation.Animator
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class AnimationEndListener(
    private val owner: MarkerView,
    private val target: LatLng,
    private val onEnd: () -> Unit
) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

    /**
     * The target is stored (unless the animation was cancelled) and isAnimating cleared before
     * onEnd runs. This lets onEnd start the next queued step from the right spot.
     */
    override fun onAnimationEnd(animation: Animator) {
        Timber.i("Animation ended")
        if (!cancelled) {
            owner.animatedPosition = target
        }
        owner.isAnimating = false
        Timber.i("isAnimating set to false")
        onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
