package pe.com.dorravio.views

import android.animation.ValueAnimator
import android.view.View
import pe.com.dorravio.NexusCoreView

@NexusCoreView
object NXView {

    /** Sets the height of view's layout params, in pixels. */
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        val params = view.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }

    /** Animates the height of view from its current height to height. */
    @JvmStatic
    fun setHeightAnim(view: View, height: Int) = setHeightAnim(view, view.height, height)

    /** Animates the height of view from from to to, in pixels. */
    @JvmStatic
    fun setHeightAnim(view: View, from: Int, to: Int) {
        ValueAnimator.ofInt(from, to).apply {
            duration = 300
            addUpdateListener { setHeight(view, it.animatedValue as Int) }
            start()
        }
    }
}
