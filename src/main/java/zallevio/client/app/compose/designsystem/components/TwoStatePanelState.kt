package zallevio.client.app.compose.designsystem.components

/** Los dos estados del panel inferior: compacto o con el detalle abierto. */
enum class TwoStatePanelState { COMPACT, DETAIL }
