/*
 * Turns the dynamic fields screen's result into an ongoing payment, using the code and id captured
 * when that screen was launched.
 */
package zallevio.client.app.activity.payment.payment.view

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.activity.BetterActivityResult
import com.zallevio.core.bean.BeanMapper
import zallevio.client.logic.model.bean.booking.ArrayBeanBookingDynamicField
import kotlinx.coroutines.launch

class PaymentResultCallback(private val activity: ActPayment, private val code: Int, private val id: String) : BetterActivityResult.OnActivityResult<ActivityResult> {
    override
    fun onResult(result: ActivityResult?) {
        // A cancelled result, missing data or fields that fail to parse send nothing, so the
        // payment is dropped.
        if (result?.resultCode == Activity.RESULT_OK) {
            result.data?.let { content ->
                val bean = BeanMapper.fromJson(content.getStringExtra("DynamicFields"), ArrayBeanBookingDynamicField::class.java)

                // Runs on the activity's lifecycleScope, so the send stops if the activity is
                // destroyed.
                bean?.let { field ->
                    activity.lifecycleScope.launch { activity.presenter.sendOngoingPayment(code = code, id = id, dynamicFields = field) }
                }
            }
        }
    }
}
