package zallevio.client.logic.model.bean.profile

/**
 * The user's choices kept on the device. A cost center id of DEFAULT_COST_CENTER means that none
 * was chosen.
 */
class BeanProfileUserLocalResponse {
    companion object {
        const val DEFAULT_COST_CENTER = -1
    }
}
