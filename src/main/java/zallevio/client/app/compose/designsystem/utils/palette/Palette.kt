package zallevio.client.app.compose.designsystem.utils.palette

import androidx.compose.ui.graphics.Color

/** Base tones of the skeleton loaders: a neutral grey and a blue. */
internal val gray = Color(0xFF9E9E9E)
internal val primaryBlue = Color(0xFF1E63D6)
