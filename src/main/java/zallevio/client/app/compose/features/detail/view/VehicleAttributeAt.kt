package zallevio.client.app.compose.features.detail.view

import zallevio.client.logic.model.bean.offer.BeanOfferVehicleAttribute

// Tipo de contenido por índice: lee el elemento y devuelve null.
class VehicleAttributeAt(
  private val attributes: List<BeanOfferVehicleAttribute>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    // This read only checks the bounds: an index outside the list throws IndexOutOfBoundsException
    // before null is returned.
    attributes[index]
    return null
  }
}
