package zallevio.client.app.activity.costcenter.view

import android.view.View
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse

/**
 * A tap on a cost center row: the row's center, its position and the tapped view.
 */
typealias CostCenterSelectListener = (BeanProfileCostCenterResponse, Int, View) -> Unit
