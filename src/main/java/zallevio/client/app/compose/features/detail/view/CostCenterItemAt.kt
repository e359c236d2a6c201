package zallevio.client.app.compose.features.detail.view

import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse

// Tipo de contenido por índice: lee el elemento y devuelve null.
class CostCenterItemAt(
  private val items: List<BeanProfileCostCenterResponse>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    // This read only checks the bounds: an index outside the list throws IndexOutOfBoundsException
    // before null is returned.
    items[index]
    return null
  }
}
