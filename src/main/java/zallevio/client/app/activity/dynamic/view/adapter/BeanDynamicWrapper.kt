/*
 * Tags a dynamic field response as an open (free text) or closed (dropdown) row, so the adapter
 * picks view types exhaustively; id comes from the wrapped data.
 */
package zallevio.client.app.activity.dynamic.view.adapter

import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse

sealed class BeanDynamicWrapper {

    abstract val id: Int?

    data class Open(
        val data: BeanProfileDynamicFieldResponse
    ) : BeanDynamicWrapper() {
        override val id: Int? = data.id
    }

    data class Closed(
        val data: BeanProfileDynamicFieldResponse
    ) : BeanDynamicWrapper() {
        override val id: Int? = data.id
    }

}
