/*
 * Handles the confirm click of the cost-center picker. The adapter's selected item goes back to
 * the caller as JSON under the "CostCenter" extra with RESULT_OK, and the screen closes. If there
 * is no selection, an error message is shown instead.
 */
package zallevio.client.app.activity.costcenter.view

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zallevio.core.bean.BeanMapper
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse

class ChooseCostCenterClickListener(private val activity: ActCostCenter) : View.OnClickListener {

    override fun onClick(view: View?) {
        val adapter = this.activity.adapter
        // With no adapter, or when itemAt gives null for the selected position, equipment is null
        // and the error branch runs.
        val equipment = if (adapter != null) adapter.itemAt(adapter.selectedPosition) as BeanProfileCostCenterResponse? else null
        return if (equipment != null) {
            val intent: Intent = Intent()
            intent.putExtra("CostCenter", BeanMapper.toJson(equipment))
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        } else {
            this.activity.showError(this.activity.getString(R.string.str_cost_center_error))
            return
        }
    }
}
