/*
 * Holds the last keyboard state written by KeyboardHeightProvider, with -1 meaning unset.
 */
package pe.com.selnelia.kotlin.keyboard

object KeyboardInfo {
    private var height = -1
    private var open = -1

    fun setHeight(i: Int) {
        height = i
    }

    fun setOpen(i: Int) {
        open = i
    }
}
