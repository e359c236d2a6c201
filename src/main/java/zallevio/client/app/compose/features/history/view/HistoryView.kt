/*
 * Paged trip history. The host makes a HistoryViewModel through HistoryViewModelFactory and passes
 * it to HistoryScreen, which collects its flows and feeds them to HistoryList. The list wraps a
 * LazyColumn in pull-to-refresh and hands the rows, the click handler, a coroutine scope and
 * loadMoreIfNearEnd to ItemContentLambda, which draws each row. A LoadMoreFooter closes the list.
 * Tapping a row sets selectedResult, which opens HistoryResultDialog in a bottom modal until it is
 * closed through ClearResultAction.
 */
package zallevio.client.app.compose.features.history.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.core.contracts.HistoryAPI
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.logic.model.bean.history.BeanHistoryResult

import kotlinx.coroutines.launch

/** Historial de viajes terminados, [pageSize] por página; un viaje tocado abre su detalle. */
@Composable
fun HistoryScreenHost(pageSize: Int, api: () -> HistoryAPI) {
    val router = LocalRouter.current
    // The factory reads the newest api lambda when it builds the view model.
    val apiState = remember { mutableStateOf(api) }.apply { value = api }
    val vm: HistoryViewModel = viewModel(factory = HistoryViewModelFactory(pageSize, apiState))
    // Only an empty list is loaded on entry; pulling the list down reloads it.
    LaunchedEffect(Unit) { if (vm.items.value.isEmpty()) vm.refresh() }
    // Back from this screen pops the route.
    HistoryScreen(vm) { router.pop() }
}

@Composable
fun HistoryScreen(vm: HistoryViewModel, onBack: () -> Unit) {
    val items by vm.items.collectAsStateWithLifecycle()
    val isLoading by vm.isLoading.collectAsStateWithLifecycle()
    val canLoadMore by vm.canLoadMore.collectAsStateWithLifecycle()
    // True while a refresh of a list that had trips runs.
    val refreshing by vm.hasItems.collectAsStateWithLifecycle()
    val selected by vm.selectedResult.collectAsStateWithLifecycle()

    BackHandler { onBack() }
    Column(
        Modifier
            .fillMaxSize()
            .background(BrandColors.background)
            .padding(bottom = rememberDynamicBottomInset().dp)
    ) {
        HeaderView("Historial de viajes", onBack)
        // refresh and loadMoreIfNearEnd are passed as suspend lambdas, and HistoryList launches
        // them in its own scope.
        HistoryList(items, isLoading, refreshing, { vm.selectedResult.value = it }, { vm.loadMoreIfNearEnd(it) }, canLoadMore, { vm.refresh() })
    }
    // The modal is open while a trip is selected. Its dismiss and the dialog's close both use
    // ClearResultAction with the same argument.
    BottomModal(selected != null, { ClearResultAction(vm, 1).invoke() }) {
        selected?.let { HistoryResultDialog(it) { ClearResultAction(vm, 1).invoke() } }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryList(
    items: List<BeanHistoryResult>,
    isLoading: Boolean,
    isRefreshing: Boolean,
    onItemClick: (BeanHistoryResult) -> Unit,
    onItemShown: suspend (BeanHistoryResult) -> Unit,
    hasMore: Boolean,
    onRefresh: suspend () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The refresh runs in the composition's scope, so it is cancelled if the list leaves
    // composition.
    PullToRefreshBox(isRefreshing, { scope.launch { onRefresh() } }, Modifier.fillMaxSize()) {
        val itemContent = ItemContentLambda(items, onItemClick, scope, onItemShown)
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Keys use the trip id, or its hash code when the id is null. Rows are addressed by
            // index, and ItemContentLambda reads the item itself.
            items(items.size, key = { items[it].id ?: items[it].hashCode() }) { index -> with(itemContent) { invoke(index) } }
            // The footer is one extra item after the trips, so it only comes into view at the end
            // of the list.
            item { LoadMoreFooter(isLoading, hasMore) }
        }
    }
}

/** Pie de la lista: la rueda mientras llega otra página, y el aviso cuando no hay más. */
@Composable
fun LoadMoreFooter(isLoading: Boolean, canLoadMore: Boolean) {
    Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
        // Loading takes precedence over the end message. When neither applies, the box stays empty
        // but keeps its padding.
        if (isLoading) CircularProgressIndicator(Modifier.size(24.dp), color = BrandColors.primary)
        else if (!canLoadMore) Text("No hay más viajes", color = Color.Gray, style = BrandFont.secondaryMedium(12f))
    }
}

/** Detalle de un viaje terminado: fecha, recorrido, servicio, pago y precio. */
@Composable
fun HistoryResultDialog(result: BeanHistoryResult, onDismiss: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(BrandColors.card).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        HeaderView("Viaje ${result.shortId.orEmpty()}", onDismiss)
        HistoryLine("Fecha", result.serviceDateTime)
        HistoryLine("Origen", result.origin?.mainText)
        // One Destino line per stop; a null list gives none.
        result.destination.orEmpty().forEach { HistoryLine("Destino", it.mainText) }
        HistoryLine("Servicio", result.serviceType?.name)
        HistoryLine("Pago", result.paymentType?.name)
        HistoryLine("Estado", result.statusType?.name)
        // The price has two decimals after the currency symbol, so 12.5 with $ shows as $ 12.50,
        // with the separator taken from the device locale. trim drops the leading space when the
        // symbol is missing.
        result.price?.let { HistoryLine("Precio", "${result.currencyType?.symbol.orEmpty()} ${"%.2f".format(it)}".trim()) }
    }
}

@Composable
private fun HistoryLine(label: String, value: String?) {
    // A blank or missing value skips the whole row, so absent fields leave no bare label.
    if (value.isNullOrBlank()) return
    Row(Modifier.fillMaxWidth()) {
        Text(label, color = Color.Gray, style = BrandFont.secondaryMedium(12f))
        Spacer(Modifier.weight(1f))
        Text(value, style = BrandFont.primaryMedium(12f))
    }
}
