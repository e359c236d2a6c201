/*
 * Builds a coupon screen in Jetpack Compose where users enter a code, browse their promos and pick
 * one. CouponScreenHost gets a CouponViewModel from the current ViewModelStoreOwner through an
 * inline factory and calls its onAppear once on entry. It then hands navigation, code submission,
 * promo selection and link opening to CouponScreenView as callbacks. The view collects the view
 * model's promo, loading, failure and message flows with lifecycle awareness. It shows either a
 * lazy list of PromoCard items or an empty state, with a spinner overlay while loading and a
 * bottom error sheet while a failure is flagged.
 */
package zallevio.client.app.compose.features.coupon.view

import android.content.Intent
import android.net.Uri

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.promoSelectionHandler
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.core.contracts.CouponAPI
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.ErrorSheet
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.app.compose.features.coupon.viewmodel.CouponViewModel
import zallevio.client.logic.model.bean.promo.BeanPromo

import java.util.Locale

/**
 * Draws one promo as a shadowed rounded card: the discount label sits on the left, an optional
 * UseButton on the right, and the local Divider below. The label is cached with remember and
 * recomputed only when the discount type, value or currency symbol changes.
 */
@Composable
fun PromoCard(promo: BeanPromo, showUseButton: Boolean, enabled: Boolean, onUsePromo: () -> Unit, onOpenTerms: () -> Unit) {
    // Evita recalcular el texto en cada recomposición
    val discount = remember(promo.type_discount, promo.value_discount, promo.currency_symbol) {
        // A null discount value counts as zero, so the card shows "0 %" or a zero amount rather
        // than failing.
        val v = promo.value_discount ?: 0.0
        // The match on "PERCENTAGE" is exact and case-sensitive, and toInt truncates toward zero,
        // so 12.9 shows as "12 %". Any other type, including null, takes the amount branch.
        if (promo.type_discount == "PERCENTAGE") "${v.toInt()} %"
        else {
            // Formats to two decimals with the device locale, so 5.5 becomes "5.50", or "5,50" on
            // locales that use a decimal comma.
            val amount = String.format(Locale.getDefault(), "%.2f", v)
            val sym = promo.currency_symbol
            // A null or empty symbol falls back to the "S/" prefix. With symbol "$" and value 5.5
            // the label reads "$ 5.50".
            if (sym.isNullOrEmpty()) "S/ $amount" else "$sym $amount"
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.05f), 8.dp, 0.dp, 2.dp))
            .background(BrandColors.cardBackground, RoundedCornerShape(BrandShapes.mediumCorner))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Header
        Row(Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(discount, color = Color.Unspecified, style = BrandFont.primaryBold(14f))
            }
            // The weighted spacer takes all leftover width, which pushes the use button to the
            // right edge of the row.
            Spacer(Modifier.weight(1f))
            if (showUseButton) {
                UseButton(enabled = enabled, onClick = onUsePromo)
            }
        }
        // Resolves to the Divider composable declared below, not the material one.
        Divider()
    }
}


/**
 * Draws a full-width horizontal rule with a 1-pixel stroke at the top of a 1dp-tall canvas.
 */
@Composable
fun Divider() {
    Canvas(Modifier.fillMaxWidth().height(1.dp)) {
        drawLine(color = Color.LightGray, start = Offset(0f, 0f), end = Offset(size.width, 0f), strokeWidth = 1f)
    }
}

/**
 * Wires the coupon view to a view model and to the app router. The api lambda is invoked only when
 * a new view model is actually created.
 */
@Composable
fun CouponScreenHost(
    api: () -> CouponAPI,
    mode: CouponMode?,
    promo: BeanPromo?,
    promoKey: String?
) {
    val router = LocalRouter.current
    // Wrapping api in rememberUpdatedState makes the factory call the lambda from the latest
    // composition rather than the one captured first.
    val currentApi = rememberUpdatedState(api)

    // The double-bang throws if no ViewModelStoreOwner is provided in the composition.
    val owner = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current!!
    // Reuses the owner's default creation extras when it offers them, and otherwise passes empty
    // extras.
    val extras = if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        androidx.lifecycle.viewmodel.CreationExtras.Empty
    }

    // viewModel returns the instance already stored in the owner for this class when one exists.
    // The factory therefore runs only on first creation, and later values of mode, promo or api do
    // not reach an existing view model.
    val vm = androidx.lifecycle.viewmodel.compose.viewModel<CouponViewModel>(
        viewModelStoreOwner = owner,
        factory = object : androidx.lifecycle.ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
                return CouponViewModel(currentApi.value(), mode, promo) as T
            }
        },
        extras = extras
    )

    val context = LocalContext.current
    // Keyed on Unit, onAppear runs once each time this host enters composition. It runs again
    // after leaving and returning, even when the view model itself was retained.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        vm.onAppear()
    }

    // Opening terms fires an ACTION_VIEW intent for the given URL. startActivity throws
    // ActivityNotFoundException when no installed app can handle it.
    CouponScreenView(
        vm = vm,
        promoKey = promoKey,
        onBack = { router.pop() },
        onAddCode = { code ->
            vm.addCode(code)
        },
        onSelectedCoupon = promoSelectionHandler(router),
        onOpenTerms = { url -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    )
}

/**
 * Renders the screen from the view model's flows. Every user action goes out through the
 * callbacks, except error resets, which call the view model directly.
 */
@Composable
fun CouponScreenView(
    vm: CouponViewModel,
    promoKey: String?,
    onBack: () -> Unit,
    onAddCode: (String) -> Unit,
    onSelectedCoupon: (BeanPromo) -> Unit,
    onOpenTerms: (String) -> Unit
) {
    // The typed code survives recomposition but not configuration changes, because it uses
    // remember rather than rememberSaveable.
    var code by remember { mutableStateOf("") }

    val promos = vm.promos.collectAsStateWithLifecycle()
    val isLoading = vm.isLoading.collectAsStateWithLifecycle()
    val isError = vm.didFail.collectAsStateWithLifecycle()
    val errorMessage = vm.errorMessage.collectAsStateWithLifecycle()
    // Re-runs whenever promoKey changes. A non-null key overwrites whatever the user typed, while
    // a null key leaves the field untouched.
    androidx.compose.runtime.LaunchedEffect(promoKey) {
        if (promoKey != null) {
            code = promoKey
        }
    }

    val focusManager = LocalFocusManager.current

    // Order matters here. Clearing focus first dismisses the keyboard, and resetting a visible
    // error keeps it from showing again on return, before navigation pops the screen.
    BackHandler {
        focusManager.clearFocus(true)
        if (isError.value) vm.resetError()
        onBack()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.screenBackground)
            .pointerInput(Unit) {
                // Awaits every Main-pass pointer event without consuming it, so the text field,
                // buttons and list still receive their input. The loop ends only when the
                // pointerInput coroutine is cancelled.
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent(PointerEventPass.Main)
                        // no consumir
                    }
                }
            }
    ) {
        // The header's back action calls onBack directly, without the focus clearing and error
        // reset that BackHandler performs.
        HeaderView(title = "Promociones", leadingAction = onBack)

        // Bloque: agregar cupón
        Column(Modifier
            .padding(horizontal = 16.dp)
            .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            Text("Agregar un cupón de descuento", color = Color.Unspecified, style = BrandFont.primaryMedium(14f))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The field's own container and indicator colors are transparent, so its grey
                // rounded background comes entirely from the modifier chain.
                TextField(
                    value = code,
                    onValueChange = { code = it },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .background(Color(0xFFF2F2F7), RoundedCornerShape(BrandShapes.mediumCorner))
                        .padding(horizontal = 24.dp),
                    textStyle = BrandFont.primaryMedium(12f),
                    label = { Text("Agrega tu cupon aquí", color =  Color(0xFF9667F7), style = BrandFont.primaryMedium(12f) ) },
                    singleLine = true,
                    colors = androidx.compose.material3.TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        cursorColor = BrandColors.primary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )

                // The also block runs after focus is cleared. The current text is then sent as is,
                // including an empty string, and the host forwards it to addCode.
                Button(
                    onClick = {
                        focusManager.clearFocus(true). also {
                            onAddCode(code)
                        }
                    },
                    modifier = Modifier.width(56.dp).height(48.dp),
                    shape = RoundedCornerShape(BrandShapes.mediumCorner),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = BrandColors.primary,
                        contentColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) { Text("Buscar", style = BrandFont.primaryMedium(14f)) }
            }
        }

        // The choice between list and empty state depends only on whether the promo list is empty.
        // While the first load runs, the empty state can show beneath the spinner.
        if (promos.value.isNotEmpty()) {
            Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.Top
                ) {

                    Text("Tus cupones", color = Color.Unspecified, style = BrandFont.primaryMedium(14f))

                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(top = 8.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // isUsed and shouldShowButton come from the view model's promo and mode,
                        // not from the item. So every card shares the same button visibility and
                        // enabled state, and the button shows only in Detail mode.
                        items(promos.value) { promo ->
                            val isUsed = vm.promo?.use_forced == true
                            val shouldShowButton = vm.mode is CouponMode.Detail

                            PromoCard(
                                promo = promo,
                                showUseButton = shouldShowButton,
                                enabled = !isUsed,
                                onUsePromo = { onSelectedCoupon(promo) },
                                onOpenTerms = {
                                    onOpenTerms("https://coupons.example/")
                                }
                            )
                        }
                    }
                }
            } else {
            // Estado vacío
            Spacer(Modifier.weight(1f))

            // Weighted spacers above and below this block share the leftover height equally, which
            // centers the empty state vertically.
            Column(modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ui_coupon_empty),
                    contentDescription = null,
                    modifier = Modifier.width(230.dp).height(150.dp)
                )
                Text("Aún no tienes cupones", color = Color.Gray, style = BrandFont.primarySemiBold(16f))
                Text("Disfruta de beneficios exclusivos", color = Color.Gray, style = BrandFont.primaryRegular(14f))
            }

            Spacer(Modifier.weight(1f))
        }
    }

    // While loading, a translucent black full-size box with a centered grey spinner is emitted
    // after the main column.
    if (isLoading.value) {
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = Color.Gray)
        }
    }

    // The sheet is visible while didFail is true. Its title is fixed, its detail comes from
    // errorMessage, and both the outside dismiss and the sheet's own dismiss call resetError.
    BottomModal(visible = isError.value,
        onDismissRequest = { vm.resetError() }){
        ErrorSheet(message = "Error", detail = errorMessage.value,
            onDismiss = { vm.resetError() })
    }
}

/**
 * A compact 64 by 24 dp button with zero content padding. When disabled it keeps the brand color
 * at half alpha and white text at 0.8 alpha instead of the default greys.
 */
@Composable
fun UseButton(enabled: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(8.dp)
    Button(
        onClick = onClick,
        modifier = Modifier.width(64.dp).height(24.dp),
        shape = shape,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = BrandColors.primary,
            contentColor = Color.White,
            disabledContainerColor = BrandColors.primary.copy(alpha = 0.5f),
            disabledContentColor = Color.White.copy(alpha = 0.8f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) { Text("Usar", style = BrandFont.primaryMedium(11f)) }
}
