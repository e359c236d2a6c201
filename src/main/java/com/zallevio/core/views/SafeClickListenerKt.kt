/*
 * Extension that wraps a listener so that rapid repeat clicks are ignored.
 */
@file:JvmName("SafeClickListenerKt")

package com.zallevio.core.views

import android.view.View

fun View.setSafeClickListener(listener: View.OnClickListener) {
    setOnClickListener(SafeClickListener(listener))
}
