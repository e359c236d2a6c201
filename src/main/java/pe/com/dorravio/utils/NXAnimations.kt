/*
 * Holds an animation listener that writes the preset text into the TextView on every repeat of an
 * animation. Both lateinit fields must be set before the animation starts.
 */
package pe.com.dorravio.utils

import android.view.animation.Animation
import android.widget.TextView

object NXAnimations {
    class TextChangeListener : Animation.AnimationListener {
        lateinit var text: String
        lateinit var textView: TextView
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {
            textView.text = text
        }
    }
}
