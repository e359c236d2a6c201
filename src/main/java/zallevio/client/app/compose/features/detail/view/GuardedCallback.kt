package zallevio.client.app.compose.features.detail.view

import androidx.compose.runtime.MutableState
import zallevio.client.logic.model.bean.offer.BeanOfferResponse

/**
 * Invokes [action] when [state] allows it: kind 0 requires a clickable campaign banner,
 * the other kinds a false flag, which kind 2 and the default kind set to true first.
 */
class GuardedCallback(
    val action: () -> Unit,
    val state: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {
    /**
     * For kinds 1, 3 and 4 the flag is only read, so repeated calls keep running action until
     * something else sets it true.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // A null response or banner counts as not clickable.
                val r = state.value as BeanOfferResponse?
                val clickable = r?.campaignBanner?.clickable == true
                if (clickable) action()
            }
            1, 3, 4 -> if (!(state.value as Boolean)) action()
            2 -> if (!(state.value as Boolean)) {
                // Setting the flag before action() makes any second call, even one from inside
                // action, do nothing.
                state.value = true
                action()
            }
            else -> if (!(state.value as Boolean)) {
                state.value = true
                action()
            }
        }
    }
}
