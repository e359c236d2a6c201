/*
 * A key function that returns null for any item it receives.
 */
package zallevio.client.app.compose.sharedui.contact

internal class DialCodeDefaultKey : (Any?) -> Any?
{
    override fun invoke(value: Any?): Any? {
       return null
    }

}
