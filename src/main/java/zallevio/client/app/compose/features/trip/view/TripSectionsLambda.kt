/*
 * Supplies trip screen sections by variant. Variant 0 is a lazy list item that wraps a variant 1
 * copy of itself in a SectionCard, variant 1 draws the options rows, and other variants draw the
 * driver card. The two callbacks change meaning per variant: in the options section,
 * onPrimaryClick is the first row's action and onSecondaryClick is the cancel row's action, while
 * in the driver card they become the chat and call taps.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composer
import zallevio.client.app.compose.features.courier.TextSlotContent
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel

class TripSectionsLambda(
    val viewModel: TripViewModel,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
    val variant: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (variant) {
            0 -> {
                (p1 as LazyItemScope)
                (p2 as Composer)
                (p3 as Int)

                SectionCard(TripSectionsLambda(viewModel, onPrimaryClick, onSecondaryClick, 1))

            }
            1 -> {
                (p1 as ColumnScope)
                (p2 as Composer)
                (p3 as Int)
                val cancellationAction = TripViewContent(viewModel, 7)
                val viewReceiptAction = TripViewContent(viewModel, 8)


                CaptionText("Opciones")
                // The third argument is true when the view model is not showing payment. Both slot
                // contents are built from the same view model with different variant numbers.
                DualSlotRow(cancellationAction, viewReceiptAction, !viewModel.showPaymentState.value, action = onPrimaryClick)
                val info = viewModel.promoCodeState.value
                // The promo row and the cancel row each draw their own leading divider, so a
                // divider appears only when a row follows it. The promo row's action does nothing.
                if (info != null) {
                    Divider()
                    DualSlotRow(
                        left = homeLambda22,
                        right = TextSlotContent(info, 3),
                        action = {},
                    )
                }
                if (viewModel.isCancelable) {
                    Divider()
                    DualSlotRow(left = homeLambda23, right = homeLambda24, clickMode = ClickMode.ALL, action = onSecondaryClick)
                }

            }
            else -> {
                (p1 as ColumnScope)
                (p2 as Composer)
                (p3 as Int)

                DriverCard(
                    driverName = viewModel.driverNameState.value,
                    animationUrl = viewModel.driverAnimatedPictureState.value,
                    staticImageUrl = viewModel.driverPictureState.value,
                    vehicleName = viewModel.vehicleFullNameState.value,
                    plate = viewModel.licensePlateState.value,
                    iconUrl = viewModel.vehicleIconState.value,
                    largeIconUrl = viewModel.vehicleIconLargeState.value,
                    hexColor = viewModel.vehicleColorState.value,
                    onChatTap = onPrimaryClick,
                    onCallTap = onSecondaryClick
                )

            }

        }
    }
}
