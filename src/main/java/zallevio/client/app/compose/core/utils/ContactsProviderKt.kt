package zallevio.client.app.compose.core.utils
