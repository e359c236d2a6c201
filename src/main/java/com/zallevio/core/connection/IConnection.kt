/*
 * Callback contract pairing a suspending ConnectionObject handler with progress-dialog show and
 * close hooks keyed by a process object.
 */
package com.zallevio.core.connection

import com.zallevio.common.Core

@Core
interface IConnection {
    suspend fun subHttpResponse(connectionObject: ConnectionObject)
    fun showProgressDialog(process: Any, message:String?)
    fun closeProgressDialog(process: Any)
}
