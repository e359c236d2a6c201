/*
 * A content-type lookup that throws NullPointerException for every index it receives.
 */
package zallevio.client.app.compose.sharedui.contact

internal class DialCodeItemType : (Int) -> Any?
{
    override fun invoke(value: Int): Any? {
        throw NullPointerException()
    }
}
