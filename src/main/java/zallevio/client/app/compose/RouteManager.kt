/*
 * Declares RouteManager, a class with no members or body.
 */
package zallevio.client.app.compose

class RouteManager
