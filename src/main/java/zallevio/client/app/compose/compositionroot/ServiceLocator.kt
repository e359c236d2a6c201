/*
 * Keeps one registered object per class and returns it on lookup; registering the same class again
 * replaces the earlier object.
 */
package zallevio.client.app.compose.compositionroot

class ServiceLocator {
    private val factories = mutableMapOf<Class<*>, () -> Any>()
    private val instances = mutableMapOf<Class<*>, Any>()

    fun <T : Any> register(clazz: Class<T>, instance: T) {
        instances[clazz] = instance
        factories[clazz] = { instance }
    }

    fun <T : Any> resolve(clazz: Class<T>): T {
        instances[clazz]?.let {
            @Suppress("UNCHECKED_CAST")
            return it as T
        }

        factories[clazz]?.let {
            @Suppress("UNCHECKED_CAST")
            return it.invoke() as T
        }

        // Keys match exactly, so asking for a supertype of a registered class ends here.
        error("ServiceLocator: no se pudo resolver $clazz")
    }
}
