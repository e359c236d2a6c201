/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package zallevio.client.app.compose.features.card.domain

class CreditCardUtils
