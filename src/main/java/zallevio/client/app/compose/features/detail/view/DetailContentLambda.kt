package zallevio.client.app.compose.features.detail.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.contextmenu.internal.h
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.ViewHidden
import zallevio.client.app.compose.features.campaign.view.InterceptorBuilder
import zallevio.client.app.compose.features.menu.`ComposableSingletons$MenuViewKt`
import zallevio.client.app.compose.features.menu.PlainTextButton
import zallevio.client.logic.model.bean.offer.BeanOfferResponse

/** Clickable campaign banner of the current offer, shown inside an AnimatedVisibility. */
fun DetailContentLambda(
    offer: MutableState<BeanOfferResponse?>,
    open: () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit =
    {
        val banner = offer.value?.campaignBanner
        val interaction = remember { MutableInteractionSource() }
        val onClick = remember(offer, open) { GuardedCallback(open, offer, 0) }

        ComposableRouter(
            banner,
            Modifier
                .clickable(interactionSource = interaction, indication = null, onClick = onClick)
                .padding(16.dp),
        )
    }

/** SectionCard content that ends with the help entry. */
fun BookingConfirmationScreenKt(
    open: () -> Unit,
    state: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit =
    {
        ViewHidden(rememberComposableLambda(933576272, true, InterceptorBuilder(open, 4)))

        ViewHidden(`ComposableSingletons$MenuViewKt`.b)

        PlainTextButton(
            R.drawable.ui_help,
            "Ayuda",
            remember { h(13, state) },
        )
    }
