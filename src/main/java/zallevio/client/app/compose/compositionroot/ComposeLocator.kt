package zallevio.client.app.compose.compositionroot

// ======================================================================
// ComposeLocator
// ----------------------------------------------------------------------
// Locator mínimo ("poor man's DI") para el subgrafo Compose.
// ======================================================================

class ComposeLocator {
    /**
     * Factories run on every resolve and their results are not stored, so each call may build a
     * new object.
     */
    val factories = mutableMapOf<Class<*>, () -> Any?>()
    val instances = mutableMapOf<Class<*>, Any>()

    /**
     * Registering a type again replaces both its instance and its factory.
     */
    fun <T : Any> register(type: Class<T>, instance: T) {
        instances[type] = instance
        factories[type] = { instance }
    }

    /**
     * Registered instances take priority over factories, and an unknown type throws
     * IllegalStateException. The cast is unchecked, so a mismatched entry fails at the caller.
     */
    fun <T : Any> resolve(type: Class<T>): T {
        instances[type]?.let { @Suppress("UNCHECKED_CAST") return it as T }
        val factory = factories[type] ?: error("ServiceLocator: no se pudo resolver $type")
        @Suppress("UNCHECKED_CAST")
        return factory() as T
    }

    /**
     * The factory runs once, on the first resolve of [type]; later resolves get the same object.
     */
    fun <T : Any> lazyService(type: Class<T>, factory: () -> T) {
        val service by lazy(factory)
        factories[type] = { service }
    }
}
