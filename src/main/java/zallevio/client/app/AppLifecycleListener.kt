/*
 * Declares an empty interface with no members of its own.
 */
package zallevio.client.app

interface AppLifecycleListener
