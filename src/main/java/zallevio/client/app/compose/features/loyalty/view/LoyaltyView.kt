/*
 * Builds the loyalty screen in Jetpack Compose. A host gets a LoyaltyViewModel from the current
 * ViewModelStoreOwner, starts its load and passes it to the view, which collects the view model's
 * flows as lifecycle-aware state. The view puts a greeting header and a content surface in a
 * LazyColumn, then layers a loading overlay and two bottom modals (redeem and error) above it. The
 * modals follow the rewardVisible and claimFailed flags, and the view writes those flags back on
 * dismiss, on back press and on disposal. Level, progress, remaining points and campaigns come
 * from fansFlow and campaignFlow, with fallbacks while those values are still null.
 */
package zallevio.client.app.compose.features.loyalty.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.components.ErrorSheet
import zallevio.client.app.compose.features.loyalty.domain.FansComputed
import zallevio.client.app.compose.sharedui.RedeemPointsSheet
import androidx.compose.ui.zIndex
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.features.home.view.HomeNavigationAction
import zallevio.client.app.compose.features.loyalty.viewmodel.LoyaltyViewModel
import zallevio.client.app.compose.sharedui.ResolvingOverlay
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.profile.BeanProfileCampaign

/// Host de la pantalla de fidelización: crea el ViewModel y conecta la navegación.
@Composable
fun LoyaltyScreenHost(
    api: () -> LoyaltyAPI,
    urlLoyalty: String
) {
    // The router is captured during composition so that the onClaimed lambda set in the effect
    // below can navigate later.
    val router = LocalRouter.current
    // rememberUpdatedState keeps the latest api lambda, but the factory reads it only when the
    // view model is first created. A new lambda passed on recomposition therefore does not replace
    // an existing view model.
    val apiState = rememberUpdatedState(api)
    // The non-null assertion throws if no ViewModelStoreOwner is provided in the composition.
    val owner = LocalViewModelStoreOwner.current!!
    // viewModel caches the instance in the owner's store, so the factory below runs only when no
    // LoyaltyViewModel exists there yet. Later compositions reuse the same instance and its state.
    val model = viewModel<LoyaltyViewModel>(
        viewModelStoreOwner = owner,
        extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty,
        factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds a LoyaltyViewModel, so it is valid
            // only for this one request. The unchecked cast holds because T is LoyaltyViewModel
            // here.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return LoyaltyViewModel(apiState.value.invoke()) as T
            }
        }
    )
    // Keyed on Unit, this runs once each time the host enters composition, so returning to the
    // screen calls load again on the cached view model.
    LaunchedEffect(Unit) {
        // The callback is assigned before load, so it is in place before any claim can complete.
        model.onClaimed = { router.openRedeem() }
        model.load()
    }
    // Both sheet flags are cleared when the host leaves composition. The view model outlives the
    // screen in its store, so without this a sheet left open would reappear on return.
    DisposableEffect(Unit) { onDispose { model.rewardVisible.value = false; model.claimFailed.value = false } }

    // onMore and onRedeem wrap actions built from urlLoyalty and the model, and each click builds
    // and invokes a fresh action.
    LoyaltyScreenView(
        vm = model,
        onMore = { HomeNavigationAction(urlLoyalty, 1).invoke() },
        onRedeem = { LoyaltyFlagToggle(model, 2).invoke() }
    )
}

/**
 * The view holds no state besides vm: every visible value reads from the view model's flows, and
 * user actions either call the passed callbacks or write the view model's flags.
 */
@Composable
fun LoyaltyScreenView(
    vm: LoyaltyViewModel,
    onMore: () -> Unit,
    onRedeem: () -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen resumes from the latest emission when it returns.
    val claiming by vm.claimingFlow.collectAsStateWithLifecycle()
    val reward by vm.rewardVisibleFlow.collectAsStateWithLifecycle()
    val failed by vm.claimFailedFlow.collectAsStateWithLifecycle()
    val error by vm.claimErrorFlow.collectAsStateWithLifecycle()
    // fans is collected again inside ContentSurface; here it feeds the header points and the
    // redeem sheet.
    val fans by vm.fansFlow.collectAsStateWithLifecycle()

    // Enabled only while a sheet is open. Otherwise back reaches the system or outer handlers.
    // With both flags set, one press closes both
    // sheets.
    BackHandler(enabled = reward || failed) {
        if (reward) vm.rewardVisible.value = false
        if (failed) vm.claimFailed.value = false
    }

    // The bottom padding uses a dynamic inset converted to dp, and statusBarsPadding insets the
    // top. The neutral background is drawn only inside that padded area.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(bottom = rememberDynamicBottomInset().dp)
        .statusBarsPadding()
        .background(BrandColors.neutral, RectangleShape)
        .pointerInput(Unit) {
            // Consume los toques para que no lleguen a lo que hay debajo
            awaitPointerEventScope {
                // The loop suspends on each Main-pass pointer event and never exits by itself. It
                // ends when the pointerInput coroutine is cancelled as the Box leaves composition.
                while (true) {
                    awaitPointerEvent(PointerEventPass.Main)
                }
            }
        }
    ) {
        // The list has only two items, so the header scrolls away together with the content
        // surface.
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(BrandColors.neutral, RectangleShape),
            contentPadding = PaddingValues(bottom = 16.dp)
        ) {
            // While fans is null the header shows 0 points, until load fills the value.
            item { GreetingHeader(points = fans?.points ?: 0) }
            item { ContentSurface(viewModel = vm, onMore = onMore, onRedeem = onRedeem, modifier = Modifier.fillMaxWidth()) }
        }

        // The overlay is declared after the LazyColumn in the same Box, so it draws on top of the
        // list while claiming is true.
        if (claiming) ResolvingOverlay()

        // The redeem sheet is visible while rewardVisible is true. Dismissing it clears that flag,
        // which is the same flag the back handler and the host's disposal clear.
        BottomModal(
            visible = reward,
            onDismissRequest = { vm.rewardVisible.value = false }
        ) {
            RewardPanel(vm = vm, fans = fans)
        }

        // The error sheet is declared after the redeem sheet, so it draws above it when both flags
        // are set. The third argument is passed to BottomModal by position.
        BottomModal(
            visible = failed,
            onDismissRequest = { vm.claimFailed.value = false },
            true
        ) {
            ErrorPanel(vm = vm, detail = error)
        }
    }
}

/**
 * ContentSurface collects fansFlow itself instead of taking fans from its caller, so it recomposes
 * by itself when the level, progress or remaining points change.
 */
@Composable
fun ContentSurface(
    viewModel: LoyaltyViewModel,
    onMore: () -> Unit,
    onRedeem: () -> Unit,
    modifier: Modifier
) {
    val fans by viewModel.fansFlow.collectAsStateWithLifecycle()
    val campaign by viewModel.campaignFlow.collectAsStateWithLifecycle()

    Column(
        modifier = modifier
            .background(BrandColors.fallback, RoundedCornerShape(BrandShapes.largeCorner))
    ) {
        // Caja de nivel con header en color del nivel
        val level = fans?.level
        // With fans still null, the name is empty and the header background is transparent, so
        // only the fallback surface color sits behind the white text.
        Text(
            text = "Nivel ${level?.name ?: ""}",
            color = Color.White,
            textAlign = TextAlign.Center,
            style = BrandFont.primarySemiBold(20f),
            modifier = Modifier.fillMaxWidth()
                .background(level?.color?.base ?: Color.Transparent, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .padding(vertical = 6.dp)
        )

        Column(modifier = Modifier.padding(16.dp)) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = buildAnnotatedString {
                        append("Estás en el nivel ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(fans?.level?.name ?: "") }
                    },
                    color = Color.DarkGray,
                    textAlign = TextAlign.Center,
                    style = BrandFont.primarySemiBold(16f)
                )
                Text(
                    text = "Acumula puntos por cada viaje",
                    color = Color.DarkGray,
                    textAlign = TextAlign.Center,
                    style = BrandFont.primarySemiBold(14f)
                )
            }

            Spacer(Modifier.height(8.dp))

            // Barra de progreso satélite
            val progress = fans?.progress01 ?: 1.0f
            // The horizontal gradient built from the level's colors is cast to LinearGradient
            // because LevelProgress takes that type. With no level, a two-stop transparent
            // gradient is used.
            LevelProgress(
                progress = progress,
                color = fans?.level?.color?.base ?: Color.Transparent,
                trackGradient = Brush.horizontalGradient(
                    fans?.level?.color?.gradient ?: listOf(Color.Transparent, Color.Transparent)
                ) as LinearGradient
            )

            Spacer(Modifier.height(8.dp))

            val remaining = fans?.remaining ?: 0
            // Only zero hides the message. The text reads fans.remaining again instead of using
            // the local value, and both give the same number.
            if (remaining != 0) {
                Text(
                    text = buildAnnotatedString {
                        append("Te faltan ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("${fans?.remaining ?: 0} ptos.") }
                        append(" para el siguiente nivel")
                    },
                    color = Color.DarkGray,
                    textAlign = TextAlign.Center,
                    style = BrandFont.primarySemiBold(14f),
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Spacer(Modifier.height(8.dp))

            // Reclamar calls onRedeem, which the host maps to its toggle action instead of a
            // direct view model call.
            Button(
                onClick = onRedeem,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary),
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) { Text("Reclamar") }

            Spacer(Modifier.height(24.dp))

            // Banner "Gana soles" + acción "Ver más"
            EarnPointsBanner(banner = R.drawable.ui_banner_satelifans, onMore = onMore)

            Spacer(Modifier.height(32.dp))

            // Grilla de 2 columnas con alto fijo según la cantidad de filas
            val campaigns = campaign?.campaigns
            // isNullOrEmpty smart-casts campaigns to non-null inside the block. With no campaigns,
            // neither the grid nor its Ver más button is shown.
            if (!campaigns.isNullOrEmpty()) {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    // The row count rounds up: 3 campaigns give (3+1)/2 = 2 rows and 4 also give
                    // 2, so an odd last card still gets a row.
                    val rows = (campaigns.size + 1) / 2
                    // The grid sits inside a vertically scrolling LazyColumn, so it is given a
                    // fixed height: 2 rows give 440dp. The 8dp row spacing is not added on top and
                    // comes out of each row's 220dp.
                    val gridHeight = (220 * rows).dp
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.fillMaxWidth().height(gridHeight),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Every card's click goes to the same onMore, and no campaign-specific
                        // data is passed.
                        items(campaigns) { c ->
                            CampaignItem(
                                item = c,
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { onMore() }
                            )
                        }
                    }

                    Button(
                        onClick = { onMore() },
                        shape = CircleShape,
                        colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary, contentColor = Color.White),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) { Text("Ver más") }
                }
            }

            Spacer(Modifier.height(48.dp))
        }
    }
}

/**
 * The image and title areas have fixed heights of 100dp and 44dp. Together with the button and the
 * 8dp gaps, they set the card's height.
 */
@Composable
fun CampaignItem(
    item: BeanProfileCampaign,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    // The card is clipped to the rounded shape first, so the white background stays inside the
    // 16dp corners.
    Column(
        modifier = modifier
            .clip(shape)
            .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.06f), 8.dp, 0.dp, 2.dp))
            .background(Color.White, RectangleShape)
            .border(1.dp, Color(0xFFE6E6EB), shape),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // Coil loads bannerUrl asynchronously with a 100ms crossfade. Crop fills the 100dp strip
        // and trims whatever exceeds it.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(item.bannerUrl)
                .transitionFactory(CrossfadeTransition.Factory(durationMillis = 100))
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(100.dp),
            contentScale = ContentScale.Crop
        )

        Box(
            modifier = Modifier.fillMaxWidth().height(44.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // A null title shows as empty text and keeps the 44dp slot.
            Text(
                text = item.title ?: "",
                color = BrandColors.secondaryText,
                textAlign = TextAlign.Center,
                style = BrandFont.primaryRegular(12f),
                modifier = Modifier.fillMaxWidth()
            )
        }

        // The button's clicks are forwarded to the card's onClick.
        OutlinedButton(
            onClick = { onClick() },
            shape = CircleShape,
            colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent, contentColor = BrandColors.primary),
            border = BorderStroke(1.5.dp, BrandColors.primary),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
            modifier = Modifier.padding(horizontal = 8.dp).padding(bottom = 8.dp)
        ) { Text("Ver más") }
    }
}

/**
 * The banner image sits at the top, with a white text row pinned to the bottom on top of it.
 * height defaults to 180dp.
 */
@Composable
fun EarnPointsBanner(banner: Int, onMore: () -> Unit, height: Dp = 180.dp) {
    Box(
        modifier = Modifier.fillMaxWidth().height(height)
            .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.08f), 8.dp, 0.dp, 3.dp))
            .background(Color.White, RoundedCornerShape(12.dp))
            .graphicsLayer { clip = false }
    ) {
        // FillWidth scales the drawable to the full width. If its scaled height is larger than the
        // box, the lower part sits under the row below.
        Image(
            painter = painterResource(id = banner),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
                .align(Alignment.TopCenter)
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .zIndex(0f),
            contentScale = ContentScale.FillWidth
        )
        // zIndex 3 draws this row above the image, which has zIndex 0, where the two overlap. The
        // row's white background hides the part of the image under it.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clip(RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
                .background(Color.White, RectangleShape)
                .padding(8.dp, 8.dp)
                .zIndex(3f),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text the remaining width, so the Ver más pill keeps its natural
            // size.
            Text(
                text = "Gana soles con cada consumo y úsalos en tus próximos viajes.",
                color = Color(0xFF606060),
                style = BrandFont.primarySemiBold(14f),
                modifier = Modifier.weight(1f)
            )
            // clip comes before clickable so the click ripple stays inside the circle.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .border(1.dp, Color(0xFFD6342A), CircleShape)
                    .clickable(onClick = onMore)
                    .padding(12.dp, 4.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("Ver más", color = Color(0xFFD6342A), style = BrandFont.secondaryMedium(14f))
            }
        }
    }
}

/**
 * The progress row has three parts: a level-colored head circle, a track filled up to progress,
 * and a tail circle whose ring arc shows the same fraction.
 */
@Composable
fun LevelProgress(progress: Float, color: Color, trackGradient: LinearGradient) {
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Cabezal con el ícono de perfil
        Box(
            modifier = Modifier.size(48.dp).offset(x = 8.dp).background(color, CircleShape).zIndex(1f),
            contentAlignment = Alignment.Center
        ) {
            Image(painter = painterResource(id = R.drawable.ui_my_profile), contentDescription = null, modifier = Modifier.size(22.dp), colorFilter = ColorFilter.tint(Color.White))
        }
        // weight(1f) gives the bar whatever width is left after the two 48dp circles.
        Box(
            modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
            contentAlignment = Alignment.Center
        ) {
            Box(modifier = Modifier.fillMaxWidth().height(16.dp).background(Color.DarkGray.copy(alpha = 0.15f), CircleShape))
            // The fill width is a fraction of the bar: progress 0.4 fills 40%. Values outside 0..1
            // are clamped, so 1.3 fills the whole bar and -0.2 fills none of it.
            Box(modifier = Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).height(16.dp).align(Alignment.CenterStart).background(trackGradient, CircleShape))
        }
        // The -8dp offset pulls the tail over the bar's end, mirroring the head's +8dp. The head
        // needs zIndex 1 because it is laid out before the bar, while the tail comes after the bar
        // and already draws above it.
        Box(
            modifier = Modifier.size(48.dp).offset(x = (-8).dp),
            contentAlignment = Alignment.Center
        ) {
            Canvas(modifier = Modifier.matchParentSize()) {
                // Angle 0 is at 3 o'clock, so -90 starts the arc at 12 o'clock and it runs
                // clockwise. Progress 0.25 sweeps 90 degrees and ends at 3 o'clock, and the same
                // clamping as the bar applies.
                drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = 360f * progress.coerceIn(0f, 1f),
                    useCenter = false,
                    style = Stroke(width = 3.dp.toPx())
                )
            }
            // The 42dp disc inside the 48dp box leaves a 3dp band on each side, where the ring
            // drawn by the canvas shows.
            Box(
                modifier = Modifier.size(42.dp)
                    .background(Brush.linearGradient(listOf(Color(0xFFF7F7F7), Color(0xFFB8B8B8))), CircleShape)
            )
            // The icon is tinted with the level color, so it changes together with the ring and
            // the head.
            Image(painter = painterResource(id = R.drawable.ui_satelifans_icon), contentDescription = null, modifier = Modifier.size(32.dp), colorFilter = ColorFilter.tint(color))
        }
    }
}

/**
 * points is drawn exactly as the caller passes it, while the name is read from the session during
 * composition.
 */
@Composable
fun GreetingHeader(points: Int) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // matchParentSize sizes the image to the Column, so the text and the 48dp bottom spacer
        // set the banner's height, and Crop fills that area.
        Image(painter = painterResource(id = R.drawable.ui_satelifans_banner), contentDescription = null, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp, 32.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = R.drawable.ui_satelifans_icon), contentDescription = null, modifier = Modifier.size(40.dp), colorFilter = ColorFilter.tint(Color.White))
                Spacer(Modifier.width(12.dp))
                Column {
                    Text("Hola,", color = Color.White, style = BrandFont.primarySemiBold(14f))
                    // The name is read from the service locator during composition instead of from
                    // the view model. A missing session or client gives an empty name.
                    val clientName = ServiceLocator.userRepository.currentSession()?.client?.firstName
                    Text(clientName ?: "", color = Color.White, style = BrandFont.primaryBold(18f))
                    Spacer(Modifier.height(6.dp))
                    Row(verticalAlignment = Alignment.Top) {
                        Text("Tienes ", color = Color.White.copy(alpha = 0.9f), style = BrandFont.primarySemiBold(14f))
                        // For example, 120 points render as "Tienes 120 ptos. acumulados" across
                        // three Texts, with only the number in bold.
                        Text("$points ptos.", color = Color.White, style = BrandFont.primaryBold(14f))
                        Text(" acumulados", color = Color.White.copy(alpha = 0.9f), style = BrandFont.primarySemiBold(14f))
                    }
                }
            }
            Spacer(Modifier.height(48.dp))
        }
    }
}

/** Hoja de canje: los puntos actuales y los que vale cada unidad; canjear reclama la campaña. */
@Composable
private fun RewardPanel(vm: LoyaltyViewModel, fans: FansComputed?) {
    // RedeemPointsSheet receives the current points and pointsPerSol as the required points. With
    // fans null, both are 0.
    RedeemPointsSheet(
        points = fans?.currentPoints ?: 0,
        requiredPoints = fans?.pointsPerSol ?: 0,
        onRedeem = { _, amount -> vm.claimCampaign(amount, fans?.id) },
        onClose = { vm.rewardVisible.value = false },
        modifier = Modifier.padding(bottom = 80.dp)
    )
}

/** Hoja de error del canje; cerrarla baja claimFailed. */
@Composable
private fun ErrorPanel(vm: LoyaltyViewModel, detail: String?) {
    // A null detail is shown as empty text under the "Info" title.
    ErrorSheet("Info", detail ?: "") { vm.claimFailed.value = false }
}
