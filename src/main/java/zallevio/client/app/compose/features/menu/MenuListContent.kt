/*
 * Lays out the menu screen as one lazy-list item: a header, then up to three cards stacked in a
 * column. Each card wires its rows to the click callbacks passed in. The constructor captures
 * every callback and the online state, and invoke reads them during composition. Because the flag
 * is a plain val, a given instance always shows or hides the promotions card the same way.
 */
package zallevio.client.app.compose.features.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.components.CardWithTitle
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.features.detail.view.DetailContentLambda

/**
 * Menu list item: header followed by the menu cards.
 * The promotions card is hidden when [hideSensitiveInfo] is set.
 */
internal class MenuListContent(
    private val hideSensitiveInfo: Boolean,
    private val onSettingsClick: () -> Unit,
    private val onChatClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val onProfileClick: () -> Unit,
    private val onPromoClick: () -> Unit,
    private val onVouchersClick: () -> Unit,
    private val onVehiclesClick: () -> Unit,
    private val isOnline: androidx.compose.runtime.MutableState<Boolean>
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        Box(modifier = Modifier) {
            Column {
                HeaderView("Menú", null)
                Spacer(modifier = Modifier.height(16.dp))
                // Each card has 16dp side padding and 8dp above and below, so neighbouring cards
                // end up 16dp apart.
                CardWithTitle(title = null, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // The settings, chat, share and profile callbacks are passed by position, so
                    // their order must match MenuItemsSection's parameter order.
                    MenuItemsSection(
                        onSettingsClick, onChatClick,
                        onShareClick, onProfileClick
                    )
                }
                if (!hideSensitiveInfo) {
                    CardWithTitle(
                        title = "Promociones",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        PromoItems(
                            onPromoClick = onPromoClick,
                            onVouchersClick = onVouchersClick
                        )
                    }
                }
                CardWithTitle(
                    title = "Configuración y soporte",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    // isOnline is handed on as the same MutableState object, so a write made there
                    // is seen by every other holder of that state.
                    DetailContentLambda(
                        onVehiclesClick = onVehiclesClick,
                        isOnlineState = isOnline
                    )
                }
                // Adds 128dp of empty space after the last card's 8dp bottom padding.
                Spacer(modifier = Modifier.height(128.dp))
            }
        }
    }
}
