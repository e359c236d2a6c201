package zallevio.client.app.compose.features.detail.view

import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse

/**
 * Lambda de selección de cada fila del picker: selecciona el centro de costo tocado.
 * Sin método `equals` manual: el caller la memoiza con `remember(viewModel, costCenter)`.
 */
internal class CostCenterSelectLambda(
  private val viewModel: DetailViewModel,
  private val costCenter: BeanProfileCostCenterResponse,
) : () -> Unit {
  /**
   * Every tap assigns this row's cost center, even if it is already selected, so tapping never
   * clears the selection.
   */
  override fun invoke() {
    viewModel.selectedCostCenter.value = costCenter
  }
}
