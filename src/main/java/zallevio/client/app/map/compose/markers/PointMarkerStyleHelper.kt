package zallevio.client.app.map.compose.markers
