/*
 * Builds a one-argument state callback for the payments view model and chooses its behaviour by
 * kind; each branch casts its argument, so a value of the wrong type throws ClassCastException.
 */
package zallevio.client.app.compose.features.payments.view

import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse

@Suppress("UNCHECKED_CAST")
internal fun PaymentsStateHandler(viewModel: PaymentsViewModel, kind: Int): (Any?) -> Unit = when (kind) {
    0 -> { value ->
        val card = value as BeanPaymentsCardResponse
        viewModel.cardToDelete.value = card
        viewModel.deleteDialogVisible.value = true
    }

    1 -> { value ->
        viewModel.registerFields.value = value as List<Nothing>
    }

    2 -> { value ->
        val type = value as BeanPaymentType
        // Outside Menu mode, choosing any type other than id 101 also clears the selected card,
        // while choosing 101 keeps it.
        if (viewModel.mode != PaymentsMode.Menu) {
            viewModel.selectedType.value = type
            if (type.id != 101) {
                viewModel.selectedCard.value = null
            }
        }
    }

    else -> { value ->
        val card = value as BeanPaymentsCardResponse
        if (viewModel.mode != PaymentsMode.Menu) {
            // Choosing a card also selects the type with id 101 from paymentTypes, or null when
            // that list has none.
            viewModel.selectedType.value = viewModel.paymentTypes.value.firstOrNull {
                it.id == 101
            }
            viewModel.selectedCard.value = card
        }
    }
}
