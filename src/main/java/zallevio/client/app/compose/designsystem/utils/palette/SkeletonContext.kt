package zallevio.client.app.compose.designsystem.utils.palette

/** Fondo sobre el que se dibuja un skeleton: superficie neutra o color de marca. */
enum class SkeletonContext { OnSurface, VIBRANT }
