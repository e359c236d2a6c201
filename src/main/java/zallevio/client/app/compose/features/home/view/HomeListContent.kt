/*
 * Builds the home screen's list content as a function over LazyListScope, so the object can be
 * passed wherever a LazyColumn content lambda is expected. Invoking it adds a single lazy item
 * with a Column that holds HomeActionCards and then HomeContent. The item reads both room lists
 * from their State holders, so it recomposes when either list changes. All callbacks are forwarded
 * unchanged, except onRoomSelected, which is wrapped into three card handlers.
 */
package zallevio.client.app.compose.features.home.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import zallevio.client.logic.model.room.entity.client.RoomClient

class HomeListContent(
    private val roomClient: RoomClient?,
    val onRoomSelected: (RoomClient) -> Unit,
    private val onRefresh: () -> Unit,
    private val onSearch: (String) -> Unit,
    private val onFilter: (String) -> Unit,
    private val onOpenMenu: () -> Unit,
    private val onBack: () -> Unit,
    private val onRetry: () -> Unit,
    val upcomingRooms: State<List<RoomClient>>,
    val pastRooms: State<List<RoomClient>>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {

        scope.item {
            // A null client or a null first name leaves just the greeting prefix with its trailing
            // space, while a first name "Eva" gives "Hola, Eva".
            val firstName = "Hola, " + (roomClient?.firstName ?: "")
            // Keying remember on onRoomSelected keeps each handler across recompositions and
            // rebuilds all three only when a different callback instance arrives; the first
            // argument is 0, 1 or 2 per card.
            val onCard1 = remember(onRoomSelected) { ClickHandler(0, onRoomSelected) }
            val onCard2 = remember(onRoomSelected) { ClickHandler(1, onRoomSelected) }
            val onCard3 = remember(onRoomSelected) { ClickHandler(2, onRoomSelected) }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                HomeActionCards(firstName, onCard1, onCard2, onCard3)
                // Reading .value here, inside the item's composable lambda, subscribes this item
                // to both lists.
                HomeContent(
                    upcomingRooms = upcomingRooms.value,
                    pastRooms = pastRooms.value,
                    onRefresh = onRefresh,
                    onSearch = onSearch,
                    onFilter = onFilter,
                    onOpenMenu = onOpenMenu,
                    onBack = onBack,
                    onRetry = onRetry
                )
            }
        }
    }
}
