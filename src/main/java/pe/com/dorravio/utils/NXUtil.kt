package pe.com.dorravio.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.math.BigDecimal
import java.math.RoundingMode

object NXUtil {

    /** Hides the soft keyboard from the activity's focused view, or from its window. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        inputManager(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun closeKeyboard(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun showKeyboard(activity: Activity, editText: EditText) {
        editText.requestFocus()
        inputManager(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Shows the keyboard when hidden and hides it when shown; a null view does nothing. */
    @JvmStatic
    fun toggleKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        @Suppress("DEPRECATION")
        inputManager(view.context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /** Rounds half up: roundToPlaces(2.345, 2) is 2.35. */
    @JvmStatic
    fun roundToPlaces(value: Double, places: Int): Double =
        BigDecimal(value.toString()).setScale(places, RoundingMode.HALF_UP).toDouble()

    @JvmStatic
    fun pxToDp(context: Context, px: Int): Int =
        Math.round(px / context.resources.displayMetrics.density)

    /** Value of the field name in an R class such as R.string, 0 when it has none. */
    @JvmStatic
    fun getResourceId(name: String, resourceClass: Class<*>): Int =
        try { resourceClass.getField(name).getInt(null) } catch (e: Exception) { 0 }

    private fun inputManager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
