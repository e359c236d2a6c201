/*
 * Saves a closed row's dropdown choice into its holder's shared booking list. On click it reads
 * the selected option, then overwrites the value of the existing entry for that field id or
 * appends a new entry. Repeated picks therefore replace the earlier choice rather than add more
 * entries. Picking the placeholder stores its code like any other option.
 */
package zallevio.client.app.activity.dynamic.view.adapter

import android.view.View
import android.widget.AdapterView
import zallevio.client.logic.model.bean.booking.BeanBookingDynamicField
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldValue

class ClosedItemClickListener(
    private val holder: AdapterDynamic.ClosedViewHolder,
    private val response: BeanProfileDynamicFieldResponse
) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = adapterView?.getItemAtPosition(position) as BeanProfileDynamicFieldValue

        item.let { beanValue ->
            val currentValue = holder.booking.find { it.id == response.id }
            if (currentValue != null) {
                currentValue.value = beanValue.code
            } else {
                holder.booking.add(
                    BeanBookingDynamicField(
                        id = response.id,
                        value = beanValue.code
                    )
                )
            }
        }
    }

}
