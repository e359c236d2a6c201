/*
 * Calls A(3) on a possibly null biometric fragment and discards any Throwable it raises.
 */
package androidx.biometric

object CancellationHelper {
    fun a(biometricFragment: BiometricFragment?) {
        try {
            biometricFragment?.A(3)
        } catch (e: Throwable) { }
    }
}
