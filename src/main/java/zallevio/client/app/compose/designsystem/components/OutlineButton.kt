package zallevio.client.app.compose.designsystem.components
