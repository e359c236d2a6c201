/*
 * Builds the campaigns screen, from view model creation down to each campaign card. The host
 * creates a CampaignViewModel through a custom factory, calls onAppear, and turns the screen's
 * callbacks into router actions. The screen collects four view model flows (campaigns, loading,
 * hasError, errorMessage). It shows either the campaign list or an empty state, then lays a
 * loading scrim and an error bottom modal over that content. Each card shows a title, an optional
 * subtitle, bullet-split description lines and an optional button that hands the whole campaign
 * back to the caller.
 */
package zallevio.client.app.compose.features.campaign.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.LaunchedEffect

import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.RouterAction
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.core.contracts.CampaignAPI
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.components.PrimaryButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.features.campaign.viewmodel.CampaignViewModel
import zallevio.client.app.compose.features.coupon.view.Divider
import zallevio.client.logic.model.bean.campaign.BeanCampaign

/**
 * Def: Host de Campañas. Crea el ViewModel con la API recibida y conecta
 * las acciones de la pantalla con el router.
 */
@Composable
fun CampaignScreenHost(api: () -> CampaignAPI) {
    val router = LocalRouter.current
    // Wrapping the lambda in rememberUpdatedState lets the factory read whichever api lambda was
    // passed most recently, not the one captured on the first composition.
    val latestApi by rememberUpdatedState(api)

    // viewModel returns the instance already held by the current ViewModelStoreOwner, so the
    // factory, and with it latestApi(), runs only when no CampaignViewModel exists there yet.
    val vm: CampaignViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds a CampaignViewModel, so the
                // cast to T cannot be checked at runtime because of type erasure.
                @Suppress("UNCHECKED_CAST")
                return CampaignViewModel(latestApi()) as T
            }
        }
    )

    // With Unit as key this runs once each time the host enters composition, not on recomposition.
    // If the host leaves and re-enters while the view model survives, onAppear is called again on
    // the same instance.
    LaunchedEffect(Unit) { vm.onAppear() }

    CampaignsScreenView(
        vm = vm,
        onApply = { router.routeAction(RouterAction.PromoAdd(it)) },
        onAddCard = { router.routeAction(RouterAction.PaymentMethod) },
        onBack = { router.routeAction(RouterAction.Back) }
    )
}

/* =========================================================================================
   MARK: - Pantalla
   ========================================================================================= */

@Composable
fun CampaignsScreenView(
    vm: CampaignViewModel,
    onApply: (BeanCampaign) -> Unit,
    onAddCard: () -> Unit,
    onBack: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause while the screen is in the background.
    val campaigns by vm.campaigns.collectAsStateWithLifecycle()
    val isLoading by vm.loading.collectAsStateWithLifecycle()
    val hasError by vm.hasError.collectAsStateWithLifecycle()
    val errorMessage by vm.errorMessage.collectAsStateWithLifecycle()

    // Back: cerrar error o volver
    BackHandler(enabled = true) {
        // While the error modal is showing, back only clears the error and stays on the screen; a
        // second press then calls onBack.
        if (hasError) vm.clearError() else onBack()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.placeholder)
            // Recibe los eventos de puntero sin consumirlos
            .pointerInput(Unit) {
                // The loop awaits events on the Main pass forever and never returns. Its coroutine
                // ends only when the pointerInput modifier leaves composition.
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent(PointerEventPass.Main)
                    }
                }
            }
    ) {
        HeaderView(title = "Campañas", leadingAction = onBack)

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 16.dp)
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = "Códigos de descuento",
                    color = Color.Black,
                    style = BrandFont.secondaryMedium(16f)
                )
                Text(
                    text = "Añade códigos y paga menos",
                    color = Color.Gray,
                    style = BrandFont.secondaryMedium(12f)
                )
            }

            Spacer(Modifier.height(16.dp))

            // Only the list's emptiness picks the branch, so the empty state also shows while
            // loading or after an error when no campaigns are loaded.
            if (campaigns.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(top = 8.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    items(
                        items = campaigns,
                        key = { it.campaignId ?: it.hashCode() }
                    ) { item ->
                        CampaignCard(campaign = item, onSelect = onApply, onAction = onAddCard)
                    }
                }
            } else {
                // This spacer and the one after the content both have weight 1f, so they split the
                // leftover height equally and center the empty state vertically.
                Spacer(Modifier.weight(1f))
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ui_coupon_empty),
                        contentDescription = null,
                        modifier = Modifier
                            .width(230.dp)
                            .height(150.dp)
                    )
                    Text(
                        text = "No tenemos campañas activas",
                        color = Color.Gray,
                        style = BrandFont.primaryMedium(16f)
                    )
                    Text(
                        text = "Disfruta de beneficios exclusivos",
                        color = Color.Gray,
                        style = BrandFont.secondaryRegular(14f)
                    )
                }
                Spacer(Modifier.weight(1f))
            }
        }
    }

    // Loader
    if (isLoading) {
        // The scrim is emitted after the main column, so in a stacking parent it draws on top of
        // it, with the black at 15% alpha and the spinner centered.
        Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.15f)), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = Color.Gray)
        }
    }

    // Modal de error centralizado
    BottomModal(hasError, { vm.clearError() }, true) {
        // If errorMessage is null, the modal shows an empty text instead of failing.
        Text(text = errorMessage.orEmpty())
    }
}

/* =========================================================================================
   MARK: - Card
   ========================================================================================= */

@Composable
private fun CampaignCard(
    campaign: BeanCampaign,
    onSelect: (BeanCampaign) -> Unit,
    onAction: () -> Unit
) {
    // The shadow modifier comes before background, so the shadow is drawn behind the rounded
    // background shape. The outer 16dp padding applies inside that background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.05f), 8.dp, 0.dp, 2.dp))
            .background(BrandColors.fallback, shape = RoundedCornerShape(BrandShapes.largeCorner))
            .padding(16.dp)
    ) {
        // This row's own 16dp padding adds to the column's 16dp, so the title sits 32dp from the
        // card edge.
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = campaign.title.orEmpty(),
                    color = Color.Black,
                    style = BrandFont.primaryBold(16f)
                )
                // The subtitle and its 4dp spacer appear only when the subtitle is non-null and
                // not blank, so a missing subtitle leaves no gap.
                campaign.subtitle?.takeIf { it.isNotBlank() }?.let {
                    Spacer(Modifier.height(4.dp))
                    Text(text = it, color = Color.Gray, style = BrandFont.primaryBold(12f))
                }
            }

            Box(
                modifier = Modifier
                    .size(width = 32.dp, height = 24.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(BrandColors.primary.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ui_percentage),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(BrandColors.primary)
                )
            }
        }

        campaign.description?.takeIf { it.isNotBlank() }?.let {
            Divider()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFF7F7FA))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The description is read again from campaign, and orEmpty covers the nullable
                // type. The let above already guarantees it is non-blank here.
                val payload = campaign.description.orEmpty()
                // Splitting on the bullet character, trimming and dropping empty pieces turns "•
                // 10% off •  • Max 5€" into ["10% off", "Max 5€"]. Text before the first bullet
                // becomes its own line.
                val lines = payload.split("•").map { it.trim() }.filter { section -> section.isNotEmpty() }
                lines.forEach { line ->
                    Row(verticalAlignment = Alignment.Top) {
                        // Each line gets its own bullet, because the split removed the original
                        // bullet characters.
                        Text(text = "•", style = BrandFont.primaryRegular(16f))
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = line,
                            color = Color(0x99000000),
                            style = BrandFont.primarySemiBold(14f)
                        )
                    }
                }
            }
        }

        // This divider is always drawn, even when the card has neither a description nor a button.
        Divider()

        // The button appears only when campaign.button is non-null. Its text falls back to empty,
        // and a click passes the whole campaign to onSelect.
        campaign.button?.let { action ->
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                PrimaryButton(
                    text = action.textButton.orEmpty(),
                    loading = false,
                    onClick = { onSelect(campaign) }
                )
            }
        }
    }
}
