/*
 * Declares an empty class with no members or behavior.
 */
package zallevio.client.app.compose.features.directions.view

class LocalDrawable
