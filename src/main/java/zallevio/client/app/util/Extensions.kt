package zallevio.client.app.util

import androidx.annotation.DrawableRes

import zallevio.client.app.R
import zallevio.client.app.compose.features.detail.domain.PaymentDisplayMapper
import zallevio.client.logic.model.bean.common.BeanPaymentType

/**
 * Layer of a vehicle type's icon: alpha is the tinted background layer, otherwise the outline
 * drawn over it. Types 1 (van) and 4, 6, 8 (cargo) have their own art; any other type is a car.
 */
@DrawableRes
fun getVehicleIcon(type: Int?, alpha: Boolean) = when (type) {
    1 -> if (alpha) R.drawable.family_van_alpha else R.drawable.family_van_base
    4, 6, 8 -> if (alpha) R.drawable.cargo_van_alpha else R.drawable.cargo_van_base
    else -> if (alpha) R.drawable.car_black_alpha else R.drawable.car_black_base
}

@DrawableRes
@JvmName("vehicleIcon")
fun Int?.getVehicleIcon(alpha: Boolean) = getVehicleIcon(this, alpha)

@DrawableRes
fun vehicleIconRes(type: Int?, alpha: Boolean) = getVehicleIcon(type, alpha)

@DrawableRes
fun getCardBrandIcon(brand: String?) = PaymentDisplayMapper.getCardBrandIcon(brand)

@DrawableRes
@JvmName("cardBrandIcon")
fun String?.getCardBrandIcon() = getCardBrandIcon(this)

/**
 * Icon of a payment type by id, as PaymentDisplayMapper shows it: 100 cash, 101 card, 104 POS,
 * 105 and 107 wallets, 106 voucher; any other id the generic card.
 */
@DrawableRes
fun getPaymentTypeIcon(payment: BeanPaymentType?) = when (payment?.id) {
    100 -> R.drawable.ui_cash
    104 -> R.drawable.ui_pos
    105, 107 -> com.zallevio.core.R.drawable.vector_ic_yape_plin_c
    106 -> R.drawable.ui_vale
    else -> R.drawable.ui_credit_card
}

@DrawableRes
@JvmName("paymentTypeIcon")
fun BeanPaymentType?.getPaymentTypeIcon() = getPaymentTypeIcon(this)
