package zallevio.client.app.compose.core.stores

/** Cómo entra una ruta en la pila: encima de la actual o en su lugar. */
enum class BackBehavior { PUSH, REPLACE }
