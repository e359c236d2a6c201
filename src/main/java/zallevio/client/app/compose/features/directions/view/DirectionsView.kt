/*
 * Saved-addresses screen. The host builds a DirectionsViewModel from the two API providers,
 * collects its favorites, pendingRemoval and removing flows, and draws the list with an add
 * button. Tapping an item's delete icon only stores that address in pendingRemoval, which opens a
 * confirm sheet. Confirm, cancel and dismissal are handed to DirectionsActionCallback with
 * different numbers, and removing drives the sheet's loading state. The add button opens the
 * search in AddFavorite mode through the router.
 */
package zallevio.client.app.compose.features.directions.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.core.contracts.DirectionsAPI
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.ConfirmSheet
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.components.LoadingButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.features.directions.viewmodel.DirectionsViewModel
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse

/**
 * Mis direcciones: las favoritas de la empresa del cliente; "Agregar" abre la búsqueda para guardar
 * una nueva y el ícono de cada una la elimina tras confirmarlo.
 */
@Composable
fun DirectionsScreenHost(homeAPI: () -> HomeAPI, directionsAPI: () -> DirectionsAPI) {
    val router = LocalRouter.current
    // rememberUpdatedState keeps the newest providers. The factory only runs when no view model
    // exists yet, and then it calls the latest ones.
    val currentHome by rememberUpdatedState(homeAPI)
    val currentDirections by rememberUpdatedState(directionsAPI)
    val vm: DirectionsViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DirectionsViewModel(currentHome(), currentDirections()) as T
    })
    // Runs each time the route comes back on top, so a place saved in the search shows up.
    LaunchedEffect(Unit) { DirectionsActionCallback(vm, 2).invoke() }

    val favorites by vm.favorites.collectAsStateWithLifecycle()
    val pending by vm.pendingRemoval.collectAsStateWithLifecycle()
    val removing by vm.removing.collectAsStateWithLifecycle()
    // One back lambda is shared by the system back and the header arrow, so both pop this route.
    val onBack = { router.pop() }
    BackHandler { onBack() }

    Column(
        Modifier
            .fillMaxSize()
            .background(BrandColors.background)
            .padding(bottom = rememberDynamicBottomInset().dp)
    ) {
        HeaderView("Mis direcciones", onBack)
        LazyColumn(
            Modifier.fillMaxWidth().weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Keys use the address id and fall back to its hash code when the id is null;
            // LazyColumn requires keys to be unique.
            items(favorites, key = { it.id ?: it.hashCode() }) { address ->
                AddressItem(address) { vm.mutablePendingRemoval.value = address }
            }
        }
        Box(Modifier.padding(16.dp)) {
            LoadingButton("Agregar dirección", true, false) { router.openSearch(SearchMode.AddFavorite) }
        }
    }

    // The modal is open exactly while pendingRemoval holds an address. Dismissing it goes through
    // the same callback as the Cancel button.
    BottomModal(pending != null, { DirectionsActionCallback(vm, 1).invoke() }) {
        // The message names the alias, or the main text when there is no alias, for example:
        // ¿Deseas eliminar Casa de tus direcciones?
        ConfirmSheet(
            title = "Eliminar dirección",
            message = "¿Deseas eliminar ${pending?.alias ?: pending?.mainText.orEmpty()} de tus direcciones?",
            confirmText = "Eliminar",
            cancelText = "Cancelar",
            accented = true,
            loading = removing,
            onCancel = { DirectionsActionCallback(vm, 1).invoke() },
            onConfirm = { DirectionsActionCallback(vm, 0).invoke() }
        )
    }
}

/** Una dirección favorita: su alias y su dirección; [onClick] pide eliminarla. */
@Composable
fun AddressItem(address: BeanProfileAddressResponse, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(BrandColors.card, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            // The title falls back to the main text, so an address without an alias shows that
            // text twice.
            Text(address.alias ?: address.mainText.orEmpty(), style = BrandFont.primaryBold(14f))
            Text(address.mainText.orEmpty(), color = Color.Gray, style = BrandFont.secondaryMedium(12f), maxLines = 2)
        }
        // The icon is the row's only touch target; the row itself is not clickable.
        IconButton(onClick = onClick, modifier = Modifier.size(40.dp)) {
            Icon(Icons.Default.Delete, contentDescription = "Eliminar", tint = BrandColors.neutral)
        }
    }
}
