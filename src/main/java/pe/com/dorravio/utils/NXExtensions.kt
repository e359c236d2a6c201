/*
 * Helpers for the difference between two dates in seconds, delayed work on the main thread, and
 * email validation.
 */
package pe.com.dorravio.utils

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.util.Patterns
import java.util.Date
import java.util.TimerTask

fun Date.secondsBetween(date: Date): Long {
    // The result is positive when this date is later. Integer division truncates toward zero, so
    // 1999 ms gives 1 and -1999 ms gives -1.
    val diff = this.time - date.time
    return diff / 1000L
}

fun runDelayed(unit: () -> Unit, time: Long) {

    val handler: Handler = Handler(Looper.getMainLooper())

    // The TimerTask only serves as a Runnable. It is posted to the main looper, so unit runs on
    // the main thread after time milliseconds.
    handler.postDelayed(object : TimerTask() {
        override fun run() {

            unit()

        }
    }, time)
}

/**
 * Empty text returns false before the regex is tried.
 */
fun Editable.isValidEmail(): Boolean =
    !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
