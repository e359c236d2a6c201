/*
 * Helpers that change a view's margins, height, alpha or card corner radius, either at once or
 * animated. The margin setters act only when the view's layoutParams are MarginLayoutParams and do
 * nothing otherwise. Each setter passes the other three current margins back to setMargins, so
 * only one side changes. The height and radius helpers have overloads that start from the view's
 * current value.
 */
package com.zallevio.core.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.cardview.widget.CardView
import com.zallevio.common.CoreView

@CoreView
object CoreAnim {

    fun setMarginStart(view: View, marginStart: Int) {
        // Writes the left slot of setMargins, not the direction-aware start margin.
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(marginStart, params.topMargin, params.rightMargin, params.bottomMargin)
            view.requestLayout()
        }
    }

    fun setMarginEnd(view: View, marginEnd: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, params.topMargin, marginEnd, params.bottomMargin)
            view.requestLayout()
        }
    }

    fun setMarginTopAnim(view: View, newTopMargin: Float) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            // Grows the top margin from 0, not from its current value, up to newTopMargin over 300
            // ms. At interpolatedTime 0.5 with newTopMargin 40f the margin is 20. Reassigning
            // layoutParams on each frame triggers the relayout.
            val anim = object : Animation() {
                override fun applyTransformation(
                    interpolatedTime: Float,
                    t: Transformation
                ) {
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = (newTopMargin * interpolatedTime).toInt()
                    view.layoutParams = params
                }
            }
            anim.duration = 300
            view.startAnimation(anim)
        }
    }

    fun setMarginTop(view: View, marginTop: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, marginTop, params.rightMargin, params.bottomMargin)
            view.requestLayout()
        }
    }

    fun setMargins(view: View, marginLeft : Int,marginTop : Int, marginRight : Int, marginBottom : Int ) {
        // Check se o layoutParams da view é uma instância de MarginLayoutParams
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            // Cast para MarginLayoutParams
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // Define as margens
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom)
            // Solicita que o layout seja atualizado
            view.requestLayout()
        }
    }

    fun setMarginBottom(view: View, marginBottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginBottom)
            view.requestLayout()
        }
    }

    fun breath(v: View, fromRange: Float, toRange: Float, duration: Long) {
        // Fades alpha from fromRange to toRange and back, repeating forever, with each leg taking
        // duration ms. The animator is not returned to the caller.
        ObjectAnimator.ofFloat(v, View.ALPHA, fromRange, toRange).apply {
            this.duration = duration
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    fun setHeightAnim(view: View, oldHeight : Int, newHeight: Int) {
        // Writes the animated height into layoutParams on every frame over 500 ms, so the view
        // must already have layoutParams.
        val animator = ValueAnimator.ofInt(oldHeight, newHeight).setDuration(500)
        animator.addUpdateListener {
            view.layoutParams.height = it.animatedValue as Int
            view.requestLayout()
        }
        animator.start()
    }

    fun setHeight(view: View, newHeight: Int) {
        view.layoutParams.height = newHeight
        view.requestLayout()
        // Forces a redraw as well as the relayout.
        view.invalidate()
    }

    fun setHeightAnim(view: View, newHeight: Int) {
        // Starts from the laid-out height, which is 0 before the first layout pass, so an
        // unmeasured view grows from 0.
        setHeightAnim(view, view.height, newHeight)
    }

    fun setRadiusAnim(view: CardView, oldRadius: Float, newRadius: Float) {
        // Both radii are truncated to Int, so the animation moves in whole units and ends at the
        // truncated target. For example, 12.7 to 8.5 runs from 12 to 8.
        ValueAnimator
            .ofInt(oldRadius.toInt(), newRadius.toInt())
            .setDuration(300)
            .apply {
                addUpdateListener {
                    view.radius = it.animatedValue as Int * 1f
                    view.requestLayout()
                }

            }
            .start()
    }

    fun setRadiusAnim(view: CardView, newRadius: Float) {
        setRadiusAnim(view, view.radius, newRadius)
    }

}
