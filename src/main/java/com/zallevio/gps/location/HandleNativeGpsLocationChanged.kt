/*
 * Declares a file-private suspending CoroutineScope extension whose body runs no statements.
 */
package com.zallevio.gps.location

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.handleNativeGpsLocationChanged() {

}
