package zallevio.client.app.map.components

import android.content.Context
import android.graphics.Bitmap
import zallevio.client.app.map.CarType

/** One frame of a 3D car icon, turned a little further than the one before. */
typealias CarRotation = Bitmap

/**
 * Only context is kept as a property; type is just a constructor parameter.
 */
class Rotation3DComponent(private val context: Context, type: CarType) {
    internal val rotations = ArrayList<CarRotation>()

}
