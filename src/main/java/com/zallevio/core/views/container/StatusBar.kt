/*
 * Keeps this LinearLayout at least as tall as the system status bar, whose pixel height is looked
 * up from the platform's status_bar_height dimension on every read.
 */
package com.zallevio.core.views.container

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zallevio.common.CoreView

@CoreView
class StatusBar : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    private val statusBarHeight: Int
        get() {
            try {
                val resourceId =
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                // A missing resource yields 0, and so does any exception thrown while reading it.
                if (resourceId > 0) {
                    return resources.getDimensionPixelSize(resourceId)
                }
                return 0
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return 0
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, statusBarHeight)
        // Set before super.onMeasure so that LinearLayout's measurement can respect it as the
        // minimum height.
        minimumHeight = statusBarHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
