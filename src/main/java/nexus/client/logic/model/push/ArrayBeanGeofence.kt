/*
 * A named ArrayList of BeanGeofence whose overrides just call ArrayList. Because BeanGeofence is a
 * data class, contains, indexOf and remove match elements with equal field values.
 */
package nexus.client.logic.model.push

/**
 * Lista de los Geofence de [BeanGeofence]
 */
class ArrayBeanGeofence : ArrayList<BeanGeofence>() {
    override fun contains(element: BeanGeofence): Boolean =
        super.contains(element)

    override fun indexOf(element: BeanGeofence): Int =
        super.indexOf(element)

    override fun lastIndexOf(element: BeanGeofence): Int =
        super.lastIndexOf(element)

    override fun remove(element: BeanGeofence): Boolean =
        super.remove(element)

    /**
     * Throws IndexOutOfBoundsException unless the index is at least 0 and below size.
     */
    override fun removeAt(index: Int): BeanGeofence =
        super.removeAt(index)

    override val size: Int
        get() = super.size
}
