package zallevio.client.app.compose.features.detail.view

import androidx.compose.runtime.MutableState
import zallevio.client.logic.model.bean.offer.BeanOfferVehicleAttribute

// `onClick` de la fila de atributo de vehículo: quita el id del conjunto si estaba seleccionado o
// lo agrega si no; un atributo sin id no hace nada.
internal class VehicleAttributeToggle(
  private val attribute: BeanOfferVehicleAttribute,
  private val selected: Boolean,
  private val selectedIds: MutableState<Set<Int>>,
) : () -> Unit {
  override fun invoke() {
    val id = attribute.id ?: return
    // The selected flag is fixed when the toggle is built. Assigning a new set rather than
    // changing the old one is what makes the state change visible.
    selectedIds.value = if (selected) selectedIds.value - id else selectedIds.value + id
  }
}
