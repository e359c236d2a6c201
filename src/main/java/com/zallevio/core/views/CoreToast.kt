/*
 * Shows one toast at a time through the shared msgToast, plus a shared toastCountDown for the
 * timed variant. Every show calls hideToast first, so a new toast replaces the previous one. Only
 * Activity contexts are accepted, and blank messages are logged and dropped. Below API 30 the
 * toast uses the inflated custom layout; from API 30 only the message text is set.
 */
package com.zallevio.core.views

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import com.zallevio.common.CoreView
import com.zallevio.core.R
import com.zallevio.core.databinding.ToastDesingBinding
import timber.log.Timber

@CoreView
object CoreToast {

    private var msgToast: Toast? = null
    private var toastCountDown: CountDownTimer? = null

    private fun buildBinding(context: Activity, message: String): ToastDesingBinding {
        // The Activity's theme (MaterialCardView needs it) on the application context, so the
        // view keeps no reference to the Activity.
        val customView = LayoutInflater.from(ContextThemeWrapper(context.applicationContext, context.theme)).inflate(
            R.layout.toast_desing, null, false
        )
        val binding = ToastDesingBinding.bind(customView)
        binding.toastDesignMessage.text = message
        return binding
    }

    /**
     * Cancels the timer before the toast so that a pending tick cannot show the toast again.
     */
    fun hideToast() {
        toastCountDown?.cancel()
        msgToast?.cancel()
    }

    fun showToast(context: Context?, message: String?) {
        // A null or non-Activity context is ignored silently, because buildBinding needs an
        // Activity theme.
        if (context !is Activity) return
        if (message.isNullOrBlank()) {
            Timber.d("showToast() ignorado: mensaje vacío o nulo.")
            return
        }

        val binding = buildBinding(context, message)

        hideToast()

        // Building on the application context keeps the toast itself from holding the Activity.
        msgToast = Toast(context.applicationContext).apply {
            duration = Toast.LENGTH_LONG
            setGravity(Gravity.CENTER, 0, 0)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                view = binding.root
            } else {
                setText(message)
            }
        }

        msgToast?.show()
    }

    fun showToastCustomWithPosition(context: Context?, message: String?, gravity: Int) {
        if (context !is Activity) return
        if (message.isNullOrBlank()) {
            Timber.d("showToastCustomWithPosition() ignorado: mensaje vacío o nulo.")
            return
        }

        val binding = buildBinding(context, message)

        hideToast()

        msgToast = Toast(context.applicationContext).apply {
            duration = Toast.LENGTH_LONG
            setGravity(gravity, 0, 0)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                view = binding.root
            } else {
                setText(message)
            }
        }

        msgToast?.show()
    }

    fun showToastCustomWithPositionDuration(
        context: Context?,
        message: String?,
        gravity: Int,
        durationMills: Int
    ) {
        if (context !is Activity) return
        if (message.isNullOrBlank()) {
            Timber.d("showToastCustomWithPositionDuration() ignorado: mensaje vacío o nulo.")
            return
        }

        val binding = buildBinding(context, message)

        hideToast()

        msgToast = Toast(context.applicationContext).apply {
            setGravity(gravity, 0, 0)
            duration = Toast.LENGTH_LONG

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                view = binding.root
            } else {
                setText(message)
            }
        }

        // Re-shows the toast every second until the requested duration has elapsed
        toastCountDown = object : CountDownTimer(durationMills.toLong(), 1000) {
            // CountDownTimer calls this once right after start and then about every second. With
            // durationMills 3500 the toast is re-shown at roughly 0, 1, 2 and 3 seconds.
            override fun onTick(millisUntilFinished: Long) {
                msgToast?.show()
            }

            // Cancels when the time runs out even if the last show would still be on screen, so a
            // duration shorter than a long toast cuts it short.
            override fun onFinish() {
                msgToast?.cancel()
            }
        }

        msgToast?.show()
        toastCountDown?.start()
    }

}
