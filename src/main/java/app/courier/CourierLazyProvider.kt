/*
 * Produces values on demand for ActCourier, with caseIndex choosing what invoke returns: a scroll
 * action that yields Unit, a new CourierPresenterImpl built on the activity, or a bean parsed from
 * JSON in one of three intent extras.
 */
package app.courier

import com.zallevio.core.bean.BeanMapper
import zallevio.client.app.activity.courier.detail.presenter.CourierPresenterImpl
import zallevio.client.app.activity.courier.detail.view.ActCourier
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import zallevio.client.logic.model.bean.common.BeanCoordinate

class CourierLazyProvider(
        val courier: ActCourier,
        val caseIndex: Int
    ) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            // 130 is View.FOCUS_DOWN
            courier.binding.scrollView.e(130)
            Unit
        }
        1 -> {
            CourierPresenterImpl(courier, courier, courier)
        }
        2 -> {
            val intentArguments = courier.intent
            // The cast is to a nullable type, so a null result from fromJson passes through
            // instead of throwing.
            BeanMapper.fromJson(intentArguments.getStringExtra("CourierOrigin"), BeanCoordinate::class.java) as BeanCoordinate?
        }
        3 -> {
            val intentArguments = courier.intent
            BeanMapper.fromJson(intentArguments.getStringExtra("CourierDestination"), BeanCoordinate::class.java) as BeanCoordinate?
        }
        else -> {
            // Any caseIndex outside 0 to 3 falls here and reads CourierInfo.
            val intentArguments = courier.intent
            BeanMapper.fromJson(intentArguments.getStringExtra("CourierInfo"), BeanBookingCourierInfo::class.java) as BeanBookingCourierInfo?
        }
    }
}
