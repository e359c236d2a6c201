package zallevio.client.app.compose.features.detail.view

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalAppRouter
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.rememberDynamicBottomInset
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse

@Composable
fun CostCenterPickerSheet(vm: DetailViewModel, onCancel: () -> Unit, onConfirm: (BeanProfileCostCenterResponse) -> Unit) {
    val query by vm.searchText.collectAsStateWithLifecycle()
    val isLoading by vm.loading.collectAsStateWithLifecycle()
    val results by vm.searchResults.collectAsStateWithLifecycle()
    val selected by vm.selectedOffer.collectAsStateWithLifecycle()
    // Keyed on query, so every text change cancels the running search coroutine and starts a new
    // one. It also runs once on first composition with the current query, even when it is empty.
    LaunchedEffect(query) { vm.search() }
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = rememberDynamicBottomInset()).background(BrandColors.fallback), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth().height(52.dp), contentAlignment = Alignment.Center) { Text("Centro de costo", color = BrandColors.neutral, style = BrandFont.primaryMedium(14f)) }
        HorizontalDivider()
        Spacer(Modifier.height(12.dp))
        val shape = RoundedCornerShape(BrandShapes.mediumCorner)
        Row(modifier = Modifier.padding(horizontal = 16.dp).height(40.dp).fillMaxWidth().clip(shape).background(BrandColors.fallback).border(1.dp, Color(0xFFDADADA), shape).padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painter = painterResource(R.drawable.ui_search), contentDescription = null, modifier = Modifier.size(16.dp), tint = BrandColors.primary)
            BasicTextField(value = query, onValueChange = { vm.setSearchText(it) }, modifier = Modifier.fillMaxWidth(), textStyle = BrandFont.primaryRegular(12f), singleLine = true, decorationBox = { inner ->
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) { if (query.isEmpty()) Text("Buscar", color = BrandColors.neutral, style = BrandFont.primaryMedium(12f)); inner() }
            })
        }
        Spacer(Modifier.height(12.dp))
        HorizontalDivider()
        // weight(1f) gives the list whatever height the header and buttons leave, keeping the
        // buttons at the bottom of the sheet.
        Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.TopStart) {
            when {
                // The spinner shows only while the list is empty. During a reload that already has
                // results, the previous rows stay visible.
                isLoading && results.isEmpty() -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color.Gray)
                results.isEmpty() -> Text("Sin resultados", modifier = Modifier.align(Alignment.Center), color = Color.Gray, style = BrandFont.primaryMedium(16f))
                else -> LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)) {
                    // LazyColumn throws on duplicate keys, so each id and name pair must be unique
                    // within results. Selection matches on id alone, so rows sharing an id all
                    // appear checked.
                    items(results, key = { "${it.id}:${it.name}" }) { item ->
                        val isSelected = selected?.id == item.id
                        Row(modifier = Modifier.fillMaxWidth().height(40.dp).clickable { vm.setSelectedOffer(item) }.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The callback ignores the new checked value and passes the item, so
                            // what tapping an already checked row does depends on
                            // setSelectedOffer.
                            Checkbox(checked = isSelected, onCheckedChange = { vm.setSelectedOffer(item) }, colors = CheckboxDefaults.colors(checkedColor = BrandColors.primary))
                            Text(item.name, style = BrandFont.primaryMedium(12f))
                        }
                    }
                }
            }
        }
        HorizontalDivider()
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f), shape = shape) { Text("Cancelar", style = BrandFont.primaryMedium(12f)) }
            // Disabled while nothing is selected. The let also skips onConfirm if selected becomes
            // null before the click is handled.
            Button(onClick = { selected?.let(onConfirm) }, modifier = Modifier.weight(1f), enabled = selected != null, shape = shape, colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary, disabledContainerColor = BrandColors.primary.copy(alpha = 0.5f))) { Text("Seleccionar", color = Color.White, style = BrandFont.primaryMedium(12f)) }
        }
    }
}

@Composable
fun DetailScreenHost(
    coordinator: RouteReviewCoordinator,
    routeReviewAPI: () -> Unit,
    detailAPI: () -> Unit,
    initialOffer: BeanOfferResponse,
    initialAmount: Double,
    initialFlag: Boolean,
    initialIndex: Int,
    promoServiceIds: List<Int>,
    selectedIndex: Int,
    label: String?
) {
    val router: AppRouter = LocalAppRouter.current
    // The view model captures these callbacks once, so it reads them through state holders. That
    // way it always calls the lambdas from the latest composition, not stale ones.
    val routeReviewApiState = rememberUpdatedState(routeReviewAPI)
    val detailApiState = rememberUpdatedState(detailAPI)
    // The factory runs only when no DetailViewModel is stored for this owner yet. Later
    // recompositions with new initialOffer, initialAmount, initialFlag or initialIndex values do
    // not reach an existing view model.
    val vm: DetailViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DetailViewModel(
            coordinator,
            initialOffer,
            initialAmount,
            initialFlag,
            initialIndex,
            { routeReviewApiState.value() },
            { detailApiState.value() }
        ) as T
    })
    // Binds the router to the view model for the lifetime of this screen
    DisposableEffect(Unit) {
        // Keyed on Unit, so the view model is attached once when this host enters composition and
        // detached when it leaves.
        router.attach(vm)
        onDispose { router.detach(vm) }
    }
    DetailScreen(
        vm,
        promoServiceIds,
        selectedIndex,
        label,
        { router.back() },
        { vm.openRouteReview(router) },
        { vm.openPayment(router) },
        { vm.toggleFavorite() },
        { vm.openCostCenter(router) },
        { vm.refresh() },
        { vm.dismissError() },
        { vm.confirm(router) },
        0f
    )
}
