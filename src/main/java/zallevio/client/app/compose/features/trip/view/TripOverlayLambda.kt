/*
 * Supplies content for an AnimatedVisibility scope in one of two forms, chosen by which
 * constructor built the object. One form is a clipboard details card for a share payload, the
 * other a round location button driven by a Boolean state. kind records which constructor ran and
 * payload holds the matching argument, so invoke casts payload back to SharePayload or State
 * according to kind. Both forms keep their click handler per view model instance and reuse it
 * across recompositions.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.components.RoundIconButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel

class TripOverlayLambda : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    val kind: Int
    val payload: Any
    val viewModel: TripViewModel

    constructor(share: TripViewModel.SharePayload, viewModel: TripViewModel) {
        kind = 0
        payload = share
        this.viewModel = viewModel
    }

    /**
     * This constructor takes its arguments in the opposite order to the other one, which tells the
     * two apart at call sites.
     */
    constructor(viewModel: TripViewModel, state: State<*>) {
        kind = 1
        this.viewModel = viewModel
        payload = state
    }

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val share = payload as TripViewModel.SharePayload
                val url = share.url
                val message = share.message
                val expireIn = share.expireIn
                val invalid = composer.changedInstance(viewModel)
                var handler = composer.rememberedValue()
                // The handler is created once per view model instance and kept in the composer's
                // remembered slot.
                if (invalid || handler === Composer.Empty) {
                    handler = TripActionHandler(viewModel, 7)
                    composer.updateRememberedValue(handler)
                }
                ClipboardDetailsCard(url, message, expireIn, handler as () -> Unit, composer, 0)
            }
            else -> {
                val state = payload as State<*>
                val icon = R.drawable.ui_location_current
                val size = 24f
                val containerSize = 33f
                val tint = ColorKt.d(4282137659L)
                val background = BrandColors.fallback
                val style = ShadowStyle(Color.DarkGray.copy(alpha = 0.12f), 6, 0, 2)
                // The state's value must be a Boolean, and it sets the button's selected flag.
                val selected = state.value as Boolean
                val invalid = composer.changedInstance(viewModel)
                var handler = composer.rememberedValue()
                // Like the share handler, this handler is rebuilt only when the view model
                // instance changes.
                if (invalid || handler === Composer.Empty) {
                    handler = TripActionHandler(viewModel, 10)
                    composer.updateRememberedValue(handler)
                }
                RoundIconButton(
                    icon,
                    size,
                    containerSize,
                    tint,
                    background,
                    style,
                    selected,
                    0f,
                    false,
                    handler as () -> Unit,
                    composer,
                    28080,
                    384
                )
            }
        }
    }
}
