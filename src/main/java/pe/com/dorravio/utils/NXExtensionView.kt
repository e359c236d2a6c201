/*
 * View extensions that resolve color resources into ColorStateLists for text, image tint and card
 * background. They also read a TextInputLayout's text safely and render a view into a bitmap.
 */
package pe.com.dorravio.utils

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.textfield.TextInputLayout

fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(
        ContextCompat.getColor(context, color).let(ColorStateList::valueOf)
    )
}

fun TextInputLayout.getTextOrEmpty(): String {
    try {
        // Returns "" when there is no EditText or no text, and also when reading throws.
        return this.editText?.text?.toString() ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }
}

fun ImageView.setTintColor(@ColorRes color: Int) {
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(ContextCompat.getColor(context, color)),
    )
}


fun CardView.setCardTint(@ColorRes color: Int) {
    this.backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(context, color))
}


/**
 * Measures with UNSPECIFIED specs so the view takes its own desired size, lays it out at (0,0)
 * with that size, and draws it onto an ARGB_8888 bitmap of the same size. A zero measured width or
 * height makes createBitmap throw.
 */
fun View.captureView(activity: Activity): Bitmap {
    val displaymetrics = DisplayMetrics()
    activity.windowManager
        .defaultDisplay
        .getMetrics(displaymetrics)
    this.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    // This call changes the view's real bounds, not only the capture's.
    this.layout(0, 0, this.measuredWidth, this.measuredHeight)
    val b = Bitmap.createBitmap(
        this.measuredWidth,
        this.measuredHeight,
        Bitmap.Config.ARGB_8888
    )
    val c = Canvas(b)
    this.draw(c)
    return b
}
