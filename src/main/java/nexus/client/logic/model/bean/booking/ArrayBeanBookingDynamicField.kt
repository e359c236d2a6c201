/*
 * An ArrayList of BeanBookingDynamicField whose overrides each just forward to ArrayList, so it
 * behaves as a plain list; contains, indexOf, lastIndexOf and remove match elements by data-class
 * equality on id and value.
 */
package nexus.client.logic.model.bean.booking

class ArrayBeanBookingDynamicField : ArrayList<BeanBookingDynamicField>() {
    override fun contains(element: BeanBookingDynamicField): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: BeanBookingDynamicField): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: BeanBookingDynamicField): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: BeanBookingDynamicField): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): BeanBookingDynamicField {
        return super.removeAt(index)
    }
}
