/*
 * A single-method callback that a Kotlin lambda can implement, since it is a fun interface.
 */
package com.zallevio.core.views.timer

fun interface OnCountdownFinishedListener {
    fun onFinished()
}
