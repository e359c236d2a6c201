/*
 * Declares static composition locals for theme colors, typography and shapes; reading any of them
 * without a provided value throws IllegalStateException through error.
 */
package zallevio.client.app.compose.theme

import androidx.compose.runtime.staticCompositionLocalOf

// CompositionLocals estáticos del design system propio.
internal val LocalAppColors = staticCompositionLocalOf<AppColors> {
    error("AppTheme no está activo")
}

internal val LocalAppTypography = staticCompositionLocalOf<AppTypography> {
    error("AppTheme no está activo")
}

internal val LocalAppShapes = staticCompositionLocalOf<AppShapes> {
    error("AppTheme no está activo")
}
