package zallevio.client.app.compose.features.search.viewmodel
