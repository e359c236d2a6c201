package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import zallevio.client.logic.model.bean.offer.BeanOfferVehicleAttribute

// Contenido de cada fila de atributo de vehículo: opción marcada según el conjunto de ids
// seleccionados, que alterna al tocarla.
class VehicleAttributeItemContent(
  private val attributes: List<BeanOfferVehicleAttribute>,
  private val selectedIds: MutableState<Set<Int>>,
) {
  @Composable
  operator fun LazyItemScope.invoke(index: Int) {
    val attribute = attributes[index]
    // An attribute with a null id is never in the set, so it always shows as not selected.
    val selected = attribute.id in selectedIds.value
    RadioOptionRow(
      label = attribute.name.orEmpty(),
      selected = selected,
      onClick = remember(attribute, selected) { VehicleAttributeToggle(attribute, selected, selectedIds) },
    )
  }
}
