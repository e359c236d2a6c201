/*
 * Pairs an untyped user and message, both nullable and defaulting to null.
 */
package com.zallevio.core.log

data class PushLog (
    var user: Any? = null,
    var message: Any? = null
)
