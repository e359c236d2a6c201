package zallevio.client.app.compose.designsystem.components

/** Horizontal alignment of the rows of a FlowLayout. */
enum class RowAlignment { Center }
