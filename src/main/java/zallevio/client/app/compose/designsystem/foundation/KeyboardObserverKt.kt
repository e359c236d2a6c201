package zallevio.client.app.compose.designsystem.foundation
