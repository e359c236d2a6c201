package zallevio.client.app.compose.features.detail.view

// Tipo de contenido por defecto de cada elemento: siempre null.
class VehicleAttributeKey : (Any?) -> Any? {
  /**
   * Always returns null, whatever item is passed.
   */
  override fun invoke(item: Any?): Any? = null
}
