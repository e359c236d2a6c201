/*
 * Shows one custom-styled toast at a time through a single shared object that keeps the current
 * Toast and an optional CountDownTimer. Each show method inflates the toast layout, puts the
 * message in its TextView, and calls hideToast first so an earlier toast or timer cannot linger.
 * The timed variant keeps re-showing the same toast on a timer to hold it past the normal long
 * length, then cancels it when the timer ends.
 */
package pe.com.dorravio.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import pe.com.dorravio.NexusCoreView
import pe.com.dorravio.core.R

@NexusCoreView
object NXToast {
    /**
     * Shared across calls so hideToast can stop a timer that an earlier timed toast started.
     */
    private var toastCountDown: CountDownTimer? = null
    private var msgToast: Toast? = null


    fun hideToast(){
        toastCountDown?.cancel()
        msgToast?.cancel()
    }


     @SuppressLint("InflateParams")
    fun showToast(context: Context?, message: String?) {
        val v = LayoutInflater.from(context).inflate(R.layout.toast_desing, null)

        val toastTvMessage = v.findViewById<TextView>(R.id.toast_desing_message)
        toastTvMessage.text = message
        // Cancelling before replacing msgToast also stops an older timer, whose onFinish would
        // otherwise cancel the new toast.
        hideToast()
        msgToast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        msgToast?.setGravity(Gravity.CENTER, 0, 0)
        // The inflated view replaces the plain text view that makeText built, so the message shows
        // in the custom layout.
        msgToast?.setView(v)
        msgToast?.show()
    }

     @SuppressLint("InflateParams")
    fun showToastCustomWithPosition(context: Context?, pTextShow: String?, gravity: Int) {
        val v = LayoutInflater.from(context).inflate(R.layout.toast_desing, null)

        val toastTvMessage = v.findViewById<TextView>(R.id.toast_desing_message)
        toastTvMessage.text = pTextShow
        hideToast()
        msgToast = Toast.makeText(context, pTextShow, Toast.LENGTH_LONG)
        msgToast?.setGravity(gravity, 0, 0)
        msgToast?.setView(v)
        msgToast?.show()
    }

    @SuppressLint("InflateParams")
    fun showToastCustomWithPositionDuration(
        context: Context?,
        pTextShow: String?,
        gravity: Int,
        duration: Int
    ) {
        val v = LayoutInflater.from(context).inflate(R.layout.toast_desing, null)

        val toastTvMessage = v.findViewById<TextView>(R.id.toast_desing_message)
        toastTvMessage.text = pTextShow
        hideToast()
        msgToast = Toast.makeText(context, pTextShow, Toast.LENGTH_LONG)
        msgToast?.setGravity(gravity, 0, 0)
        msgToast?.setView(v)
        // The timer ticks about once a second, and each tick calls show again. With duration 5000
        // the toast is re-shown for about five seconds, then onFinish cancels it.
        toastCountDown = object : CountDownTimer(duration.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                msgToast?.show()
            }

            override fun onFinish() {
                msgToast?.cancel()
            }
        }
        msgToast?.show()
        toastCountDown?.start()
    }
}
