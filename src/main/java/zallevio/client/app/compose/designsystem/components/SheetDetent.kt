package zallevio.client.app.compose.designsystem.components

/** Alturas en las que se detiene DetentBottomSheet. */
enum class SheetDetent { Collapsed, Medium, Large }
