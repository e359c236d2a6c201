package zallevio.client.app.compose.features.detail.viewmodel

/** Aviso sin datos que el detalle emite a su hoja inferior (su único emisor envía Unit). */
typealias BottomUiEvent = Unit
