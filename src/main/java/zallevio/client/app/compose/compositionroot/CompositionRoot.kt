package zallevio.client.app.compose.compositionroot

internal object CompositionRoot {
    /**
     * Volatile, so a locator set on one thread is seen by other threads. It stays null until it is
     * assigned.
     */
    @Volatile
    var locator: ComposeLocator? = null

    /**
     * Hands back the locator already set; the first call builds one, runs [setup] on it and keeps
     * it, so a recreated activity reuses the same services.
     */
    fun getOrCreateLocator(setup: ComposeLocator.() -> Unit): ComposeLocator =
        locator ?: synchronized(this) { locator ?: ComposeLocator().apply(setup).also { locator = it } }
}
