package zallevio.client.app.compose.designsystem.utils.shadow
