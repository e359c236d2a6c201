/*
 * Sealed two-way choice: PopPrevious carries nothing, RequoteAndReturn carries a UUID.
 */
package zallevio.client.app.compose.features.routereview.viewmodel

import java.util.UUID

sealed class ReviewBackBehavior {
    data object PopPrevious : ReviewBackBehavior()
    data class RequoteAndReturn(val id: UUID) : ReviewBackBehavior()
}
