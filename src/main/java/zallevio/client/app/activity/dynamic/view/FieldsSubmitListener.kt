/*
 * Handles the continue button by checking required fields against the entered answers, then
 * returning the filled answers to the calling screen as JSON and finishing the activity. Fields
 * come from the adapter's currentList and answers from its items, matched by id.
 */
package zallevio.client.app.activity.dynamic.view

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zallevio.core.bean.BeanMapper
import zallevio.client.app.activity.dynamic.view.adapter.BeanDynamicWrapper
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.booking.BeanBookingDynamicField
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse

class FieldsSubmitListener(private val activity: ActDynamic) : View.OnClickListener {
    override fun onClick(view: View) {
        var flow: Int = ActDynamic.unset
        for (item: BeanDynamicWrapper in activity.adapter.value.currentList) {
            val field: BeanProfileDynamicFieldResponse = when (item) {
                is BeanDynamicWrapper.Open -> item.data
                is BeanDynamicWrapper.Closed -> item.data
            }

            if (field.isRequired == true) {
                // An answer counts only if it is non-null, non-empty and not "-1"; for example, a
                // required field whose only answer is "-1" stops the submit with an error naming
                // that field.
                if (activity.adapter.value.items.any { it.id == field.id && !it.value.isNullOrEmpty() && it.value != "-1" }) {
                    continue
                } else {
                    activity.showError(activity.getString(R.string.str_dynamic_required_error, field.name))
                    return
                }
            } else continue
        }

        // The same filled rule filters what is returned, so blank optional answers are left out.
        activity.adapter.value.items
            .filter { !it.value.isNullOrEmpty() && it.value != "-1" }
            .let {
                val filledFields: ArrayList<BeanBookingDynamicField> = ArrayList(it)

                Intent()
                    .apply { putExtra("DynamicFields", BeanMapper.toJson(filledFields)) }
                    .also { res ->
                        activity.apply {
                            setResult(Activity.RESULT_OK, res)
                            finish()
                        }
                    }
            }
    }
}
