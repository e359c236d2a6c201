/*
 * Declares Registration, an empty internal class with one non-null type parameter.
 */
package zallevio.client.app.compose.compositionroot

internal class Registration<T : Any>
