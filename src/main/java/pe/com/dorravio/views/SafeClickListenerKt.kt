/*
 * Adds a View extension that sets a SafeClickListener with its 1000 ms default, replacing any
 * earlier click listener.
 */
@file:JvmName("SafeClickListenerKt")

package pe.com.dorravio.views

import android.view.View

fun View.setSafeClickListener(onClickListener: View.OnClickListener) {
    setOnClickListener(SafeClickListener(onClickListener))
}
