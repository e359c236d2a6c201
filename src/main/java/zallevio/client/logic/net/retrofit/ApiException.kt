/*
 * Carries a BeanConnection as an exception, using its detail as the message.
 */
package zallevio.client.logic.net.retrofit

import com.zallevio.core.bean.BeanConnection

open class ApiException(val connection: BeanConnection):Exception(connection.detail)
