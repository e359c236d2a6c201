/*
 * Reads the item at the index, which throws if the index is out of range, then returns null.
 */
package zallevio.client.app.compose.sharedui.contact

internal class ContactsSearchIndex(private val items: List<Any?>) : (Int) -> Any?
{
    override fun invoke(value: Int): Any? {
        items[value]
        return null
    }
}
