/*
 * Carries a device id and platform name, both null by default.
 */
package zallevio.client.logic.model.bean.card

data class BeanTokenizeRequest(
    var deviceId: String? = null,
    var platform: String? = null
)
