/*
 * Code and value string pair, both nullable and null by default.
 */
package zallevio.client.logic.model.bean.access

data class BeanConfiguration(
    var code: String? = null,
    var value: String? = null,
)
