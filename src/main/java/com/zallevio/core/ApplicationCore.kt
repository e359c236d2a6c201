/*
 * Exposes the running application instance as a Context to subclasses.
 */
package com.zallevio.core

import android.content.Context

import com.zallevio.common.Core

@Core
open class ApplicationCore {
    val context: Context
        get() = CoreApplication.getInstance()
}
