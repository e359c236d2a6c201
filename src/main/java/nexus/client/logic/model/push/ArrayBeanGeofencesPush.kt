/*
 * A named ArrayList of BeanGeofencePush. Every override calls the ArrayList version directly, so
 * the list behaves like ArrayList, and element matching relies on BeanGeofencePush's equals.
 */
package nexus.client.logic.model.push

/**
 * Lista de los Geofence de [BeanGeofencePush]
 */
class ArrayBeanGeofencesPush : ArrayList<BeanGeofencePush>() {
    override fun contains(element: BeanGeofencePush): Boolean =
        super.contains(element)

    override fun indexOf(element: BeanGeofencePush): Int =
        super.indexOf(element)

    override fun lastIndexOf(element: BeanGeofencePush): Int =
        super.lastIndexOf(element)

    override fun remove(element: BeanGeofencePush): Boolean =
        super.remove(element)

    /**
     * Throws IndexOutOfBoundsException unless the index is at least 0 and below size.
     */
    override fun removeAt(index: Int): BeanGeofencePush =
        super.removeAt(index)

    override val size: Int
        get() = super.size
}
