package zallevio.client.app.compose.features.detail.view
