/*
 * Holds an optional coordinate with main and secondary address text; every field defaults to null.
 */
package nexus.client.logic.model.bean.address

import nexus.client.logic.model.bean.common.BeanCoordinateLite

data class BeanAddressFrequents(

    var coordinate: BeanCoordinateLite? = null,
    //region BeanAddress data
    var mainText: String?     = null,
    var secondaryText: String?  = null
    //endregion
)
