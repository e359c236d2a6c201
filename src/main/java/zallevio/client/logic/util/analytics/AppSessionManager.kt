/*
 * Declares AppSessionManager as a singleton object without members.
 */
package zallevio.client.logic.util.analytics

object AppSessionManager
