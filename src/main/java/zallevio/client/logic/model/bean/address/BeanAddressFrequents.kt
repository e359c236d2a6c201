/*
 * Holds a frequent address as a nullable coordinate plus main and secondary text, and turns it
 * into a BeanCoordinate marked as frequent.
 */
package zallevio.client.logic.model.bean.address

import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.common.BeanCoordinateLite

data class BeanAddressFrequents(

    var coordinate: BeanCoordinateLite? = null,
    //region BeanAddress data
    var mainText: String?     = null,
    var secondaryText: String?  = null
    //endregion
){

    //region Methods

    fun toCoordinate():BeanCoordinate {
        // A null coordinate gives null latitude and longitude rather than throwing, and the
        // frequents flag is always true here.
        return BeanCoordinate(coordinate?.latitude ,coordinate?.longitude,
            mainText,
            secondaryText,
            frequents = true)
    }

    //endregion
}
