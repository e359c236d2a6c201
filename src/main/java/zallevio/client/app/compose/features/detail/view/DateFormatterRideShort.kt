/*
 * Declares an empty internal class with no members or behavior.
 */
package zallevio.client.app.compose.features.detail.view

internal class DateFormatterRideShort
