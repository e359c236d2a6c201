/*
 * Suspend helper that just runs block within the receiving coroutine scope.
 */
package zallevio.client.app.compose.features.history.view

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.historyListBlock(
    block: suspend () -> Unit,
) {
    block()
}
