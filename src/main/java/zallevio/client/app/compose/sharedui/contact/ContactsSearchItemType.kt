/*
 * A content-type lookup that passes the item at an index through the given mapper; an out-of-range
 * index throws.
 */
package zallevio.client.app.compose.sharedui.contact

import zallevio.client.app.compose.sharedui.ValueMapper

internal class ContactsSearchItemType(private val renderer: ValueMapper, private val items: List<Any?>) : (Int) -> Any?
{
    override fun invoke(value: Int): Any? {
        return renderer(
            items[value]
        )
    }
}
