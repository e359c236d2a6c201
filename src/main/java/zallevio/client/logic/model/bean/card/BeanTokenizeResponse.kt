/*
 * Holds a url, session id and jwt string, each null unless set.
 */
package zallevio.client.logic.model.bean.card

data class BeanTokenizeResponse(
    var url: String? = null,
    var sessionId: String? = null,
    var jwt: String? = null
)
