package zallevio.client.app.activity.promo.view

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zallevio.core.bean.BeanMapper
import zallevio.client.app.activity.promo.view.flow.PromoFlow
import zallevio.client.logic.model.bean.promo.BeanPromo

class PromoSelectHandler(
    private val activity: ActPromo
) : (BeanPromo, Int, View) -> Unit {

    override fun invoke(data: BeanPromo, position: Int, animView: View) {

        // In MENU flow a tap does nothing. In OFFER flow the tapped promo is returned to
        // the caller and the screen closes.
        when (activity.flow) {

            PromoFlow.MENU -> {}

            PromoFlow.OFFER -> {

                val returnIntent = Intent()

                // The caller must read the "Promo" extra as JSON.
                returnIntent.putExtra("Promo", BeanMapper.toJson(data))

                activity.setResult(Activity.RESULT_OK, returnIntent)

                activity.finish()

            }

        }

    }

}
