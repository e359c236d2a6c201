/*
 * Turns the selected payment type, plus any saved card data, into a footer label and a drawable
 * resource id. mapPaymentDisplay branches on the numeric type id. For card payments it passes the
 * brand to getCardBrandIcon, which matches known brand names within the brand text. Neither
 * function keeps any state.
 */
package zallevio.client.app.compose.features.detail.domain

import zallevio.client.app.R
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse
import java.util.Locale

object PaymentDisplayMapper {

    fun mapPaymentDisplay(
        paymentSelected: BeanPaymentType?,
        payments: BeanPaymentsCardResponse?
    ): Pair<String, Int> {
        // With no selection, the result is a dash placeholder and the cash icon.
        if (paymentSelected == null) return "—" to R.drawable.ui_cash

        return when (paymentSelected.id) {
            // Non-card types show the trimmed name, or a dash when the name is null or empty after
            // trimming. For example, "  Efectivo " becomes "Efectivo".
            100 -> (paymentSelected.name?.trim().takeIf { !it.isNullOrEmpty() } ?: "—") to R.drawable.ui_cash
            101 -> {
                // Without card data a card payment shows its name and the generic card icon
                val safePayments = payments ?: return (paymentSelected.name?.trim().takeIf { !it.isNullOrEmpty() } ?: "—") to R.drawable.ui_credit_card
                val last = safePayments.last_digit_card?.trim()?.takeIf { it.isNotEmpty() }
                // A last-digit value of "4242" becomes "•••• 4242". A null or whitespace-only
                // value gives an empty label, not the payment name.
                val label = last?.let { "•••• $it" } ?: ""
                label to getCardBrandIcon(safePayments.brand)
            }
            104 -> (paymentSelected.name?.trim().takeIf { !it.isNullOrEmpty() } ?: "—") to R.drawable.ui_pos
            105 -> (paymentSelected.name?.trim().takeIf { !it.isNullOrEmpty() } ?: "—") to com.zallevio.core.R.drawable.vector_ic_yape_plin_c
            106 -> (paymentSelected.name?.trim().takeIf { !it.isNullOrEmpty() } ?: "—") to R.drawable.ui_vale
            107 -> (paymentSelected.name?.trim().takeIf { !it.isNullOrEmpty() } ?: "—") to com.zallevio.core.R.drawable.vector_ic_yape_plin_c
            else -> (paymentSelected.name?.trim().takeIf { !it.isNullOrEmpty() } ?: "—") to R.drawable.ui_credit_card
        }
    }

    fun getCardBrandIcon(brand: String?): Int {
        // Lowercasing with Locale.ROOT makes matching independent of the device locale. A null
        // brand falls back to the generic card icon.
        val lower = brand?.lowercase(Locale.ROOT) ?: return R.drawable.ui_credit_card
        return when {
            // Order matters: "visa electron" must be tested before "visa", because "visa" would
            // also match it.
            lower.contains("visa electron") -> R.drawable.ui_visa_electron
            lower.contains("visa") -> R.drawable.ui_visa
            lower.contains("mastercard") -> R.drawable.ui_mastercard
            lower.contains("american express") || lower.contains("amex") -> R.drawable.ui_amex
            lower.contains("diners club") || lower.contains("diners") -> R.drawable.ui_diners
            lower.contains("discover") -> R.drawable.ui_discover
            lower.contains("jcb") -> R.drawable.ui_jcb
            else -> R.drawable.ui_credit_card
        }
    }
}
