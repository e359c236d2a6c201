/*
 * Holds the IConnection used by its HttpOngoingPolyline and HttpGeocode extension requests.
 */
package zallevio.client.app.map

import com.zallevio.core.connection.IConnection

class MapInteractor(val connection: IConnection) {

}
