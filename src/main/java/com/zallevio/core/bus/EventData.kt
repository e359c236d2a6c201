/*
 * Mutable bean holding a nullable event key, subkey and untyped payload.
 */
package com.zallevio.core.bus

import com.zallevio.common.CoreBean

@CoreBean
class EventData {
    var key: String? = null
    var subkey: String? = null
    var data: Any? = null
}
