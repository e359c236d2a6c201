/*
 * Builds the payment screen's lazy list each time it is invoked on a LazyListScope, adding items
 * in a fixed order: header, card selection, card list, detail block, section, a further non-menu
 * item and footer. Which items appear depends on the mode and on showCards, both read when invoke
 * runs; the other states and callbacks are handed down to the item content. For example, Menu mode
 * with showCards false yields four items, while Detail mode with showCards true yields seven.
 */
package zallevio.client.app.compose.features.payments.view

import androidx.compose.foundation.contextmenu.b_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse

@Suppress("UNCHECKED_CAST")
internal class PaymentsLazyContent(
    private val mode: PaymentsMode,
    private val selectedCard: MutableState<out BeanPaymentsCardResponse?>,
    private val onCardSelected: (BeanPaymentsCardResponse) -> Unit,
    private val cardsState: MutableState<BeanPaymentType?>,
    private val showCards: MutableState<out Boolean>,
    private val onTypeSelected: (BeanPaymentType) -> Unit,
    private val onConfirm: () -> Unit,
    private val onPaymentTypeChanged: (Boolean) -> Unit,
    private val paymentTypeState: MutableState<List<BeanPaymentType>>,
    private val selectedType: MutableState<BeanPaymentsCardResponse?>,
    private val viewModel: PaymentsViewModel,
    private val onBack: () -> Unit,
    private val cardState: MutableState<BeanPaymentsCardResponse?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        if (mode != PaymentsMode.Menu) {
            scope.item(content = ComposableSingletonsPaymentsView.headerItem)
        }
        // This item is always added; unlike the shared singletons, its lambda is built anew on
        // every invoke around the current states and callbacks.
        scope.item(
            content = composableLambdaInstance(
                110847598,
                true,
                b_2(selectedCard, mode, onCardSelected, cardsState, 2)
            ) as @Composable LazyItemScope.() -> Unit
        )
        // showCards is read here, outside any item, so its value when invoke runs decides whether
        // the card list exists at all.
        if (showCards.value) {
            scope.item {
                // The list's second argument is true only when the type in cardsState has id 101,
                // the third is null when selectedType holds nothing, and the last is false only in
                // Menu mode.
                PaymentCardList(
                    paymentTypeState.value,
                    cardsState.value?.id == 101,
                    selectedType.value?.card_id,
                    onTypeSelected,
                    onConfirm,
                    onPaymentTypeChanged,
                    mode != PaymentsMode.Menu,
                )
            }
        }
        // The item is always present; it only has content in detail mode.
        scope.item {
            if (mode is PaymentsMode.Detail) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Spacer(Modifier.height(16.dp))
                    HorizontalDivider()
                    // remember keyed on viewModel keeps one callback instance across
                    // recompositions and rebuilds it only when the view model changes.
                    val onClick = remember(viewModel) { PaymentsViewModelCallback(viewModel, 8) }
                    LoyaltyBadge(null, "Canjea puntos Lumaclub", onClick)
                }
            }
        }
        scope.item(content = ComposableSingletonsPaymentsView.sectionItem)
        if (mode != PaymentsMode.Menu) {
            scope.item(
                content = composableLambdaInstance(
                    48848449,
                    true,
                    b_2(cardsState, selectedType, onBack, cardState)
                ) as @Composable LazyItemScope.() -> Unit
            )
        }
        scope.item(content = ComposableSingletonsPaymentsView.footerItem)
    }
}
