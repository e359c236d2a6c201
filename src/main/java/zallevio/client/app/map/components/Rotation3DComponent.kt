package zallevio.client.app.map.components

import android.content.Context
import zallevio.client.app.map.CarType

/**
 * Only context is kept as a property; type is just a constructor parameter.
 */
class Rotation3DComponent(private val context: Context, type: CarType) {
    private val rotations = ArrayList<CarRotation>()

}
