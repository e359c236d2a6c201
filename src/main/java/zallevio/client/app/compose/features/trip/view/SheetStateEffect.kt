/*
 * Expands the scaffold's bottom sheet and suspends until the expand animation ends, so callers
 * must run it in a coroutine.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
suspend fun sheetStateEffect(sheetState: BottomSheetScaffoldState) {
    sheetState.bottomSheetState.expand()
}
