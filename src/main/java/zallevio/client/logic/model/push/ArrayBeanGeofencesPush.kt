/*
 * Typed ArrayList of BeanGeofencePush whose overrides only forward to ArrayList, so contains,
 * indexOf and remove compare elements by data class equality.
 */
package zallevio.client.logic.model.push

import java.util.ArrayList

class ArrayBeanGeofencesPush: ArrayList<BeanGeofencePush>()
{
    override fun contains(BeanGeofence: BeanGeofencePush): Boolean {
        return super.contains(BeanGeofence)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(BeanGeofence: BeanGeofencePush): Int {
        return super.indexOf(BeanGeofence)
    }

    override fun lastIndexOf(BeanGeofence: BeanGeofencePush): Int {
        return super.lastIndexOf(BeanGeofence)
    }

    override fun remove(BeanGeofence: BeanGeofencePush): Boolean {
        return super.remove(BeanGeofence)
    }

    /**
     * JvmName keeps this index-based remove from clashing with the inherited remove(int) on the
     * JVM; it returns the removed element.
     */
    @JvmName("removeIndex")
    fun remove(position: Int): BeanGeofencePush {
        return removeAt(position)
    }

    override fun removeAt(index: Int): BeanGeofencePush {
        return super.removeAt(index)
    }
}
