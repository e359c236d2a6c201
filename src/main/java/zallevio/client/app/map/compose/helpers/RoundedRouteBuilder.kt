/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package zallevio.client.app.map.compose.helpers

class RoundedRouteBuilder {
}
