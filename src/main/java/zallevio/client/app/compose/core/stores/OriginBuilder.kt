/*
 * Declares an empty class with no members, state or behavior.
 */
package zallevio.client.app.compose.core.stores

class OriginBuilder {

}
