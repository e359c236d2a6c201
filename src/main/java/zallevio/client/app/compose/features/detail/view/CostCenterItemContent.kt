/*
 * Renders one row of the lazy cost-center list. It looks up the item by index and marks the row as
 * selected when its id equals the id of the item held in the shared selection state. A tap runs a
 * remembered select lambda that writes this item into the view model's selection. The state is
 * read during composition, so a new selection recomposes the rows that read it.
 */
package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse

// Contenido de cada fila del picker de centro de costo: tarjeta seleccionable seguida de un
// espaciador de 10.dp.
class CostCenterItemContent(
  private val items: List<BeanProfileCostCenterResponse>,
  private val viewModel: DetailViewModel,
  private val selectedCostCenter: State<BeanProfileCostCenterResponse?>,
) {
  @Composable
  operator fun LazyItemScope.invoke(index: Int) {
    val costCenter = items[index]
    // Rows are matched by id, not by object identity, so an equal copy of the selected item still
    // shows as selected.
    val selected = selectedCostCenter.value?.id == costCenter.id
    // Keyed on the view model and the item, so the same lambda instance is kept across
    // recompositions until either one changes.
    val onSelect = remember(viewModel, costCenter) { CostCenterSelectLambda(viewModel, costCenter) }
    InfoCard(
      title = costCenter.name ?: "Centro de costo",
      subtitle = costCenter.description,
      selected = selected,
      // Clic sin indicación visual de pulsación.
      modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onSelect),
    )
    Spacer(Modifier.height(10.dp))
  }
}
