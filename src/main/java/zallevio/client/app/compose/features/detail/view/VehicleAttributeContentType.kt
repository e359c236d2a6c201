package zallevio.client.app.compose.features.detail.view

// Envoltorio de llave por índice sin llave definida: lanza NullPointerException.
class VehicleAttributeContentType : (Int) -> Any? {
  /**
   * Every call throws, whatever the index, so nothing may call this with a real index.
   */
  override fun invoke(index: Int): Any? = throw NullPointerException()
}
