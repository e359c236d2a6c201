/*
 * Wraps the activity's logout so the error dialog can run it from a coroutine.
 */
package zallevio.client.app.activity.payment.card.view

import zallevio.client.app.util.logoutFromActivity

internal class LogoutFromCard(private val card: ActCard) {
    suspend fun run() {
        card.logoutFromActivity()
    }
}
