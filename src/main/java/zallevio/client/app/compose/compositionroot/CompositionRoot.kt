package zallevio.client.app.compose.compositionroot

internal object CompositionRoot {
    /**
     * Volatile, so a locator set on one thread is seen by other threads. It stays null until it is
     * assigned.
     */
    @Volatile
    var locator: ComposeLocator? = null
}
