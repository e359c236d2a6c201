/*
 * Draws a close icon at the right edge of an editable text field, and clears the text when a touch
 * lifts inside the right padding. onDraw calls drawClearButton, which chooses by mode whether to
 * show the icon. computeIconRect then builds the bounds and widens the right padding, and drawIcon
 * paints the bitmap. The mode and the button padding are set through the public setters.
 */
package pe.com.dorravio.views.edittext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.graphics.drawable.toBitmap

open class EditTextField(context: android.content.Context, attrs: android.util.AttributeSet? = null) : AppCompatEditText(context, attrs) {

    private var clearButtonMode: ClearButtonMode? = null
    private var clearIcon: Drawable? = null
    /**
     * Captured once at construction, so each padding update adds to this base instead of stacking
     * on an earlier widening.
     */
    private var originalPaddingRight = paddingRight
    private var iconPaint: Paint? = null
    private var attrs: AttributeSet? = null
    private var buttonPadding = 0

    // The clear button's icon, which its draw reads.
    init { clearIcon = androidx.core.content.ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel) }

    enum class ClearButtonMode {
        NEVER, ALWAYS, WHILEEDITING, UNLESSEDITING
    }

    private fun drawClearButton(canvas: Canvas) {
        // A null mode falls to else and behaves like NEVER: a zero rect, with the padding reset to
        // its original value.
        when (clearButtonMode) {
            ClearButtonMode.ALWAYS -> drawIcon(canvas, computeIconRect(true))
            ClearButtonMode.WHILEEDITING -> drawIcon(canvas, computeIconRect( hasFocus() && text!!.isNotEmpty()))
            // Nothing is drawn in this mode.
            ClearButtonMode.UNLESSEDITING -> {}
            ClearButtonMode.NEVER -> drawIcon(canvas, computeIconRect(false))
            else -> drawIcon(canvas, computeIconRect(false))
        }
    }

    private fun drawIcon(canvas: Canvas, rect: Rect?) {
        if (rect != null) {
            canvas.drawBitmap(clearIcon!!.toBitmap(), null, rect, iconPaint)
        }
    }

    private fun computeIconRect( isShow: Boolean): Rect {
        val left: Int
        // For example, with width 400, scrollX 0, buttonPadding 8, a 48px icon and height 100, the
        // rect is left 336, top 26, right 384, bottom 74.
        val right = if (isShow) measuredWidth + scrollX - buttonPadding - buttonPadding else 0
        left = if (isShow) right - clearIcon!!.intrinsicWidth else 0
        val top = if (isShow) (measuredHeight - clearIcon!!.intrinsicHeight) / 2 else 0
        val bottom = if (isShow) top + clearIcon!!.intrinsicHeight else 0
        setPadding( isShow )
        return Rect(left, top, right, bottom)
    }

     private fun setPadding( isShow: Boolean) {
        var widthWithPadding = 0
        if (isShow) {
            // With the same numbers, the right padding becomes the original plus 64, which also
            // reserves the tap area.
            widthWithPadding = clearIcon!!.intrinsicWidth + buttonPadding + buttonPadding
        }
        setPadding(paddingLeft, paddingTop, originalPaddingRight + widthWithPadding, paddingBottom)
    }

    fun dipToPx(dipValue: Float): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds the result, so at density 2.0, 8.25 dp becomes 17.
        return (dipValue * density + 0.5f).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        drawClearButton(canvas)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // A tap inside the right padding area clears the field.
            val buttonStart: Float = (measuredWidth - paddingRight).toFloat()
            if (event.x - buttonStart >= 0) {
                error = null
                setText("")
            }
        }
        // The event still reaches the base class, so normal cursor handling runs after the clear.
        return super.onTouchEvent(event)
    }

    fun setButtonPadding(buttonPadding: Int) {
        // Takes dp and stores pixels, applied on both sides of the icon.
        this.buttonPadding = dipToPx(buttonPadding.toFloat())
    }

    fun setClearButtonMode(clearButtonMode: ClearButtonMode?) {
        this.clearButtonMode = clearButtonMode
    }

    fun getAttrs(): AttributeSet? {
        return attrs
    }

}
