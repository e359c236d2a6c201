/*
 * Plain mutable holder of a key, subkey and untyped data payload.
 */
package pe.com.dorravio.bus

import pe.com.dorravio.NexusCoreBean

@NexusCoreBean
class NXEventBus {
    var key: String? = null
    var subkey: String? = null
    var data: Any? = null
}
