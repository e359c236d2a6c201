/*
 * When a suggestion is picked from the description field's adapter, it becomes the activity's
 * selected response, and then focus is cleared and the keyboard hidden.
 */
package zallevio.client.app.activity.cargo.view

import android.view.View
import android.widget.AdapterView
import zallevio.client.logic.model.bean.cargo.BeanCargoResponse

class CargoItemClickListener(private val activity: ActCargo): AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val selected = activity.binding.descriptionField.adapter.getItem(position)
        // The cast throws if the adapter item is not a BeanCargoResponse.
        activity.response = selected as BeanCargoResponse
        activity.binding.descriptionField.clearFocus()
        activity.keyboardHide()
    }
}
