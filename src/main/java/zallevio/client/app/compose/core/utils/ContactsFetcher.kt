/*
 * Declares ContactsFetcher as a singleton object with no members.
 */
package zallevio.client.app.compose.core.utils

object ContactsFetcher
