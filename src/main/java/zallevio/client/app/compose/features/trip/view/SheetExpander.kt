/*
 * Expands the scaffold's bottom sheet and suspends until the sheet is expanded.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
suspend fun expandSheet(sheetState: BottomSheetScaffoldState) {
    sheetState.bottomSheetState.expand()
}
