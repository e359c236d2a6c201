/*
 * Typed ArrayList of BeanGeofence whose overrides only forward to ArrayList, so lookups and
 * removals rely on data class value equality.
 */
package zallevio.client.logic.model.push

import java.util.ArrayList

class ArrayBeanGeofence: ArrayList<BeanGeofence>()
{
    override fun contains(BeanGeofence: BeanGeofence): Boolean {
        return super.contains(BeanGeofence)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(BeanGeofence: BeanGeofence): Int {
        return super.indexOf(BeanGeofence)
    }

    override fun lastIndexOf(BeanGeofence: BeanGeofence): Int {
        return super.lastIndexOf(BeanGeofence)
    }

    override fun remove(BeanGeofence: BeanGeofence): Boolean {
        return super.remove(BeanGeofence)
    }

    /**
     * JvmName gives this index-based remove a distinct JVM name, avoiding a clash with the
     * inherited remove(int); it forwards to removeAt.
     */
    @JvmName("removeIndex")
    fun remove(index: Int) :BeanGeofence
    {
        return removeAt(index)
    }

    override fun removeAt(index: Int): BeanGeofence {
        return super.removeAt(index)
    }
}
