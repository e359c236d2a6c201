/*
 * Key function that returns null for every item it receives.
 */
package zallevio.client.app.compose.features.history.view

class NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
