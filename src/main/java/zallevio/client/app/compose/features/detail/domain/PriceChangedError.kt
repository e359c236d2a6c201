/*
 * Exception carrying a fixed Spanish message about a changed service price.
 */
package zallevio.client.app.compose.features.detail.domain

class PriceChangedError : Exception("El precio del servicio cambió. Vamos a actualizar la cotización.")
